/*
 * Reply wrapper for a list of relatives: Gson fills the status and message and turns the "Result"
 * array into RelationsModel objects.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelationModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    /**
     * The Java field is named data but is bound to the JSON key "Result" by the annotation.
     * Renaming the field keeps the mapping; changing the annotation breaks it.
     */
    @SerializedName("Result")
    private List<RelationsModel> data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<RelationsModel> getData() {
        return data;
    }

    public void setData(List<RelationsModel> data) {
        this.data = data;
    }
}
