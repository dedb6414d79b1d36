/*
 * Holds one driver's details as Gson parses them from the keys in the annotations. Every value is
 * a raw string except Picture, which maps a JSON array of strings, and nothing is converted or
 * checked here.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

public class DriverModel {
    @SerializedName("FULL_NAME")
    private String FULL_NAME;
    @SerializedName("ID_NO")
    private String ID_NO;
    @SerializedName("LICENSE_NO")
    private String LICENSE_NO;
    @SerializedName("CAR_GRADE")
    private String CAR_GRADE;
    @SerializedName("RELEASE_DATE")
    private String RELEASE_DATE;
    @SerializedName("EXPIRE_DATE")
    private String EXPIRE_DATE;
    /**
     * Gson fills this from a JSON array. A missing key leaves it null rather than empty, so
     * callers need a null check before reading an element.
     */
    @SerializedName("Picture")
    private String[] Picture;

    /**
     * Returns the stored array itself, so changing an element through the result changes this
     * model.
     */
    public String[] getPicture() {
        return Picture;
    }

    public void setPicture(String[] picture) {
        Picture = picture;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getLICENSE_NO() {
        return LICENSE_NO;
    }

    public void setLICENSE_NO(String LICENSE_NO) {
        this.LICENSE_NO = LICENSE_NO;
    }

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    public String getRELEASE_DATE() {
        return RELEASE_DATE;
    }

    public void setRELEASE_DATE(String RELEASE_DATE) {
        this.RELEASE_DATE = RELEASE_DATE;
    }

    public String getEXPIRE_DATE() {
        return EXPIRE_DATE;
    }

    public void setEXPIRE_DATE(String EXPIRE_DATE) {
        this.EXPIRE_DATE = EXPIRE_DATE;
    }

    public String getCAR_GRADE() {
        return CAR_GRADE;
    }

    public void setCAR_GRADE(String CAR_GRADE) {
        this.CAR_GRADE = CAR_GRADE;
    }

}
