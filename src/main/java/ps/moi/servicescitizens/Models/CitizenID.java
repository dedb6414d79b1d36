/*
 * Carries one citizen's identity record as Gson builds it from the JSON object under a CIDModel
 * Result: identity number, mobile, name, birth and death dates, family and address details, and an
 * Image string array. Most Java field names differ from their JSON keys, so the @SerializedName
 * value, not the field name, is what must match the incoming JSON. Every value is a plain String
 * except the two int address fields and the image array, and none is parsed or checked here.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class CitizenID {

    @SerializedName("ID_NO")
    public String ID_NO;
    @SerializedName("Mobile")
    public String Mobile;
    /**
     * The JSON key FullName fills CI_FULL_NAME, which getCI_FULL_NAME returns; renaming the field
     * does not change the name read from or written to JSON.
     */
    @SerializedName("FullName")
    public String CI_FULL_NAME;
    @SerializedName("BirthDate")
    public String CI_BIRTH_DT;
    @SerializedName("MotherName")
    public String CI_MOTHER_ARB;
    @SerializedName("Sex")
    public String CI_SEX;
    @SerializedName("City")
    public String CI_CITY;
    @SerializedName("Region")
    public String CI_REGION;
    /**
     * Quarter and HouseNo are ints, so an absent key leaves 0, which cannot be told apart from a
     * real zero, and a non-numeric value makes Gson fail the whole parse.
     */
    @SerializedName("Quarter")
    public int CI_QUARTER;
    @SerializedName("HouseNo")
    public int CI_HOUSE_NO;
    @SerializedName("Street")
    public String CI_STREET_ARB;
    @SerializedName("Prv_Family")
    public String CI_PRV_FAMILY_ARB;
    /**
     * DeadDate is kept exactly as received; null means only that the key was absent or null in the
     * JSON.
     */
    @SerializedName("DeadDate")
    public String CI_DEAD_DT;
    @SerializedName("Religion")
    public String CI_RELIGION;
    @SerializedName("Personal")
    public String CI_PERSONALITY;
    @SerializedName("ApRcvOfficeDate")
    public String ApRcvOfficeDate;
    /**
     * Image is an array of strings taken as is, and the accessor pair getIMAGE and setIMAGE works
     * on this field despite the differing case.
     */
    @SerializedName("Image")
    public String[] Image;


    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getCI_FULL_NAME() {
        return CI_FULL_NAME;
    }

    public void setCI_FULL_NAME(String CI_FULL_NAME) {
        this.CI_FULL_NAME = CI_FULL_NAME;
    }

    public String getCI_BIRTH_DT() {
        return CI_BIRTH_DT;
    }

    public void setCI_BIRTH_DT(String CI_BIRTH_DT) {
        this.CI_BIRTH_DT = CI_BIRTH_DT;
    }

    public String getCI_MOTHER_ARB() {
        return CI_MOTHER_ARB;
    }

    public void setCI_MOTHER_ARB(String CI_MOTHER_ARB) {
        this.CI_MOTHER_ARB = CI_MOTHER_ARB;
    }

    public String getCI_SEX() {
        return CI_SEX;
    }

    public void setCI_SEX(String CI_SEX) {
        this.CI_SEX = CI_SEX;
    }

    public String getCI_CITY() {
        return CI_CITY;
    }

    public void setCI_CITY(String CI_CITY) {
        this.CI_CITY = CI_CITY;
    }

    public String getCI_REGION() {
        return CI_REGION;
    }

    public void setCI_REGION(String CI_REGION) {
        this.CI_REGION = CI_REGION;
    }

    public int getCI_QUARTER() {
        return CI_QUARTER;
    }

    public void setCI_QUARTER(int CI_QUARTER) {
        this.CI_QUARTER = CI_QUARTER;
    }

    public int getCI_HOUSE_NO() {
        return CI_HOUSE_NO;
    }

    public void setCI_HOUSE_NO(int CI_HOUSE_NO) {
        this.CI_HOUSE_NO = CI_HOUSE_NO;
    }

    public String getCI_STREET_ARB() {
        return CI_STREET_ARB;
    }

    public void setCI_STREET_ARB(String CI_STREET_ARB) {
        this.CI_STREET_ARB = CI_STREET_ARB;
    }

    public String getCI_PRV_FAMILY_ARB() {
        return CI_PRV_FAMILY_ARB;
    }

    public void setCI_PRV_FAMILY_ARB(String CI_PRV_FAMILY_ARB) {
        this.CI_PRV_FAMILY_ARB = CI_PRV_FAMILY_ARB;
    }

    public String getCI_DEAD_DT() {
        return CI_DEAD_DT;
    }

    public void setCI_DEAD_DT(String CI_DEAD_DT) {
        this.CI_DEAD_DT = CI_DEAD_DT;
    }

    public String getCI_RELIGION() {
        return CI_RELIGION;
    }

    public void setCI_RELIGION(String CI_RELIGION) {
        this.CI_RELIGION = CI_RELIGION;
    }

    public String getCI_PERSONALITY() {
        return CI_PERSONALITY;
    }

    public void setCI_PERSONALITY(String CI_PERSONALITY) {
        this.CI_PERSONALITY = CI_PERSONALITY;
    }

    public String getApRcvOfficeDate() {
        return ApRcvOfficeDate;
    }

    public void setApRcvOfficeDate(String ApRcvOfficeDate) {
        this.ApRcvOfficeDate = ApRcvOfficeDate;
    }

    public String[] getIMAGE() {
        return Image;
    }

    public void setIMAGE(String[] IMAGE) {
        this.Image = IMAGE;
    }
}
