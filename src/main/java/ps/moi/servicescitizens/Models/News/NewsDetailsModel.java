/*
 * Gson envelope for a single news item: StatusCode and Message sit beside a Result that maps to
 * one NewsDetails object rather than a list. Result is null when the response carries no Result
 * key.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

public class NewsDetailsModel {

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private NewsDetails Result;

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

    public NewsDetails getResult() {
        return Result;
    }

    public void setResult(NewsDetails result) {
        Result = result;
    }
}
