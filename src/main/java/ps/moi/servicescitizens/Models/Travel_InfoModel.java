/*
 * Reply whose "Result" is a single Travel_InfoData object rather than a list. Gson fills it along
 * with the numeric status and the message.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoData;

public class Travel_InfoModel {

    /**
     * If the key is absent in the JSON, this stays 0.
     */
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private Travel_InfoData Result;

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
