/*
 * Runs one-shot reads against the Firebase Realtime Database and passes the children of the
 * result, converted to a given class, to a ListCallback. queryFiltered builds a reference from a
 * database URL and a child path, optionally ordered by a child with a prefix match and a limit,
 * then hands it to listenToQuery. listenToQuery attaches a value listener that removes itself on
 * the first data or cancel event, so each call produces at most one callback. Failures while
 * building the query are printed, and no callback fires.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FirebaseQueryHelper {
    public static final String TAG = "FirebaseQueryHelper";

    /**
     * A null query does nothing, and the callback is never called.
     */
    public static <T> void listenToQuery(final com.google.firebase.database.Query query, final
    Class<T> clazz, final ListCallback<T>
            callback) {
        try {
            if (query != null) {
                query.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Removing the listener on the first event makes this a single read; later
                        // changes at the path are not delivered.
                        query.removeEventListener(this);
                        ArrayList<T> datas = new ArrayList<>();

                        try {
                            Iterable<DataSnapshot> iterables = dataSnapshot.getChildren();
                            if (iterables != null) {
                                for (DataSnapshot data : iterables) {
                                    // A child that cannot be converted throws and ends the loop;
                                    // the callback still receives the children converted before
                                    // it.
                                    T m = data.getValue(clazz);
                                    datas.add(m);
                                }
                            }

                            AppLog.log(TAG, "======> getListModelWithQuery datas=" + datas.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callback != null) {
                            callback.onData(datas);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        query.removeEventListener(this);
                        // The listener is already removed when onError receives the reason the
                        // read was cancelled, for example a permission denial.
                        if (callback != null) {
                            callback.onError(databaseError);
                        }
                        AppLog.log(TAG, "======> getListModelWithQuery error=" + (databaseError != null ? databaseError.getMessage() : null));

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase accepts this only before the default instance is first used; a later call throws,
     * and the exception is caught here.
     */
    public static void setPersistence(boolean enabled) {
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns without any callback when path is empty. startAt applies only when orderBy is set,
     * and limit only when startAt is also set.
     */
    public static <T> void queryFiltered(String firebaseDbUrl, String path, String orderBy, String startAt,
                                         boolean isEndWithMax, Class<T> clazz, int limit, ListCallback<T>
                                                 callback) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }

            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(firebaseDbUrl);

            DatabaseReference ref = firebaseDatabase.getReference().child(path);
            // keepSynced keeps this path's local copy up to date for as long as the app runs,
            // beyond this single read.
            ref.keepSynced(true);
            com.google.firebase.database.Query query;

            if (!TextUtils.isEmpty(orderBy)) {
                query = ref
                        .orderByChild(orderBy);
                if (!TextUtils.isEmpty(startAt)) {
                    query = query.startAt(startAt).endAt(startAt + "\uf8ff");
                    if (limit > 0) {
                        // isEndWithMax keeps the last limit children in ascending order, which are
                        // the highest values; otherwise the first limit children are kept.
                        if (isEndWithMax) {
                            query = query.limitToLast(limit);
                        } else {
                            query = query.limitToFirst(limit);
                        }
                    }
                }

                listenToQuery(query, clazz, callback);
            } else {
                // Without orderBy the whole path is read, and startAt and limit are ignored.
                listenToQuery(ref, clazz, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void queryAll(String firebaseDbUrl, String path, Class<T> clazz, ListCallback<T>
            callback) {
        // Reads every child under path, with no ordering or limit.
        queryFiltered(firebaseDbUrl, path, null, null, false, clazz, 0, callback);
    }
}
