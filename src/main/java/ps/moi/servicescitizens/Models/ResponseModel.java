/*
 * Reply carrying a status, a message and a "Result" list of ConflictMsg entries, each of which
 * holds one "MSG" text.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModel {

    /**
     * StatusCode is a String here, unlike the int used by the list wrappers. Compare it with
     * equals against a text value, not numerically.
     */
    @SerializedName("StatusCode")
    private String StatusCode;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Result")
    private List<ConflictMsg> Result;

    public List<ConflictMsg> getResult() {
        return Result;
    }

    public void setResult(List<ConflictMsg> result) {
        Result = result;
    }

    /**
     * This is a non-static inner class, so an enclosing ResponseModel is needed to build one in
     * code.
     */
    public class ConflictMsg {

        @SerializedName("MSG")
        private String MSG;

        public String getMSG() {
            return MSG;
        }

        public void setMSG(String MSG) {
            this.MSG = MSG;
        }
    }


    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode= statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
