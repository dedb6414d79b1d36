/*
 * Models a reply whose "Result" array lists evaluation entries. Gson fills the outer status and
 * message and builds one EVALUATION_Model for each array element. Each entry carries an id, a
 * name, an insert date kept as raw text, an office name and an evaluated marker held as an int.
 */
package ps.moi.servicescitizens.Models.Evaluation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EVALUATION_APPSModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    /**
     * The element type is the inner class below, so each parsed entry is tied to this enclosing
     * reply object.
     */
    @SerializedName("Result")
    private List<EVALUATION_Model> Result;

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

    public List<EVALUATION_Model> getResult() {
        return Result;
    }

    public void setResult(List<EVALUATION_Model> result) {
        Result = result;
    }

    /**
     * This is a non-static inner class, so creating one outside Gson needs an outer instance, as
     * in reply.new EVALUATION_Model().
     */
    public class EVALUATION_Model {

        @SerializedName("ID")
        private int ID;

        @SerializedName("NAME")
        private String Name;

        /**
         * Stored exactly as the server's text; nothing here parses it into a date.
         */
        @SerializedName("INSERT_DATE")
        private String InsertDate;

        @SerializedName("OFFICE_NAME")
        private String OFFICE_NAME;
        /**
         * Kept as a number rather than a boolean; if the key is absent in the JSON it stays 0.
         */
        @SerializedName("IS_EVALUATED")
        private int IS_EVALUATED;

        public String getOFFICE_NAME() {
            return OFFICE_NAME;
        }

        public void setOFFICE_NAME(String OFFICE_NAME) {
            this.OFFICE_NAME = OFFICE_NAME;
        }

        public int getIS_EVALUATED() {
            return IS_EVALUATED;
        }

        public void setIS_EVALUATED(int IS_EVALUATED) {
            this.IS_EVALUATED = IS_EVALUATED;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getInsertDate() {
            return InsertDate;
        }

        public void setInsertDate(String insertDate) {
            InsertDate = insertDate;
        }
    }


}
