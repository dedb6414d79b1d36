/*
 * Gson envelope for a map list response: StatusCode and Message sit beside a Result object that
 * itself wraps the list. Callers reach the entries through getResult().getData(), with a null
 * check at each level.
 */
package ps.moi.servicescitizens.Models.Maps;

import com.google.gson.annotations.SerializedName;

public class MapListModelAPI {

    @SerializedName("StatusCode")
    public int StatusCode;

    @SerializedName("Message")
    public String Message;

    @SerializedName("Result")
    public MApListModel Result;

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

    public MApListModel getResult() {
        return Result;
    }

    public void setResult(MApListModel result) {
        Result = result;
    }
}
