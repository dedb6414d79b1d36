/*
 * Holds four vehicle attributes parsed by Gson, using the same JSON keys as the matching fields of
 * CarInfoModel, so one response entry can be read by either class.
 */
package ps.moi.servicescitizens.car.model_car;

import com.google.gson.annotations.SerializedName;

public class CarModelTrafic {
    @SerializedName("CAR_COMPANY_NAME")
    private String  CAR_COMPANY_NAME;
    @SerializedName("USING_TYPE_NAME")
    private String USING_TYPE_NAME;
    @SerializedName("CAR_COLOR_NAME")
    private String CAR_COLOR_NAME;
    /**
     * The license date is kept as the raw string from the response, so any date formatting or
     * comparison has to happen in the caller.
     */
    @SerializedName("LICENSE_DATE")
    private String LICENSE_DATE;

    public String getCAR_COMPANY_NAME() {
        return CAR_COMPANY_NAME;
    }

    public void setCAR_COMPANY_NAME(String CAR_COMPANY_NAME) {
        this.CAR_COMPANY_NAME = CAR_COMPANY_NAME;
    }

    public String getUSING_TYPE_NAME() {
        return USING_TYPE_NAME;
    }

    public void setUSING_TYPE_NAME(String USING_TYPE_NAME) {
        this.USING_TYPE_NAME = USING_TYPE_NAME;
    }

    public String getCAR_COLOR_NAME() {
        return CAR_COLOR_NAME;
    }

    public void setCAR_COLOR_NAME(String CAR_COLOR_NAME) {
        this.CAR_COLOR_NAME = CAR_COLOR_NAME;
    }

    public String getLICENSE_DATE() {
        return LICENSE_DATE;
    }

    public void setLICENSE_DATE(String LICENSE_DATE) {
        this.LICENSE_DATE = LICENSE_DATE;
    }
}
