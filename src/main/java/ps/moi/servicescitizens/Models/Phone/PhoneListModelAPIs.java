/*
 * Top-level phone-list response read by Gson: a text message, a status code and a Result object.
 * Reaching the entries takes getResult().getData(), then getNumbers() on each group, so every step
 * can yield null.
 */
package ps.moi.servicescitizens.Models.Phone;

import com.google.gson.annotations.SerializedName;

public class PhoneListModelAPIs {
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private PhoneListModelAPI Result;


    /**
     * Primitive int, so an absent "StatusCode" reads as 0 rather than null.
     */
    @SerializedName("StatusCode")
    private int StatusCode;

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

    public PhoneListModelAPI getResult() {
        return Result;
    }

    public void setResult(PhoneListModelAPI result) {
        Result = result;
    }
}
