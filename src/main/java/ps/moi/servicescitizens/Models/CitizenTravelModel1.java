/*
 * Envelope for travel history: Gson reads StatusCode, Message and a Result array whose items
 * become CitizenTravelModel entries, exposed through getData.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitizenTravelModel1 {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    /**
     * An empty Result array gives an empty list, while a missing or null Result leaves this null,
     * so callers must check for both.
     */
    @SerializedName("Result")
    private List<CitizenTravelModel> data;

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

    public List<CitizenTravelModel> getData() {
        return data;
    }

    public void setData(List<CitizenTravelModel> data) {
        this.data = data;
    }
}
