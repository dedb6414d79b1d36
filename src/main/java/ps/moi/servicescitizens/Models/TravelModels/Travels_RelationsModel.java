/*
 * Response holding a status code, a message and a list of related persons' passport records, each
 * a Recordes_TravelModel. Gson reads the envelope and the nested list by their SerializedName
 * keys. The nested class can also be built field by field through its ten-argument constructor.
 */
package ps.moi.servicescitizens.Models.TravelModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Travels_RelationsModel {



    @SerializedName("Message")
    private String Message;

    public Travels_RelationsModel() {
    }


    /**
     * The list element type is the nested static class below. The list is null when "Result" is
     * missing.
     */
    @SerializedName("Result")
    private List<Recordes_TravelModel> Result;


    /**
     * Read as a primitive int, so a missing key yields 0 rather than null.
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

    public List<Recordes_TravelModel> getResult() {
        return Result;
    }

    public void setResult(List<Recordes_TravelModel> result) {
        Result = result;
    }



    /**
     * One person's passport record: ID number, passport type, Arabic and English full names,
     * passport number, issue and expiry dates, relative name and number, and a person type. Every
     * field is a String, so dates and numbers are kept exactly as sent. There is no no-argument
     * constructor, so Gson builds instances without calling the constructor.
     */
    public static class Recordes_TravelModel {
        @SerializedName("ID_NUM")
        private String ID_NUM;
        @SerializedName("PassportType")
        private String PassportType;
        @SerializedName("FullName")
        private String FullName;
        /**
         * The JSON key starts with a lowercase f ("fullNameEN"), unlike the other keys. Keys are
         * case-sensitive, so changing it would leave the field null.
         */
        @SerializedName("fullNameEN")
        private String fullNameEN;
        @SerializedName("PassportNo")
        private String PassportNo;
        /**
         * IssuedDate and ExpireDate are unparsed text. Comparing or checking expiry needs explicit
         * parsing with null handling.
         */
        @SerializedName("IssuedDate")
        private String IssuedDate;
        @SerializedName("ExpireDate")
        private String ExpireDate;
        @SerializedName("Relative")
        private String Relative;
        @SerializedName("RelativeNo")
        private String RelativeNo;
        /**
         * The key is spelled "ParsonType" and must match the JSON exactly.
         */
        @SerializedName("ParsonType")
        private String ParsonType;

        public String getParsonType() {
            return ParsonType;
        }

        public void setParsonType(String parsonType) {
            ParsonType = parsonType;
        }

        public String getPassportType() {
            return PassportType;
        }

        public void setPassportType(String passportType) {
            PassportType = passportType;
        }

        /**
         * The argument order differs from the field order: fullNameEN comes third and PassportType
         * fifth, while PassportType is the second field declared. All ten are Strings, so a call
         * with misplaced arguments still compiles and fills the wrong fields. For example, the
         * fifth argument lands in PassportType.
         */
        public Recordes_TravelModel(String ID_NUM, String FullName,  String fullNameEN,String PassportNo, String PassportType, String IssuedDate, String ExpireDate, String Relative, String RelativeNo,String parsonType) {
            this.ID_NUM = ID_NUM;
            this.FullName = FullName;
            this.fullNameEN=fullNameEN;
            this.PassportNo = PassportNo;
            this.PassportType = PassportType;
            this.IssuedDate = IssuedDate;
            this.ExpireDate = ExpireDate;
            this.Relative = Relative;
            this.RelativeNo = RelativeNo;
            this.ParsonType = parsonType;
        }

        public String getFullNameEN() {
            return fullNameEN;
        }

        public void setFullNameEN(String fullNameEN) {
            this.fullNameEN = fullNameEN;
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
