/*
 * Wraps a vehicle lookup response: the status code and message sit beside a "Result" array that
 * Gson turns into CarInfoModel records.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarInfoModelAPI {
    @SerializedName("StatusCode")
    private   int StatusCode ;
    @SerializedName("Message")
    private  String Message   ;
    @SerializedName("Result")
    private List<CarInfoModel> data ;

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

    public List<CarInfoModel> getData() {
        return data;
    }

    public void setData(List<CarInfoModel> data) {
        this.data = data;
    }
}
