// Stand-in for Couchbase Lite 1.x's DatabaseOptions, written for this project.
package com.couchbase.lite;

public class DatabaseOptions {
    boolean create;
    Object encryptionKey;

    public void setCreate(boolean create) {
        this.create = create;
    }

    public void setEncryptionKey(Object encryptionKey) {
        this.encryptionKey = encryptionKey;
    }
}
