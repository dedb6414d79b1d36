/*
 * Envelope for a message list: Gson fills StatusCode, Message and the Result array, whose items
 * become msgModel objects returned by getMessages.
 */
package ps.moi.servicescitizens.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListmsgModel {

    @SerializedName("StatusCode")
    private int StatusCode;
    /**
     * Message is the envelope's top-level string, separate from the msgModel items kept in
     * Messages.
     */
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<msgModel> Messages;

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

    public List<msgModel> getMessages() {
        return Messages;
    }

    public void setMessages(List<msgModel> messages) {
        Messages = messages;
    }
}
