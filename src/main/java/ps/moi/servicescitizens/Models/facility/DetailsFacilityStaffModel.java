/*
 * Maps a response envelope holding one staff record: Message, StatusCode and a Result object with
 * identifiers, four name parts, mobile, job title and notes. Gson fills the private fields of
 * DataModel through their SerializedName keys. Every accessor is a plain pass-through. The record
 * uses the same ten keys as Facility_Staff_Model.Data_list, so the single-record response and the
 * list response share one entry shape.
 */
package ps.moi.servicescitizens.Models.facility;

import com.google.gson.annotations.SerializedName;

public class DetailsFacilityStaffModel {
    @SerializedName("Message")
    public String Message;
    @SerializedName("Result")
    public DataModel Result;
    /**
     * StatusCode is a primitive int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("StatusCode")
    public int StatusCode;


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

    public DataModel getResult() {
        return Result;
    }

    public void setResult(DataModel result) {
        Result = result;
    }

    /**
     * DataModel is a non-static inner class, so building it outside deserialization needs an
     * enclosing DetailsFacilityStaffModel instance. Its fields are private and reachable only
     * through the accessors below.
     */
    public class DataModel {

        /**
         * Seq and FacilitySeq are held as strings, so any comparison or sorting on them is
         * textual, not numeric.
         */
        @SerializedName("Seq")
        private String Seq;

        @SerializedName("FacilitySeq")
        private String FacilitySeq;

        @SerializedName("IdNum")
        private String IdNum;

        @SerializedName("FirstName")
        private String FirstName;

        @SerializedName("SecondName")
        private String SecondName;

        @SerializedName("ThirdName")
        private String ThirdName;

        @SerializedName("LastName")
        private String LastName;

        @SerializedName("Mobile")
        private String Mobile;

        /**
         * The annotation string, not the field name, decides which JSON key fills this field. It
         * must keep exactly the spelling the server sends, even if the field is renamed.
         */
        @SerializedName("JopTitle")
        private String JopTitle;

        @SerializedName("Notes")
        private String Notes;

        public String getSeq() {
            return Seq;
        }

        public void setSeq(String seq) {
            Seq = seq;
        }

        public String getFacilitySeq() {
            return FacilitySeq;
        }

        public void setFacilitySeq(String facilitySeq) {
            FacilitySeq = facilitySeq;
        }

        public String getIdNum() {
            return IdNum;
        }

        public void setIdNum(String idNum) {
            IdNum = idNum;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getSecondName() {
            return SecondName;
        }

        public void setSecondName(String secondName) {
            SecondName = secondName;
        }

        public String getThirdName() {
            return ThirdName;
        }

        public void setThirdName(String thirdName) {
            ThirdName = thirdName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getJopTitle() {
            return JopTitle;
        }

        public void setJopTitle(String jopTitle) {
            JopTitle = jopTitle;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String notes) {
            Notes = notes;
        }
    }


}
