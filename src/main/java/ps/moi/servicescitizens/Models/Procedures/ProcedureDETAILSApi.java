/*
 * Response envelope for procedure details. Result lists ProcedureDETAILSList entries, each
 * carrying its own attachment list, and StatusCode is read into Status.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureDETAILSApi {
    @SerializedName("Result")
    private List<ProcedureDETAILSList> Result;
    /**
     * The field name differs from its JSON key "StatusCode". A missing key gives 0.
     */
    @SerializedName("StatusCode")
    private int Status;

    public ProcedureDETAILSApi() {
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<ProcedureDETAILSList> getResult() {
        return Result;
    }

    public void setResult(List<ProcedureDETAILSList> result) {
        Result = result;
    }
}
