/*
 * Gson fills the six private fields from a complaint's JSON keys, and the getters return them
 * unchanged. There are no setters, so each value is fixed once parsed.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One complaint of the citizen, a row of GetCompalaint's "Result" list (ListmsgModel), shown by
 * msgAdapter. Replay is null until the complaint has been answered.
 */
public class msgModel {

    @SerializedName("ComplaintType")
    private String ComplaintType;

    @SerializedName("Title")
    private String Title;

    @SerializedName("Description")
    private String Description;

    @SerializedName("InsertDate")
    private String InsertDate;

    @SerializedName("Status")
    private String Status;

    /**
     * Gson matches this field by the annotation, not the field name, so the JSON key must stay
     * "Replay" exactly for replies to be read.
     */
    @SerializedName("Replay")
    private String Replay;

    public String getComplaintType() {
        return ComplaintType;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public String getStatus() {
        return Status;
    }

    public String getReplay() {
        return Replay;
    }
}
