// Stand-in for Firebase's DatabaseError, written for this project: why the file named by the
// system property firebase.database could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
