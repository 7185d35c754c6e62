// Stand-in for Firebase's FirebaseRemoteConfigFetchException, written for this project: why
// the file named by the system property firebase.remoteconfig could not be read.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchException extends Exception {
    public FirebaseRemoteConfigFetchException(String message, Throwable cause) {
        super(message, cause);
    }
}
