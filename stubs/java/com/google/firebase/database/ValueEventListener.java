// Stand-in for Firebase's ValueEventListener, written for this project. Reads nothing itself.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
