/*
 * Holds one entry of the list carried by SignActionAPI. Every field, including RSeq, InsertDate
 * and AppId, is a String exactly as Gson reads it from the matching JSON key, and stays null when
 * that key is absent.
 */
package ps.moi.servicescitizens.Models.Msg;

import com.google.gson.annotations.SerializedName;

public class SignAction  {

    @SerializedName("FullName")
    public String FullName;
    @SerializedName("RSeq")
    public String RSeq;
    @SerializedName("Note")
    public String Note;
    /**
     * Kept as raw text, so any date parsing, ordering or formatting must happen in the caller.
     */
    @SerializedName("InsertDate")
    public String InsertDate;
    @SerializedName("AppId")
    public String AppId;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public void setInsertDate(String InsertDate) {
        this.InsertDate = InsertDate;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getRSeq() {
        return RSeq;
    }

    public void setRSeq(String RSeq) {
        this.RSeq = RSeq;
    }
}
