/*
 * Holds constant strings: client credentials and the fixed key names under which the token, user
 * details, permissions and device id are saved and read.
 */
package ps.moi.servicescitizens.rest;

public class Keys {
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  public static final String KEY_TOKEN = "token";
  public static final String KEY_PERMISSIONS = "Permissions";
  public static final String KEY_USER_ID = "UserID";
  public static final String KEY_FULL_NAME = "FullName";
  public static final String KEY_HasFacilityPerm = "HasFacilityPerm";
  public static final String KEY_IsOrgSponsor = "IsOrgSponsor";
  public static final String KEY_IDNO = "ID_NO";
  public static final String KEY_FacilityName = "FacilityName";
  /**
   * access_token and refresh_token are the field names OAuth 2.0 uses in a token response.
   */
  public static final String KEY_SSO_TOKEN = "access_token";
  public static final String KEY_SSO_Refresh_TOKEN = "refresh_token";
  public static final String KEY_DEVICE_ID = "device_id";
  public static final String KEY_SSO_ISLogin = "SSO_ISLogin";
}
