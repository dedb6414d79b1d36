/*
 * Gson sets the two private fields from a procedure's JSON keys, and nothing else writes them, so
 * a missing key leaves its getter returning null.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

/**
 * One procedure of a department (GET_DALEAL_CITIZEN). SEQ is sent as P_DALEAL_CITIZEN_ID.
 */
public class procedureModel {

    @SerializedName("SEQ")
    private String SEQ;
    @SerializedName("DOC_NAME")
    private String DOC_NAME;

    public String getSEQ() {
        return SEQ;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }
}
