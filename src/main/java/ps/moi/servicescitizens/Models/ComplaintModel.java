/*
 * Represents a complaint as a flat JSON object whose nine keys are named on the fields: a type
 * code, a reply flag, email, mobile, title and details, plus Token, DeviceID and Version values
 * carried alongside. Its only constructor takes all nine values in field order, and each field
 * also has a getter and setter. If Gson reads this class from JSON, it creates the object without
 * running that constructor, so unset keys keep their defaults (0, false, null).
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class ComplaintModel {

    @SerializedName("ComplaintType")
    public int ComplaintType;
    @SerializedName("HasReplay")
    public boolean HasReplay;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Mobile")
    public String Mobile;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Details")
    public String Details;
    @SerializedName("Token")
    public String Token;
    @SerializedName("DeviceID")
    public String DeviceID;
    @SerializedName("Version")
    public String Version;

    /**
     * Arguments are positional and seven of them are Strings, so swapping, say, email and mobile
     * still compiles; pass them in the order Email, Mobile, Title, Details, Token, DeviceID,
     * Version.
     */
    public ComplaintModel(int complaintType, boolean hasReplay, String email, String mobile, String title, String details, String token, String deviceID, String version) {
        ComplaintType = complaintType;
        HasReplay = hasReplay;
        Email = email;
        Mobile = mobile;
        Title = title;
        Details = details;
        Token = token;
        DeviceID = deviceID;
        Version = version;
    }

    public int getComplaintType() {
        return ComplaintType;
    }

    public void setComplaintType(int complaintType) {
        ComplaintType = complaintType;
    }

    /**
     * Gson works on fields, so this getter plays no part in the JSON; the boolean is written from
     * the field under the key HasReplay.
     */
    public boolean isHasReplay() {
        return HasReplay;
    }

    public void setHasReplay(boolean hasReplay) {
        HasReplay = hasReplay;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
