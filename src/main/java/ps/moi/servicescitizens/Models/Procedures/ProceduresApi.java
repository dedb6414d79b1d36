/*
 * Response envelope whose Result is a single procedures1 object rather than a list. The
 * "StatusCode" value is read into Status.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

public class ProceduresApi {
    @SerializedName("Result")
    private procedures1 Result;
    /**
     * Bound to the key "StatusCode" despite its field name. It defaults to 0 when missing.
     */
    @SerializedName("StatusCode")
    private int Status;

    public ProceduresApi() {
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public procedures1 getResult() {
        return Result;
    }

    public void setResult(procedures1 result) {
        Result = result;
    }
}
