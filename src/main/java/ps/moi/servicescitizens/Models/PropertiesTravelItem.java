/*
 * Holds a single code and description pair with an optional parent code, using the same JSON keys
 * as PropertiesTravel.DataModel but an int CODE_ID.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class PropertiesTravelItem {

    @SerializedName("CODE_ID")
    private int CODE_ID;
    @SerializedName("DESC_AR")
    private String DESC_AR;
    @SerializedName("PARENT_ID")
    private String PARENT_ID;

    /**
     * Sets only the code and description; PARENT_ID stays null until setPARENT_ID is called.
     */
    public PropertiesTravelItem(int CODE_ID, String DESC_AR) {
        this.CODE_ID = CODE_ID;
        this.DESC_AR = DESC_AR;
    }

    public int getCODE_ID() {
        return CODE_ID;
    }

    public void setCODE_ID(int CODE_ID) {
        this.CODE_ID = CODE_ID;
    }

    public String getDESC_AR() {
        return DESC_AR;
    }

    public void setDESC_AR(String DESC_AR) {
        this.DESC_AR = DESC_AR;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }


}
