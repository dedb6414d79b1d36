/*
 * Holds a Gson-mapped response envelope for gate data: a numeric status code, a message and a list
 * of result_gates entries. Each entry carries one gate's id, name, numeric status, open and close
 * counts, close day and a status description. Gson fills each field from the JSON key named in its
 * @SerializedName, so renaming a Java field keeps the mapping, but changing an annotation string
 * breaks it. Keys missing from the JSON leave fields at their Java defaults: 0 for ints, null for
 * the strings and the list.
 */
package ps.moi.servicescitizens.Models.Gates;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GatesModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<result_gates> Result;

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

    public List<result_gates> getResult() {
        return Result;
    }

    public void setResult(List<result_gates> result) {
        Result = result;
    }

    /**
     * Inner class, so code outside a GatesModel instance needs one to construct an entry directly;
     * Gson builds entries itself while reading Result.
     */
    public class result_gates {
        @SerializedName("GATE_ID")
        public int GATE_ID;
        @SerializedName("GATE_NAME")
        public String GATE_NAME;
        @SerializedName("GATE_STATUS")
        public int GATE_STATUS;
        /**
         * The counts and CLOSE_DAY arrive as strings, so any arithmetic or comparison on them
         * needs parsing first, while GATE_ID and GATE_STATUS are read as ints.
         */
        @SerializedName("GATE_CLOSE_COUNT")
        public String GATE_CLOSE_COUNT;
        @SerializedName("GATE_OPEN_COUNT")
        public String GATE_OPEN_COUNT;
        @SerializedName("CLOSE_DAY")
        public String CLOSE_DAY;
        @SerializedName("GATE_STATUS_DESC")
        public String GATE_STATUS_DESC;

        public int getGATE_ID() {
            return GATE_ID;
        }

        public void setGATE_ID(int gATE_ID) {
            this.GATE_ID = gATE_ID;
        }

        public String getGATE_NAME() {
            return GATE_NAME;
        }

        public void setGATE_NAME(String gate_NAME) {
            this.GATE_NAME = gate_NAME;
        }

        public int getGATE_STATUS() {
            return GATE_STATUS;
        }

        public void setGATE_STATUS(int gATE_STATUS) {
            this.GATE_STATUS = gATE_STATUS;
        }

        public String getGATE_CLOSE_COUNT() {
            return GATE_CLOSE_COUNT;
        }

        public void setGATE_CLOSE_COUNT(String gATE_CLOSE_COUNT) {
            this.GATE_CLOSE_COUNT = gATE_CLOSE_COUNT;
        }

        public String getGATE_OPEN_COUNT() {
            return GATE_OPEN_COUNT;
        }

        public void setGATE_OPEN_COUNT(String gATE_OPEN_COUNT) {
            this.GATE_OPEN_COUNT = gATE_OPEN_COUNT;
        }

        public String getCLOSE_DAY() {
            return CLOSE_DAY;
        }

        public void setCLOSE_DAY(String cLOSE_DAY) {
            this.CLOSE_DAY = cLOSE_DAY;
        }

        public String getGATE_STATUS_DESC() {
            return GATE_STATUS_DESC;
        }

        public void setGATE_STATUS_DESC(String gATE_STATUS_DESC) {
            this.GATE_STATUS_DESC = gATE_STATUS_DESC;
        }

    }


}
