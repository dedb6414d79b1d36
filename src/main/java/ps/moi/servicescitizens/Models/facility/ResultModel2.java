/*
 * Minimal Gson envelope holding only Message and StatusCode, for responses read without a Result.
 * Gson skips any other keys in the JSON.
 */
package ps.moi.servicescitizens.Models.facility;

import com.google.gson.annotations.SerializedName;

public class ResultModel2 {

    @SerializedName("Message")
    public String Message;

    @SerializedName("StatusCode")
    public int StatusCode;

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
