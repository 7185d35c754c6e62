/*
 * Receives the result of a FirebaseQueryHelper read: either the converted list or the database
 * error.
 */
package unnamed;

import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;

public  interface ListCallback<T>{
    void onData(ArrayList<T> data);
    void onError(DatabaseError databaseError);
}
