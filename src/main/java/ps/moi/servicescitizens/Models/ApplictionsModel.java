/*
 * Holds a service response envelope that Gson fills from the JSON keys StatusCode, Message and
 * Result, where Result is an array of application records each mapped to a CitizenApplication.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplictionsModel {
    /**
     * A StatusCode key absent from the JSON leaves this at 0, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<CitizenApplication> Result;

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

    public List<CitizenApplication> getResult() {
        return Result;
    }

    public void setResult(List<CitizenApplication> result) {
        Result = result;
    }
}
