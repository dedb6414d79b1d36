/*
 * Gson fills each public field from the JSON key named in its SerializedName, and the getters only
 * return those fields, with nothing checked or converted.
 */
package ps.moi.servicescitizens.Models.Ads;

import com.google.gson.annotations.SerializedName;

/**
 * One ad of TopAds: its image, the page it links to and its title.
 */
public class ads_sec {

    @SerializedName("IMAGE")
    public String IMAGE;
    @SerializedName("LINK")
    public String LINK;
    @SerializedName("POWER_WORD")
    public String POWER_WORD;

    public String getIMAGE() {
        return IMAGE;
    }

    public String getLINK() {
        return LINK;
    }

    public String getPOWER_WORD() {
        return POWER_WORD;
    }
}
