/*
 * Holds one travel movement record: the JSON keys BORDER_TYPR, TRANS_DT, VISIT_PURPOSE,
 * CTZN_TRANS_TYPE and ARRIVE_FROM are each read into a String field under a different Java name,
 * with no parsing of the date or any code.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class CitizenTravelModel {

    @SerializedName("BORDER_TYPR")
    public String BORDERNAME;
    @SerializedName("TRANS_DT")
    public String CTZN_TRANS_DT;
    @SerializedName("VISIT_PURPOSE")
    public String CAUSESNAME;
    @SerializedName("CTZN_TRANS_TYPE")
    public String MOVENAME;
    /**
     * The value under ARRIVE_FROM is what getDESTINATION returns, so code reading DESTINATION gets
     * the JSON's ARRIVE_FROM value, not a separate destination key.
     */
    @SerializedName("ARRIVE_FROM")
    public String DESTINATION;

    public String getBORDERNAME() {
        return BORDERNAME;
    }

    public void setBORDERNAME(String BORDERNAME) {
        this.BORDERNAME = BORDERNAME;
    }

    public String getCTZN_TRANS_DT() {
        return CTZN_TRANS_DT;
    }

    public void setCTZN_TRANS_DT(String CTZN_TRANS_DT) {
        this.CTZN_TRANS_DT = CTZN_TRANS_DT;
    }

    public String getCAUSESNAME() {
        return CAUSESNAME;
    }

    public void setCAUSESNAME(String CAUSESNAME) {
        this.CAUSESNAME = CAUSESNAME;
    }

    public String getMOVENAME() {
        return MOVENAME;
    }

    public void setMOVENAME(String MOVENAME) {
        this.MOVENAME = MOVENAME;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }
}
