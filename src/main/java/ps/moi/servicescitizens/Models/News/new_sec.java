/*
 * Gson fills the public fields from a news item's JSON by their SerializedName keys, and the
 * getters only hand them back. A field whose key is missing stays null.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

/**
 * One news item of the TopNews and LastNews lists. The no-arg constructor also makes the empty
 * item that NewsAdapter uses as its loading footer.
 */
public class new_sec {

    @SerializedName("ID")
    public String ID;
    @SerializedName("Title")
    public String Title;
    @SerializedName("SUB_TITLE")
    public String SUB_TITLE;
    @SerializedName("IMAGE_NAME")
    public String IMAGE_NAME;
    @SerializedName("INSERT_DATE")
    public String INSERT_DATE;

    /**
     * Leaves every field null, so an item made this way has no ID, title, image or date.
     */
    public new_sec() {
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getSUB_TITLE() {
        return SUB_TITLE;
    }

    public String getIMAGE_NAME() {
        return IMAGE_NAME;
    }

    public String getINSERT_DATE() {
        return INSERT_DATE;
    }
}
