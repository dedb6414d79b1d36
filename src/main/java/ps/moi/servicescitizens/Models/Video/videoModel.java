/*
 * Gson fills the title and link from the keys Title and VideoLink. The getters return them as
 * parsed, or null when a key is absent.
 */
package ps.moi.servicescitizens.Models.Video;

import com.google.gson.annotations.SerializedName;

/**
 * One video guide of MoiTube: its title and the link the player plays.
 */
public class videoModel {

    @SerializedName("Title")
    private String Title;
    @SerializedName("VideoLink")
    private String VideoLink;

    public String getTitle() {
        return Title;
    }

    public String getVideoLink() {
        return VideoLink;
    }
}
