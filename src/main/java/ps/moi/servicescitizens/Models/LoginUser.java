/*
 * Holds a user record as exchanged in JSON: ID_NO, UserID and FullName are set through the
 * constructor, while Token and Permissions are filled only by Gson or the setters. When built with
 * the constructor, Token and Permissions stay null until set.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

public class LoginUser {

    public LoginUser(String ID_NO, int userID, String FullName) {
        this.ID_NO = ID_NO;
        this.UserID = userID;
        this.FullName = FullName;
    }

    @SerializedName("ID_NO")
    public String ID_NO;

    @SerializedName("UserID")
    public int UserID;

    @SerializedName("FullName")
    public String FullName;
    @SerializedName("Token")
    public String Token;
    /**
     * Permissions is kept as one String, with no splitting or parsing in this class.
     */
    @SerializedName("Permissions")
    public String Permissions;

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getPermissions() {
        return Permissions;
    }

    public void setPermissions(String permissions) {
        Permissions = permissions;
    }
}
