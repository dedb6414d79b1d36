/*
 * Wraps a single citizen record: Gson reads StatusCode and Message, then turns the Result object
 * into one CitizenID rather than into a list.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class CIDModel {
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    /**
     * The JSON key Result fills this field; it stays null when Result is missing or null in the
     * response.
     */
    @SerializedName("Result")
    private CitizenID data;

    public CitizenID getData() {
        return data;
    }

    public void setData(CitizenID data) {
        this.data = data;
    }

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
}
