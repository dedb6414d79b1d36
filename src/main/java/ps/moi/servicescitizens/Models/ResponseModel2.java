/*
 * Minimal reply holding only a status and a message, both as text; Gson skips any other keys in
 * the JSON.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class ResponseModel2 {

    @SerializedName("StatusCode")
    private String StatusCode;

    @SerializedName("Message")
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode= statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
