/*
 * Holds one record from a Prevent_modelAPI Result array with six String fields read by Gson; two
 * Java names differ from their JSON keys, TYPE into TYP and BAN_ORG into BAN_ORG_CD, so the
 * annotation decides the JSON name.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class Prevent {

    @SerializedName("TYPE")
        public String TYP;
        /**
         * DT is kept as the received string, with no date parsing.
         */
        @SerializedName("DT")
        public String DT;
        @SerializedName("BAN_ORG")
        public String BAN_ORG_CD;
        /**
         * BAN_ORG_DESC is read separately from BAN_ORG, and nothing here checks that the code and
         * the description match.
         */
        @SerializedName("BAN_ORG_DESC")
        public String BAN_ORG_DESC;
        @SerializedName("CUSES")
        public String CUSES;
        @SerializedName("NOTES")
        public String NOTES;

    public String getTYP() {
        return TYP;
    }

    public void setTYP(String TYP) {
        this.TYP = TYP;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String DT) {
        this.DT = DT;
    }

    public String getBAN_ORG_CD() {
        return BAN_ORG_CD;
    }

    public void setBAN_ORG_CD(String BAN_ORG_CD) {
        this.BAN_ORG_CD = BAN_ORG_CD;
    }

    public String getBAN_ORG_DESC() {
        return BAN_ORG_DESC;
    }

    public void setBAN_ORG_DESC(String BAN_ORG_DESC) {
        this.BAN_ORG_DESC = BAN_ORG_DESC;
    }

    public String getCUSES() {
        return CUSES;
    }

    public void setCUSES(String CUSES) {
        this.CUSES = CUSES;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
    }
}
