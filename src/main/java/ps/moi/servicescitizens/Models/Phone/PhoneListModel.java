/*
 * Describes one named group of phone entries as read from JSON: a sequence number, a name and a
 * nested list of PhoneModel entries. A PhoneListModelAPI holds a list of these groups, and a
 * PhoneListModelAPIs response holds that wrapper.
 */
package ps.moi.servicescitizens.Models.Phone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneListModel {
    /**
     * Has no SerializedName, so Gson matches it by its field name "type" under the default naming.
     * It stays null when the JSON lacks that key.
     */
    Integer type;


    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Read as a primitive int, so a missing "SEQ" key leaves 0 rather than null.
     */
    @SerializedName("SEQ")
    private int SEQ;
    @SerializedName("Name")
    private String Name;
    /**
     * Each element is parsed as a PhoneModel. The list is null, not empty, when "Numbers" is
     * absent.
     */
    @SerializedName("Numbers")
    private List<PhoneModel> Numbers;

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<PhoneModel> getNumbers() {
        return Numbers;
    }

    public void setNumbers(List<PhoneModel> numbers) {
        Numbers = numbers;
    }

}
