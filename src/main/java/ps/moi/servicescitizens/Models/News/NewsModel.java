/*
 * Gson envelope whose Result key maps straight to a list of new_sec entries, the same element type
 * that NewsListModel wraps. Pick the class that matches the shape the endpoint returns, since Gson
 * fails when it finds a JSON object where it expects an array.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModel {

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private List<new_sec> Result;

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

    public List<new_sec> getResult() {
        return Result;
    }

    public void setResult(List<new_sec> result) {
        Result = result;
    }
}
