/*
 * Holds one news item's details as Gson reads them, with every field, the id and insert date
 * included, kept as a String. The JSON keys mix cases, Title beside the upper-case SUB_TITLE and
 * the rest, so each @SerializedName must match the server's key exactly.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

public class NewsDetails {

    @SerializedName("ID")
    public String ID;
    @SerializedName("Title")
    public String Title;
    @SerializedName("SUB_TITLE")
    public String SUB_TITLE;
    /**
     * Only a name string is stored here; building anything usable from it, such as a full image
     * address, is left to the caller.
     */
    @SerializedName("IMAGE_NAME")
    public String IMAGE_NAME;
    @SerializedName("INSERT_DATE")
    public String INSERT_DATE;
    /**
     * DETAILS and SUMMARY are read from separate keys, so either can be null while the other holds
     * text.
     */
    @SerializedName("DETAILS")
    public String DETAILS;

    @SerializedName("SUMMARY")
    public String SUMMARY;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSUB_TITLE() {
        return SUB_TITLE;
    }

    public void setSUB_TITLE(String SUB_TITLE) {
        this.SUB_TITLE = SUB_TITLE;
    }

    public String getIMAGE_NAME() {
        return IMAGE_NAME;
    }

    public void setIMAGE_NAME(String IMAGE_NAME) {
        this.IMAGE_NAME = IMAGE_NAME;
    }

    public String getINSERT_DATE() {
        return INSERT_DATE;
    }

    public void setINSERT_DATE(String INSERT_DATE) {
        this.INSERT_DATE = INSERT_DATE;
    }

    public String getDETAILS() {
        return DETAILS;
    }

    public void setDETAILS(String DETAILS) {
        this.DETAILS = DETAILS;
    }

    public String getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }
}
