/*
 * Holds one relative entry whose field names differ from the JSON keys: ID_NUM, FullName, Relative
 * and BirthDate land in ID_NO, NAME, CD_ARB_TR and CI_BIRTH_DT. All four fields are public, so
 * callers can also read them without the getters.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class RelationsModel {

    @SerializedName("ID_NUM")
    public String ID_NO;

    @SerializedName("FullName")
    public String NAME;

    @SerializedName("Relative")
    public String CD_ARB_TR;
    /**
     * The birth date stays as the server's text and is not parsed.
     */
    @SerializedName("BirthDate")
    public String CI_BIRTH_DT;


    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCD_ARB_TR() {
        return CD_ARB_TR;
    }

    public void setCD_ARB_TR(String CD_ARB_TR) {
        this.CD_ARB_TR = CD_ARB_TR;
    }

    public String getCI_BIRTH_DT() {
        return CI_BIRTH_DT;
    }

    public void setCI_BIRTH_DT(String CI_BIRTH_DT) {
        this.CI_BIRTH_DT = CI_BIRTH_DT;
    }
}
