/*
 * Groups three Gson-mapped types for a paged notifications response. NotifiResult is the envelope,
 * and its Result is a NotifiData page. NotifiData carries the totals, the current page and a list
 * of NotificationData entries under the lowercase key "data". The outer class holds no fields and
 * only groups the nested types, so callers name them as NotificationMSG.NotifiResult and so on.
 */
package ps.moi.servicescitizens.Models.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationMSG {

    public class NotifiResult {
        @SerializedName("Message")
        private String Message;
        @SerializedName("Result")
        private NotifiData Result;
        /**
         * A String here, unlike the int used by the other envelopes, so it must be compared as
         * text: a JSON 200 arrives as the string "200".
         */
        @SerializedName("StatusCode")
        private String StatusCode;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            this.Message = message;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String statusCode) {
            this.StatusCode = statusCode;
        }

        public NotifiData getResult() {
            return Result;
        }

        public void setResult(NotifiData result) {
            this.Result = result;
        }
    }

    /**
     * Holds one page of notifications plus the server's counters. All counters are ints that read
     * as 0 when their key is absent, so a real 0 cannot be told apart from a missing key.
     */
    public class NotifiData {

        @SerializedName("TotalCount")
        private int TotalCount;

        @SerializedName("TotalCountPage")
        private int TotalCountPage;

        @SerializedName("TotalPage")
        private int TotalPage;

        @SerializedName("CurrentPage")
        private int CurrentPage;

        @SerializedName("data")
        private List<NotificationData> data;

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

        public List<NotificationData> getData() {
            return data;
        }

        public void setData(List<NotificationData> data) {
            this.data = data;
        }
    }

    /**
     * Static, unlike the two types above, so it can be created without a NotificationMSG instance,
     * for example when building entries outside a response.
     */
    public static class NotificationData {

        @SerializedName("SEQ")
        public String SEQ;

        @SerializedName("TITLE")
        public String TITLE;

        @SerializedName("MESSAGE")
        public String MESSAGE;

        /**
         * Starts at 0 through its initializer. Gson keeps that value when the JSON has no IS_READ
         * key, because it builds this class through its no-argument constructor.
         */
        @SerializedName("IS_READ")
        public int IS_READ=0;

        @SerializedName("INSERT_DATE")
        public String INSERT_DATE;

        public String getSEQ() {
            return SEQ;
        }

        public void setSEQ(String SEQ) {
            this.SEQ = SEQ;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public void setMESSAGE(String MESSAGE) {
            this.MESSAGE = MESSAGE;
        }

        public int getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(int IS_READ) {
            this.IS_READ = IS_READ;
        }

        public String getINSERT_DATE() {
            return INSERT_DATE;
        }

        public void setINSERT_DATE(String INSERT_DATE) {
            this.INSERT_DATE = INSERT_DATE;
        }
    }


}
