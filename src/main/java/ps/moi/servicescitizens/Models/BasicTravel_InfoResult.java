/*
 * Maps a JSON response with a Message string and a Result array of travel records into
 * Recordes_Travel_InfoModel items; it keeps no StatusCode, so Gson skips that key if the JSON
 * carries one.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Recordes_Travel_InfoModel;

public class BasicTravel_InfoResult {
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<Recordes_Travel_InfoModel> data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<Recordes_Travel_InfoModel> getData() {
        return data;
    }

    public void setData(List<Recordes_Travel_InfoModel> data) {
        this.data = data;
    }




}
