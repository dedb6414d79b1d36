/*
 * A read-only Gson row: each private field is filled from the JSON key named in its
 * SerializedName, and those keys keep the server's mixed casing. A field can be renamed freely,
 * but changing a SerializedName value stops that key from being read and leaves the field null.
 */
package ps.moi.servicescitizens.Models.NGOs;

import com.google.gson.annotations.SerializedName;

/**
 * One NGO membership of the citizen, a row of NgoListModel's "Data" list, shown by NogsAdapter.
 */
public class ngo_data {

    @SerializedName("FULL_NAME")
    private String FULL_NAME;

    @SerializedName("Assoc_name")
    private String Assoc_name;

    @SerializedName("MEMBERSHIP_TYPE_CD_desc")
    private String MEMBERSHIP_TYPE_CD_desc;

    @SerializedName("status_cd_desc")
    private String status_cd_desc;

    @SerializedName("MEMBER_CAT_desc")
    private String MEMBER_CAT_desc;

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public String getAssoc_name() {
        return Assoc_name;
    }

    public String getMEMBERSHIP_TYPE_CD_desc() {
        return MEMBERSHIP_TYPE_CD_desc;
    }

    public String getStatus_cd_desc() {
        return status_cd_desc;
    }

    public String getMEMBER_CAT_desc() {
        return MEMBER_CAT_desc;
    }
}
