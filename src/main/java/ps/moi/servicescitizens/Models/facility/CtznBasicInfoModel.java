/*
 * Maps a JSON response that carries a message, a status code and a nested four-part personal name.
 * Gson fills the public fields by matching each SerializedName key exactly, capitals included. The
 * getters and setters only read and write those same fields. A key missing from the payload leaves
 * its field null, or 0 for StatusCode.
 */
package ps.moi.servicescitizens.Models.facility;

import com.google.gson.annotations.SerializedName;

public class CtznBasicInfoModel {

    @SerializedName("Message")
    public String Message;

    @SerializedName("Result")
    public resultData Result;

    /**
     * StatusCode is a primitive int, so a missing key and an explicit 0 look the same to callers.
     */
    @SerializedName("StatusCode")
    public int StatusCode;

    public resultData getResult() {
        return Result;
    }

    public void setResult(resultData result) {
        Result = result;
    }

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


    /**
     * resultData is a non-static inner class, so code that builds one by hand needs an enclosing
     * instance, as in outer.new resultData().
     */
    public class resultData{

        @SerializedName("FirstName")
        public String FirstName;

        @SerializedName("SecondName")
        public String SecondName;

        @SerializedName("ThirdName")
        public String ThirdName;

        @SerializedName("LastName")
        public String LastName;

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getSecondName() {
            return SecondName;
        }

        public void setSecondName(String secondName) {
            SecondName = secondName;
        }

        public String getThirdName() {
            return ThirdName;
        }

        public void setThirdName(String thirdName) {
            ThirdName = thirdName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }
    }
}
