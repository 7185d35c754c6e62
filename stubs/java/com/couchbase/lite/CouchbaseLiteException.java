// Stand-in for Couchbase Lite 1.x's CouchbaseLiteException, written for this project.
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {
    public CouchbaseLiteException(String message) {
        super(message);
    }
}
