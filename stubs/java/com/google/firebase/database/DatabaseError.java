// Stand-in for Firebase Realtime Database (com.google.firebase.database): the error a listener's
// onCancelled receives. The local stand-in never cancels; the type exists for the app's listener.
package com.google.firebase.database;

/**
 * This stub keeps only a message; the library's DatabaseError also carries a code.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
