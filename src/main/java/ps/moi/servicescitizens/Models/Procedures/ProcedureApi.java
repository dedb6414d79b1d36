/*
 * Response envelope whose Result is a list of procedureModel items and whose StatusCode lands in
 * the field Status. Both are read by Gson through the SerializedName keys.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureApi {
    @SerializedName("Result")
    private List<procedureModel> Result;
    /**
     * The JSON key "StatusCode" maps to a field named Status. An absent key leaves 0.
     */
    @SerializedName("StatusCode")
    private int Status;

    public ProcedureApi() {
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<procedureModel> getResult() {
        return Result;
    }

    public void setResult(List<procedureModel> result) {
        Result = result;
    }
}
