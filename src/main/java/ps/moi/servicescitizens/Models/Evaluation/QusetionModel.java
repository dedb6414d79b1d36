/*
 * Models a reply listing questions: Gson fills the status, the message and a "Result" array of
 * que_Model entries. Each question holds its own ID, the EVAL_ID of the evaluation it belongs to,
 * a numeric QUESTION_TYPE, the question text and an insert date kept as text. None of the numeric
 * codes are interpreted here.
 */
package ps.moi.servicescitizens.Models.Evaluation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QusetionModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private List<que_Model> Result;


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

    public List<que_Model> getResult() {
        return Result;
    }

    public void setResult(List<que_Model> result) {
        Result = result;
    }

    /**
     * Like the evaluation entries, this is a non-static inner class, so constructing one in code
     * needs an enclosing QusetionModel instance.
     */
    public class que_Model {

        @SerializedName("ID")
        private int ID;

        /**
         * Points at an evaluation's ID; nothing here checks that such an evaluation exists.
         */
        @SerializedName("EVAL_ID")
        private int EVAL_ID;
        /**
         * An integer code; when the key is absent in the JSON it stays 0.
         */
        @SerializedName("QUESTION_TYPE")
        private int QUESTION_TYPE;

        @SerializedName("QUESTION")
        private String QUESTION;

        @SerializedName("INSERT_DATE")
        private String InsertDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getEVAL_ID() {
            return EVAL_ID;
        }

        public void setEVAL_ID(int EVAL_ID) {
            this.EVAL_ID = EVAL_ID;
        }

        public String getQUESTION() {
            return QUESTION;
        }

        public void setQUESTION(String QUESTION) {
            this.QUESTION = QUESTION;
        }

        public String getInsertDate() {
            return InsertDate;
        }

        public void setInsertDate(String insertDate) {
            InsertDate = insertDate;
        }

        public int getQUESTION_TYPE() {
            return QUESTION_TYPE;
        }

        public void setQUESTION_TYPE(int QUESTION_TYPE) {
            this.QUESTION_TYPE = QUESTION_TYPE;
        }
    }


}
