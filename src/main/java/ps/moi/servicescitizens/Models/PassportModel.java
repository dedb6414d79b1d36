/*
 * Holds one passport record as Gson reads it from an item of a PassportModel1 Result array.
 * Several fields are named differently from their JSON keys (ID_NUM into ID_NO, FULL_NAME_ENG into
 * ENG_NAME, PROFESSION into PROFESSION_ARB, REGION into P_O_B_ARB), so the annotation, not the
 * field name, must match the incoming JSON. Dates are kept as raw strings, nationality is an int,
 * and Picture is a string array.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class PassportModel {

    /**
     * The key here is ID_NUM, unlike CitizenID, which reads ID_NO; getID_NO returns this value.
     */
    @SerializedName("ID_NUM")
    public String ID_NO;
    @SerializedName("PASSPORT_NO")
    public String PASSPORT_NO;
    @SerializedName("FULL_NAME_ENG")
    public String ENG_NAME;
    @SerializedName("FULL_NAME_AR")
    public String FULL_NAME_AR;
    @SerializedName("MOTHER_ARB")
    public String MOTHER_ARB;
    /**
     * ISSUED_ON, EXPIRY_DATE and BIRTH_DATE are not parsed, so comparing or ordering them needs
     * conversion by the caller.
     */
    @SerializedName("ISSUED_ON")
    public String ISSUED_ON;
    @SerializedName("EXPIRY_DATE")
    public String EXPIRY_DATE;
    @SerializedName("PROFESSION")
    public String PROFESSION_ARB;
    @SerializedName("REGION")
    public String P_O_B_ARB;
    @SerializedName("BIRTH_DATE")
    public String BIRTH_DATE;
    /**
     * An absent PASSPORT_NATIONALITY key leaves 0, and a non-numeric value fails the whole Gson
     * parse.
     */
    @SerializedName("PASSPORT_NATIONALITY")
    public int PASSPORT_NATIONALITY;
    /**
     * Picture holds whatever strings the JSON array carries; a missing key leaves it null rather
     * than an empty array.
     */
    @SerializedName("Picture")
    public String[] Picture;
    public int getPASSPORT_NATIONALITY() {
        return PASSPORT_NATIONALITY;
    }

    public void setPASSPORT_NATIONALITY(int PASSPORT_NATIONALITY) {
        this.PASSPORT_NATIONALITY = PASSPORT_NATIONALITY;
    }
    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getPASSPORT_NO() {
        return PASSPORT_NO;
    }

    public void setPASSPORT_NO(String PASSPORT_NO) {
        this.PASSPORT_NO = PASSPORT_NO;
    }

    public String getENG_NAME() {
        return ENG_NAME;
    }

    public String getFULL_NAME_AR() {
        return FULL_NAME_AR;
    }

    public void setFULL_NAME_AR(String FULL_NAME_AR) {
        this.FULL_NAME_AR = FULL_NAME_AR;
    }

    public void setENG_NAME(String ENG_NAME) {
        this.ENG_NAME = ENG_NAME;
    }

    public String getMOTHER_ARB() {
        return MOTHER_ARB;
    }

    public void setMOTHER_ARB(String MOTHER_ARB) {
        this.MOTHER_ARB = MOTHER_ARB;
    }

    public String getISSUED_ON() {
        return ISSUED_ON;
    }

    public void setISSUED_ON(String ISSUED_ON) {
        this.ISSUED_ON = ISSUED_ON;
    }

    public String getEXPIRY_DATE() {
        return EXPIRY_DATE;
    }

    public void setEXPIRY_DATE(String EXPIRY_DATE) {
        this.EXPIRY_DATE = EXPIRY_DATE;
    }

    public String getPROFESSION_ARB() {
        return PROFESSION_ARB;
    }

    public void setPROFESSION_ARB(String PROFESSION_ARB) {
        this.PROFESSION_ARB = PROFESSION_ARB;
    }

    public String getP_O_B_ARB() {
        return P_O_B_ARB;
    }

    public void setP_O_B_ARB(String p_O_B_ARB) {
        this.P_O_B_ARB = p_O_B_ARB;
    }

    public String getBIRTH_DATE() {
        return BIRTH_DATE;
    }

    public void setBIRTH_DATE(String BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    public String[] getPicture() {
        return Picture;
    }

    public void setPicture(String[] picture) {
        Picture = picture;
    }
}
