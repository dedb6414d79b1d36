/*
 * Describes one application row from a Result array (type, office, received date and status), each
 * kept as the raw JSON string with no parsing.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class CitizenApplication {

    @SerializedName("AppType")
    public String AppType;
    @SerializedName("Office")
    public String Office;
    /**
     * The received date stays a string, so any formatting or date comparison needs conversion
     * first; fields are public as well as having accessors, so either route reads the same value.
     */
    @SerializedName("AppRcvDate")
    public String AppRcvDate;
    @SerializedName("AppStatus")
    public String AppStatus;

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getOffice() {
        return Office;
    }

    public void setOffice(String office) {
        Office = office;
    }

    public String getAppRcvDate() {
        return AppRcvDate;
    }

    public void setAppRcvDate(String appRcvDate) {
        AppRcvDate = appRcvDate;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }
}
