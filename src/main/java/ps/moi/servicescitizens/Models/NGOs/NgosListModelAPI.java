/*
 * Gson envelope for the NGO list response, pairing StatusCode and Message with a Result that maps
 * to an NgoListModel. Entries are reached through getResult().getData() and the page total through
 * getResult().getTotalCountPage(), and either step may return null.
 */
package ps.moi.servicescitizens.Models.NGOs;

import com.google.gson.annotations.SerializedName;

public class NgosListModelAPI {

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private NgoListModel Result;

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

    public NgoListModel getResult() {
        return Result;
    }

    public void setResult(NgoListModel result) {
        Result = result;
    }
}
