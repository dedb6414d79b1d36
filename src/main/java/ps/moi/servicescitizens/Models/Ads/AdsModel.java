/*
 * Holds a server reply parsed by Gson: a numeric status, a message text and a list of ads_sec
 * entries, each field filled from the JSON key named in its annotation.
 */
package ps.moi.servicescitizens.Models.Ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsModel {


    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    /**
     * If the reply has no "Result" key, Gson leaves this null and getResult returns null, so check
     * it before iterating.
     */
    @SerializedName("Result")
    private List<ads_sec> Result;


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

    public List<ads_sec> getResult() {
        return Result;
    }

    public void setResult(List<ads_sec> result) {
        Result = result;
    }



}
