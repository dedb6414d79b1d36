/*
 * Gson fills the private fields from the keys in each SerializedName. ParentID is an int and Lat
 * and Lng are doubles, so an entry without them reads as 0 and 0.0, and a category therefore sits
 * at 0.0, 0.0.
 */
package ps.moi.servicescitizens.Models.Maps;

import com.google.gson.annotations.SerializedName;

/**
 * A place or a category of places (LOCATION_PLACES). ParentID is the ID of the place's category;
 * categories carry no coordinates. Stored with Gson as the offline list.
 */
public class map_data {

    @SerializedName("ID")
    private String ID;
    @SerializedName("ParentID")
    private int ParentID;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Lat")
    private double Lat;
    @SerializedName("Lng")
    private double Lng;

    public String getID() {
        return ID;
    }

    public int getParentID() {
        return ParentID;
    }

    public String getTitle() {
        return Title;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }
}
