// Stand-in for Firebase's DatabaseReference, written for this project: a path in the JSON
// file named by the system property firebase.database.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, null, null, 0, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference((this.path + "/" + path).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /**
     * Does nothing; Firebase keeps this location synced in its local cache.
     */
    public void keepSynced(boolean keepSynced) {
    }
}
