/*
 * Gson fills each public field from the key named in its SerializedName, and the getters only
 * return the fields. Every field is a String, so a key missing from the answer leaves null, and
 * Permissions is kept as one piece of text however the server formats it.
 */
package ps.moi.servicescitizens.Models.LoginModels;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in citizen in the Result of the login answer. token_type and access_token are the
 * OAuth names; the app sends token_type + " " + access_token as Authorization.
 */
public class UserModel {

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("token_type")
    public String token_type;

    @SerializedName("FullName")
    public String FullName;

    @SerializedName("Permissions")
    public String Permissions;

    @SerializedName("UserName")
    public String UserName;

    /**
     * IsOrgSponsor and HasFacilityPerm are flags kept as text, exactly as sent; nothing here turns
     * them into booleans.
     */
    @SerializedName("IsOrgSponsor")
    public String IsOrgSponsor;

    @SerializedName("FacilityName")
    public String FacilityName;

    @SerializedName("ID_NO")
    public String ID_NO;

    @SerializedName("HasFacilityPerm")
    public String HasFacilityPerm;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getFullName() {
        return FullName;
    }

    public String getPermissions() {
        return Permissions;
    }

    public String getUserName() {
        return UserName;
    }

    public String getIsOrgSponsor() {
        return IsOrgSponsor;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public String getHasFacilityPerm() {
        return HasFacilityPerm;
    }
}
