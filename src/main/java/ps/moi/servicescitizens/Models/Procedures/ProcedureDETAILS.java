/*
 * One attached document of a procedure, holding two text values read from the JSON keys
 * DALEAL_CITIZEN_ID and DOC_NAME. ProcedureDETAILSList collects these under its "Attach" key.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

public class ProcedureDETAILS {
    /**
     * Kept as String, so a JSON number here arrives as its text. The value is null when the key is
     * missing.
     */
    @SerializedName("DALEAL_CITIZEN_ID")
    private String DALEAL_CITIZEN_ID;
    @SerializedName("DOC_NAME")
    private String DOC_NAME;

    public ProcedureDETAILS() {
    }

    public String getDALEAL_CITIZEN_ID() {
        return DALEAL_CITIZEN_ID;
    }

    public void setDALEAL_CITIZEN_ID(String DALEAL_CITIZEN_ID) {
        this.DALEAL_CITIZEN_ID = DALEAL_CITIZEN_ID;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public void setDOC_NAME(String DOC_NAME) {
        this.DOC_NAME = DOC_NAME;
    }
}
