/*
 * Maps a response listing a facility's apartments. The Result object wraps a "Data" array that
 * becomes a list of Data_list entries. Each entry pairs an owner and a beneficiary with apartment
 * number, direction, floor and status. Gson fills the private fields through SerializedName, and
 * several Java names differ from their keys: result_list for "Result", Items for "Data",
 * AppartmetNum for "ApartmentNum". Any lookup must therefore follow the annotations, not the field
 * names. The accessors pass values straight through.
 */
package ps.moi.servicescitizens.Models.facility;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityApartmentsModel {
    @SerializedName("Message")
    private String Message;

    /**
     * StatusCode is a primitive int, so a missing key yields 0.
     */
    @SerializedName("StatusCode")
    private int StatusCode;

    /**
     * If "Result" is absent or null, this stays null and getResult_list() returns null. Callers
     * chaining getItems() need to check it first.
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
     * Result_list exists because the payload nests the array one level down, as Result: { Data:
     * [...] }, rather than making Result the array itself.
     */
    public class Result_list {
        /**
         * Items stays null when the "Data" key is missing. An empty JSON array gives an empty list
         * instead.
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
     * Data_list holds one apartment, with every value kept as a string, including numbers such as
     * floor and apartment number. Arithmetic or numeric sorting needs an explicit parse.
     */
    public class Data_list {

        @SerializedName("Apartmentseq")
        private String Apartmentseq;

        @SerializedName("FacilitySeq")
        private String FacilitySeq;

        /**
         * The owner group and the beneficiary group each carry an ID number, name, job and mobile.
         * Any of them the payload omits is left null.
         */
        @SerializedName("OwnerIdNum")
        private String OwnerIdNum;

        @SerializedName("OwnerName")
        private String OwnerName;

        @SerializedName("OwnerJob")
        private String OwnerJob;

        @SerializedName("OwnerMobile")
        private String OwnerMobile;

        @SerializedName("BeneficiaryIdNum")
        private String BeneficiaryIdNum;

        @SerializedName("BeneficiaryName")
        private String BeneficiaryName;

        @SerializedName("BeneficiaryJob")
        private String BeneficiaryJob;

        @SerializedName("BeneficiaryMobile")
        private String BeneficiaryMobile;

        /**
         * The key "ApartmentNum" fills the field AppartmetNum, so the accessors use the field's
         * spelling, not the key's.
         */
        @SerializedName("ApartmentNum")
        private String AppartmetNum;

        /**
         * This key is spelled "AppartmentDir", unlike "ApartmentNum" above. Each annotation must
         * match the server's key letter for letter, so aligning the two spellings here would stop
         * this field being filled.
         */
        @SerializedName("AppartmentDir")
        private String AppartmetDir;

        @SerializedName("FloorNum")
        private String FloorNum;

        /**
         * Status is kept as raw text; nothing in this class parses or checks its value.
         */
        @SerializedName("Status")
        private String Status;

        public String getApartmentseq() {
            return Apartmentseq;
        }

        public void setApartmentseq(String apartmentseq) {
            Apartmentseq = apartmentseq;
        }

        public String getFacilitySeq() {
            return FacilitySeq;
        }

        public void setFacilitySeq(String facilitySeq) {
            FacilitySeq = facilitySeq;
        }

        public String getOwnerIdNum() {
            return OwnerIdNum;
        }

        public void setOwnerIdNum(String ownerIdNum) {
            OwnerIdNum = ownerIdNum;
        }

        public String getOwnerName() {
            return OwnerName;
        }

        public void setOwnerName(String ownerName) {
            OwnerName = ownerName;
        }

        public String getOwnerJob() {
            return OwnerJob;
        }

        public void setOwnerJob(String ownerJob) {
            OwnerJob = ownerJob;
        }

        public String getOwnerMobile() {
            return OwnerMobile;
        }

        public void setOwnerMobile(String ownerMobile) {
            OwnerMobile = ownerMobile;
        }

        public String getBeneficiaryIdNum() {
            return BeneficiaryIdNum;
        }

        public void setBeneficiaryIdNum(String beneficiaryIdNum) {
            BeneficiaryIdNum = beneficiaryIdNum;
        }

        public String getBeneficiaryName() {
            return BeneficiaryName;
        }

        public void setBeneficiaryName(String beneficiaryName) {
            BeneficiaryName = beneficiaryName;
        }

        public String getBeneficiaryJob() {
            return BeneficiaryJob;
        }

        public void setBeneficiaryJob(String beneficiaryJob) {
            BeneficiaryJob = beneficiaryJob;
        }

        public String getBeneficiaryMobile() {
            return BeneficiaryMobile;
        }

        public void setBeneficiaryMobile(String beneficiaryMobile) {
            BeneficiaryMobile = beneficiaryMobile;
        }

        public String getAppartmetNum() {
            return AppartmetNum;
        }

        public void setAppartmetNum(String appartmetNum) {
            AppartmetNum = appartmetNum;
        }

        public String getAppartmetDir() {
            return AppartmetDir;
        }

        public void setAppartmetDir(String appartmetDir) {
            AppartmetDir = appartmetDir;
        }

        public String getFloorNum() {
            return FloorNum;
        }

        public void setFloorNum(String floorNum) {
            FloorNum = floorNum;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }


    }
}
