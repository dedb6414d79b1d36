/*
 * Maps the list form of the staff response. The Result object wraps a "Data" array whose entries
 * are Data_list records, built from the same ten keys as DetailsFacilityStaffModel.DataModel. The
 * envelope (Message, StatusCode, Result) and the Result-to-Data nesting follow the same layout as
 * FacilityApartmentsModel. Gson fills the private fields through SerializedName, and the accessors
 * pass values straight through.
 */
package ps.moi.servicescitizens.Models.facility;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Facility_Staff_Model {

    @SerializedName("Message")
    private String Message;

    /**
     * Primitive int, so a response without "StatusCode" reads as 0.
     */
    @SerializedName("StatusCode")
    private int StatusCode;

    /**
     * The key "Result" fills a field named result_list. When the key is missing this stays null,
     * so chained calls such as getResult_list().getItems() need a null check first.
     */
    @SerializedName("Result")
    private Result_list result_list;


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

    public Result_list getResult_list() {
        return result_list;
    }

    public void setResult_list(Result_list result_list) {
        this.result_list = result_list;
    }

    /**
     * Result_list mirrors a payload shaped Result: { Data: [...] }. Being a non-static inner
     * class, it needs an enclosing instance when built by hand.
     */
    public class Result_list {
        /**
         * Items is null when "Data" is absent, and an empty list when the array is empty. Callers
         * iterating it should handle both cases.
         */
        @SerializedName("Data")
        private List<Data_list> Items;

        public List<Data_list> getItems() {
            return Items;
        }

        public void setItems(List<Data_list> items) {
            Items = items;
        }
    }

    /**
     * Data_list holds one staff entry with the same fields and keys as
     * DetailsFacilityStaffModel.DataModel, so moving data between the two is a field-by-field
     * copy.
     */
    public class Data_list {
        @SerializedName("Seq")
        private String Seq;

        @SerializedName("FacilitySeq")
        private String FacilitySeq;

        @SerializedName("IdNum")
        private String IdNum;

        /**
         * The name is stored as four separate parts with no combined field. Display code must join
         * them itself and allow for any part being null.
         */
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
