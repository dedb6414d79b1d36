/*
 * Gson model of the TrafficViolationsNew response: a status code, a message and the Result
 * payload, of which only Result has a getter.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of TrafficViolationsNew: "Result" holds the car's violations ("list_car") and the
 * car's data ("cardata").
 */
public class CarTrafficModelAPI {
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultCarDataModel Result;

    public ResultCarDataModel getResult() {
        return Result;
    }
}
