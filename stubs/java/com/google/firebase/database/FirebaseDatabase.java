// Stand-in for Firebase's FirebaseDatabase, written for this project. Its references read the
// JSON file named by the system property firebase.database.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private boolean used;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public static FirebaseDatabase getInstance(String url) {
        // Every URL gives the one shared instance; Firebase keeps a separate instance for each
        // database URL.
        return getInstance();
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new IllegalStateException("setPersistenceEnabled must be called before getReference");
        }
    }

    public synchronized DatabaseReference getReference() {
        used = true;
        return new DatabaseReference("");
    }
}
