/*
 * Envelope that Gson fills from StatusCode, Message and a Result array of Prevent records.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prevent_modelAPI {



    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    /**
     * An empty array yields an empty list, while a missing or null Result leaves null; setResult
     * stores the given list reference without copying it.
     */
    @SerializedName("Result")
    private List<Prevent> Result;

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

    public List<Prevent> getResult() {
        return Result;
    }

    public void setResult(List<Prevent> list) {
        this.Result = list;
    }


}
