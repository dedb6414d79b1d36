/*
 * Envelope for passport records: Gson fills StatusCode, Message and a Result array turned into
 * PassportModel items, returned by getData.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassportModel1 {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Result is a list, so several PassportModel items may arrive at once; a missing Result leaves
     * it null.
     */
    @SerializedName("Result")
    private List<PassportModel> data;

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

    public List<PassportModel> getData() {
        return data;
    }

    public void setData(List<PassportModel> data) {
        this.data = data;
    }
}
