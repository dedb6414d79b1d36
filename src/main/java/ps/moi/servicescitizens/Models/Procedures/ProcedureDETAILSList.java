/*
 * Holds the details of one procedure as Gson reads them: sequence, department, name, target, field
 * of application, place, price and a list of attached documents. The list nests ProcedureDETAILS
 * items, so the JSON tree runs ProcedureDETAILSApi.Result, then each entry here, then Documents.
 */
package ps.moi.servicescitizens.Models.Procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcedureDETAILSList {
    /**
     * SEQ is a String here, unlike the int SEQ in PhoneListModel. Gson stores a JSON number for
     * this key as its text, for example 12 becomes "12".
     */
    @SerializedName("SEQ")
    private String SEQ;
    /**
     * Department identifier is kept as text. No numeric check or conversion happens in this class.
     */
    @SerializedName("DEPARTMENT_ID")
    private String DEPARTMENT_ID;
    @SerializedName("DOC_NAME")
    private String DOC_NAME;
    @SerializedName("TARGET")
    private String TARGET;
    @SerializedName("FIELD_OF_APPLICATION")
    private String FIELD_OF_APPLICATION;
    @SerializedName("PLACE")
    private String PLACE;
    /**
     * PRICE stays a String exactly as sent. Any arithmetic needs explicit parsing by the caller,
     * and that parsing must handle null or non-numeric text.
     */
    @SerializedName("PRICE")
    private String PRICE;
    /**
     * The JSON key "Attach" fills the field Documents. getDocuments and setDocuments therefore
     * work with the "Attach" array, which is null when the key is absent.
     */
    @SerializedName("Attach")
    private List<ProcedureDETAILS> Documents;

    /**
     * Gson uses this no-argument constructor. Every field starts null until a matching key is
     * read.
     */
    public ProcedureDETAILSList() {
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getDEPARTMENT_ID() {
        return DEPARTMENT_ID;
    }

    public void setDEPARTMENT_ID(String DEPARTMENT_ID) {
        this.DEPARTMENT_ID = DEPARTMENT_ID;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public void setDOC_NAME(String DOC_NAME) {
        this.DOC_NAME = DOC_NAME;
    }

    public String getTARGET() {
        return TARGET;
    }

    public void setTARGET(String TARGET) {
        this.TARGET = TARGET;
    }

    public String getFIELD_OF_APPLICATION() {
        return FIELD_OF_APPLICATION;
    }

    public void setFIELD_OF_APPLICATION(String FIELD_OF_APPLICATION) {
        this.FIELD_OF_APPLICATION = FIELD_OF_APPLICATION;
    }

    public String getPLACE() {
        return PLACE;
    }

    public void setPLACE(String PLACE) {
        this.PLACE = PLACE;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<ProcedureDETAILS> getDocuments() {
        return Documents;
    }

    public void setDocuments(List<ProcedureDETAILS> documents) {
        Documents = documents;
    }
}
