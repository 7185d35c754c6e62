// Stand-in for Couchbase Lite 1.x's DatabaseOptions, written for this project.
package com.couchbase.lite;

public class DatabaseOptions {
    boolean create;

    public void setCreate(boolean create) {
        this.create = create;
    }

    /** Ignored: this stand-in stores plain JSON. */
    public void setEncryptionKey(Object encryptionKey) {
    }
}
