/*
 * Top-level response for travel information. Message and StatusCode sit beside a Result holding a
 * Travel_InfoData, so callers reach the records through getResult().getData() after checking for a
 * null Result.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

public class Travel_InfoModel {
    @SerializedName("Message")
    private String Message;

    public Travel_InfoModel() {
    }


    @SerializedName("Result")
    private Travel_InfoData Result;


    /**
     * Primitive int, so an absent "StatusCode" reads as 0.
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

    public Travel_InfoData getResult() {
        return Result;
    }

    public void setResult(Travel_InfoData result) {
        Result = result;
    }
}
