/*
 * Reply holding a text status and message; Gson reads only these two keys. It also declares its
 * own ConflictMsg inner class holding one "MSG" string, a type distinct from the one inside
 * ResponseModel.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class ResponseModelDelay {

    @SerializedName("StatusCode")
    private String StatusCode;

    @SerializedName("Message")
    private String Message;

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

    /**
     * Being an inner class, an instance needs an enclosing reply, as in reply.new ConflictMsg().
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



}
