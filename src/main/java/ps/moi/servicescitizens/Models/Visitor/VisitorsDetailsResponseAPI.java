/*
 * Maps the detail response for one visitor. A status code and message wrap a single result object
 * holding personal data, a Picture string, a nested Passport and a nested App record. Gson builds
 * the whole tree in one pass by matching each field to its annotated key, so Passport and App are
 * filled from their own JSON objects without extra calls. Every value below the envelope is a
 * String, including dates, and no accessor converts or checks anything.
 */
package ps.moi.servicescitizens.Models.Visitor;

import com.google.gson.annotations.SerializedName;

public class VisitorsDetailsResponseAPI {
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

    public VisitorsSearchResponse getResult() {
        return Result;
    }

    public void setResult(VisitorsSearchResponse result) {
        Result = result;
    }

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

    /**
     * Typed with the inner class VisitorsSearchResponse declared below in this file. That is not
     * the class of the same name inside VisitorsSearchResponseAPI, and the two hold different
     * fields.
     */
    @SerializedName("Result")
    private VisitorsSearchResponse Result;

    /**
     * Fields are public and also have accessor pairs, so values can be read either way, and both
     * reach the same storage.
     */
    public class VisitorsSearchResponse {

        @SerializedName("BirthPlace")
        public String BirthPlace;
        /**
         * DOB is text here, as in the search rows of VisitorsSearchResponseAPI, and neither class
         * parses it.
         */
        @SerializedName("DOB")
        public String DOB;
        @SerializedName("FullNameAr")
        public String FullNameAr;
        @SerializedName("FullNameEn")
        public String FullNameEn;
        @SerializedName("Gender")
        public String Gender;
        @SerializedName("Job")
        public String Job;
        @SerializedName("LastTrans")
        public String LastTrans;
        /**
         * getApp returns null when the JSON lacks an App object. Chained calls such as
         * getApp().getName() then throw NullPointerException.
         */
        @SerializedName("App")
        public App app;

        public String getPlaceResidence() {
            return PlaceResidence;
        }

        public void setPlaceResidence(String placeResidence) {
            PlaceResidence = placeResidence;
        }

        /**
         * Declaration order does not affect Gson mapping; only the annotated key does.
         */
        @SerializedName("PlaceResidence")
        public String PlaceResidence;
        @SerializedName("Marital")
        public String Marital;
        /**
         * Follows the same null rule as App: a missing Passport key leaves this null.
         */
        @SerializedName("Passport")
        public Passport passport;
        /**
         * Held as one string, and this class neither decodes nor validates it.
         */
        @SerializedName("Picture")
        public String Picture;
        @SerializedName("QualDesc")
        public String QualDesc;
        @SerializedName("Religion")
        public String Religion;
        /**
         * A string, so leading zeros and non-digit characters survive unchanged.
         */
        @SerializedName("VisitorNo")
        public String VisitorNo;

        public String getLastTrans() {
            return LastTrans;
        }

        public void setLastTrans(String lastTrans) {
            LastTrans = lastTrans;
        }

        public String getQualDesc() {
            return QualDesc;
        }

        public void setQualDesc(String qualDesc) {
            QualDesc = qualDesc;
        }

        public String getFullNameAr() {
            return FullNameAr;
        }

        public void setFullNameAr(String fullNameAr) {
            FullNameAr = fullNameAr;
        }

        public String getFullNameEn() {
            return FullNameEn;
        }

        public void setFullNameEn(String fullNameEn) {
            FullNameEn = fullNameEn;
        }


        public String getVisitorNo() {
            return VisitorNo;
        }

        public void setVisitorNo(String visitorNo) {
            VisitorNo = visitorNo;
        }

        public String getDOB() {
            return DOB;
        }

        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getMarital() {
            return Marital;
        }

        public void setMarital(String marital) {
            Marital = marital;
        }

        public String getReligion() {
            return Religion;
        }

        public void setReligion(String religion) {
            Religion = religion;
        }

        public String getBirthPlace() {
            return BirthPlace;
        }

        public void setBirthPlace(String birthPlace) {
            BirthPlace = birthPlace;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String job) {
            Job = job;
        }

        public App getApp() {
            return app;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public Passport getPassport() {
            return passport;
        }

        public void setPassport(Passport passport) {
            this.passport = passport;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }


    }

    /**
     * Every Passport field arrives as a string. ExpiredDate and IssueDate are not parsed, so
     * comparing them means the caller parses them in whatever format the server sends.
     */
    public class Passport {
        @SerializedName("ExpiredDate")
        public String ExpiredDate;
        @SerializedName("IssueDate")
        public String IssueDate;
        @SerializedName("Nation")
        public String Nation;
        @SerializedName("Number")
        public String Number;
        @SerializedName("Type")
        public String Type;
        @SerializedName("Country")
        public String Country;

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getNation() {
            return Nation;
        }

        public void setNation(String nation) {
            Nation = nation;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getIssueDate() {
            return IssueDate;
        }

        public void setIssueDate(String issueDate) {
            IssueDate = issueDate;
        }

        public String getExpiredDate() {
            return ExpiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            ExpiredDate = expiredDate;
        }

    }
    /**
     * Keeps InsertDate, Name and StayEndDate as raw strings, and nothing enforces any order
     * between InsertDate and StayEndDate.
     */
    public class App {
        @SerializedName("InsertDate")
        public String InsertDate;
        @SerializedName("Name")
        public String Name;
        @SerializedName("StayEndDate")
        public String StayEndDate;

        public String getInsertDate() {
            return InsertDate;
        }

        public void setInsertDate(String insertDate) {
            InsertDate = insertDate;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getStayEndDate() {
            return StayEndDate;
        }

        public void setStayEndDate(String stayEndDate) {
            StayEndDate = stayEndDate;
        }
    }

}
