/*
 * Wraps a driver lookup response: a status code and message, with "Result" parsed as a single
 * DriverModel object rather than a list as in CarInfoModelAPI.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

public class DriverModelAPI {
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the response has no Result key or carries a JSON null.
     */
    @SerializedName("Result")
    private DriverModel data;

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

    public DriverModel getData() {
        return data;
    }

    public void setData(DriverModel data) {
        this.data = data;
    }
}
