/*
 * Holds a response envelope that Gson fills from JSON: a numeric status code, a message and a list
 * of result entries. Each entry keeps an app id and an insert date as raw strings.
 */
package ps.moi.servicescitizens.Models.TravelModels.Hurray;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendationTravelsModel {

    /**
     * Gson fills this from the JSON key named in the annotation, and the int stays 0 when that key
     * is absent.
     */
    @SerializedName("StatusCode")
    private int StatusCode;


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

    @SerializedName("Message")
    private String Message;


    public List<ResultModel> getResult() {
        return Result;
    }

    public void setResult(List<ResultModel> result) {
        Result = result;
    }

    /**
     * Null, not an empty list, when the response has no Result key.
     */
    @SerializedName("Result")
    private List<ResultModel> Result;



    /**
     * Static, so Gson can build each entry without an enclosing RecommendationTravelsModel
     * instance.
     */
    static public class ResultModel{
        @SerializedName("AppId")
        private String AppId;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getInsertDate() {
            return InsertDate;
        }

        public void setInsertDate(String insertDate) {
            InsertDate = insertDate;
        }

        @SerializedName("InsertDate")
        private String InsertDate;


    }

}
