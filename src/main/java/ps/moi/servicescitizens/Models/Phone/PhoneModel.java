/*
 * Holds one phone entry, a label and a number, plus an Integer type tag. Gson fills it from JSON,
 * or code builds it through the three-argument constructor.
 */
package ps.moi.servicescitizens.Models.Phone;

import com.google.gson.annotations.SerializedName;

public class PhoneModel {


   /**
    * Has no SerializedName and is package-private. Gson fills it only from a JSON key literally
    * named "type", otherwise it stays null.
    */
   Integer type;

    /**
     * The JSON key "Name" feeds the field called Address, so getAddress returns the entry's "Name"
     * value.
     */
    @SerializedName("Name")
    private String Address;
    /**
     * The JSON key "Phone" feeds Number. It is kept as text, so leading zeros and symbols survive.
     */
    @SerializedName("Phone")
    private String Number;

    /**
     * The class has no no-argument constructor, so Gson creates instances without running this
     * one. Fields Gson sets are only those whose keys appear in the JSON.
     */
    public PhoneModel(String address, String number, Integer type) {
        Address = address;
        Number = number;
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
