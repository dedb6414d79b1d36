/*
 * Holds two Integer codes shared as constants: 1 for Post, 2 for Header.
 */
package ps.moi.servicescitizens.Models.Phone;

public class ItemType {
    /**
     * Both constants are boxed Integer objects, so comparing them with equals is dependable, while
     * == relies on Integer caching of small values.
     */
    public  static  final  Integer Post=1;
   public  static  final  Integer Header=2;
}
