/*
 * Maps a paged visitor-application response. A status code and message wrap one ResultModel, which
 * holds paging counters and a list of DataModel rows. Each row carries an application date, a day
 * count, a confirmation date, a down flag, a name and a stamp number. Gson fills every field by
 * reflection from the annotated keys. The getters and setters only mirror those fields and convert
 * nothing, so row dates and counts stay as the server's text.
 */
package ps.moi.servicescitizens.Models.Visitor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitorsAppPicInfoResponseAPI {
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

    public ResultModel getResult() {
        return Result;
    }

    public void setResult(ResultModel result) {
        Result = result;
    }

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    /**
     * A single object, not a list, and null when the JSON has no Result key.
     */
    @SerializedName("Result")
    private ResultModel Result;

    /**
     * Paging counters are copied as sent. Nothing here checks that CurrentPage lies within
     * TotalPage or that TotalCount matches the size of Data.
     */
    public class ResultModel {

        @SerializedName("CurrentPage")
        private int CurrentPage;
        /**
         * Null, not an empty list, when the Data key is missing.
         */
        @SerializedName("Data")
        private List<DataModel> Data;
        @SerializedName("TotalCount")
        private int TotalCount;
        @SerializedName("TotalCountPage")
        private int TotalCountPage;
        @SerializedName("TotalPage")
        private int TotalPage;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getTotalCountPage() {
            return TotalCountPage;
        }

        public void setTotalCountPage(int totalCountPage) {
            TotalCountPage = totalCountPage;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int totalPage) {
            TotalPage = totalPage;
        }

        public int getCurrentPage() {
            return CurrentPage;
        }

        public void setCurrentPage(int currentPage) {
            CurrentPage = currentPage;
        }

        public List<DataModel> getData() {
            return Data;
        }

        public void setData(List<DataModel> data) {
            Data = data;
        }
    }

    public class DataModel {

        /**
         * The JSON key AppDate lands in the field AppDt, so the Java name and the key differ.
         */
        @SerializedName("AppDate")
        public String AppDt;
        /**
         * Stored as text, so any numeric use needs parsing by the caller.
         */
        @SerializedName("AppDays")
        public String AppDays;
        @SerializedName("VisitConfirmDate")
        public String VisitConfirmDate;

        public String getAppDays() {
            return AppDays;
        }

        public void setAppDays(String appDays) {
            AppDays = appDays;
        }

        /**
         * The accessor pair is named getIsDowm and setIsDowm, while the field and JSON key are
         * IsDown. The field is also public, so callers may read it directly.
         */
        public String getIsDowm() {
            return IsDown;
        }

        public void setIsDowm(String isDown) {
            IsDown = isDown;
        }

        @SerializedName("IsDown")
        public String IsDown;
        public String getAppDt() {
            return AppDt;
        }

        public void setAppDt(String appDt) {
            AppDt = appDt;
        }
        public String getVisitConfirmDate() {
            return VisitConfirmDate;
        }

        public void setVisitConfirmDate(String visitConfirmDate) {
            VisitConfirmDate = visitConfirmDate;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getStampNo() {
            return StampNo;
        }

        public void setStampNo(String stampNo) {
            StampNo = stampNo;
        }

        @SerializedName("Name")
        public String Name;
        @SerializedName("StampNo")
        public String StampNo;

    }

}
