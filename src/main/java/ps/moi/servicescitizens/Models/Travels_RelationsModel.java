/*
 * Reply listing records: Gson fills the status and message and turns each element of the "Result"
 * array into a Recordes_TravelModel. Each record carries an ID number, a full name, a passport
 * number, issue and expiry dates, a relative label and a relative number, all kept as text.
 * Nothing here validates or converts these values.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Travels_RelationsModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private List<Recordes_TravelModel> Result;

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

    public List<Recordes_TravelModel> getResult() {
        return Result;
    }

    public void setResult(List<Recordes_TravelModel> result) {
        Result = result;
    }

    /**
     * This is a static nested class, so it can be created without an outer reply object.
     */
    public static class Recordes_TravelModel {

        @SerializedName("ID_NUM")
        private String ID_NUM;

        @SerializedName("FullName")
        private String FullName;

        @SerializedName("PassportNo")
        private String PassportNo;

        /**
         * The issue and expiry dates stay as the server's text, so they must be parsed before they
         * can be compared.
         */
        @SerializedName("IssuedDate")
        private String IssuedDate;

        @SerializedName("ExpireDate")
        private String ExpireDate;

        @SerializedName("Relative")
        private String Relative;

        /**
         * Kept as text even when numeric, so "10" sorts before "2".
         */
        @SerializedName("RelativeNo")
        private String RelativeNo;

        /**
         * Arguments go in the order ID number, full name, passport, issued date, expire date,
         * relative, relative number. Swapping two String arguments still compiles but stores the
         * values in the wrong fields.
         */
        public Recordes_TravelModel(String ID_NUM, String fullName, String passportNo, String issuedDate, String expireDate, String relative, String relativeNo) {
            this.ID_NUM = ID_NUM;
            FullName = fullName;
            PassportNo = passportNo;
            IssuedDate = issuedDate;
            ExpireDate = expireDate;
            Relative = relative;
            RelativeNo = relativeNo;
        }

        public String getID_NUM() {
            return ID_NUM;
        }

        public void setID_NUM(String ID_NUM) {
            this.ID_NUM = ID_NUM;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public String getPassportNo() {
            return PassportNo;
        }

        public void setPassportNo(String passportNo) {
            PassportNo = passportNo;
        }

        public String getIssuedDate() {
            return IssuedDate;
        }

        public void setIssuedDate(String issuedDate) {
            IssuedDate = issuedDate;
        }

        public String getExpireDate() {
            return ExpireDate;
        }

        public void setExpireDate(String expireDate) {
            ExpireDate = expireDate;
        }

        public String getRelative() {
            return Relative;
        }

        public void setRelative(String relative) {
            Relative = relative;
        }

        public String getRelativeNo() {
            return RelativeNo;
        }

        public void setRelativeNo(String relativeNo) {
            RelativeNo = relativeNo;
        }
    }


}
