/*
 * Gson fills both public fields. StatusCode stays 0 when its key is missing.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddFirebaseToken.
 */
public class addfbResponse {

    @SerializedName("StatusCode")
    public int StatusCode;

    @SerializedName("Message")
    public String Message;
}
