/*
 * Gson envelope for a news list whose Result is a NewsListModel object. Entries therefore sit one
 * level deeper, at getResult().getData(), than in NewsModel, where Result is the new_sec list
 * itself.
 */
package ps.moi.servicescitizens.Models.News;

import com.google.gson.annotations.SerializedName;

public class NewsListModelAPI {

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private NewsListModel Result;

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

    public NewsListModel getResult() {
        return Result;
    }

    public void setResult(NewsListModel result) {
        Result = result;
    }
}
