/*
 * Gson envelope whose Result key maps to a list of SignAction entries. Unlike MapListModelAPI
 * there is no wrapper object in between, so getResult() returns the list itself, or null when the
 * key is absent.
 */
package ps.moi.servicescitizens.Models.Msg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignActionAPI {

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private List<SignAction> Result;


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

    public List<SignAction> getResult() {
        return Result;
    }

    public void setResult(List<SignAction> result) {
        Result = result;
    }
}
