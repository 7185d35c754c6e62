// Stand-in for Couchbase Lite 1.x's CouchbaseLiteException, written for this project.
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {
    private final int status;

    public CouchbaseLiteException(String message) {
        this(message, 500);
    }

    public CouchbaseLiteException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
