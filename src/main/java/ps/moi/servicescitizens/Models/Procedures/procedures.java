/*
 * Gson sets the department's id and name from their JSON keys. There are no setters, so a key
 * missing from the answer leaves its getter returning null.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

/**
 * One department of the procedures guide. DEPARTMENT_ID is sent as P_DEPARTMENT_ID.
 */
public class procedures {

    @SerializedName("DEPARTMENT_ID")
    private String DEPARTMENT_ID;
    @SerializedName("DEPARTMENT_NAME")
    private String DEPARTMENT_NAME;

    public String getDEPARTMENT_ID() {
        return DEPARTMENT_ID;
    }

    public String getDEPARTMENT_NAME() {
        return DEPARTMENT_NAME;
    }
}
