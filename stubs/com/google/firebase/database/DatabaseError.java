// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError: why a read failed.
package com.google.firebase.database;

public class DatabaseError {
    /** The SDK's code for a failed network operation. */
    public static final int NETWORK_ERROR = -24;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
