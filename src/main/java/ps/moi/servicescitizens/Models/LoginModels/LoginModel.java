/*
 * Maps a login response envelope from JSON through Gson: StatusCode, Message and a Result holding
 * a UserModel. The fields are public, so code may read them directly or through the accessors.
 */
package ps.moi.servicescitizens.Models.LoginModels;

import com.google.gson.annotations.SerializedName;

public class LoginModel{
	@SerializedName("StatusCode")
	public int StatusCode;

	@SerializedName("Message")
	public String Message;

	@SerializedName("Result")
	public UserModel Result;

	public int getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(int statusCode) {
		StatusCode = statusCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public UserModel getResult() {
		return Result;
	}

	public void setResult(UserModel result) {
		Result = result;
	}
}
