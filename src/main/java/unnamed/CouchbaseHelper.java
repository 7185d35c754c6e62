/*
 * Wraps one Couchbase Lite manager and database for subclasses that define a view and turn stored
 * property maps into CouchbaseDocument objects. openEncrypted or open must succeed before queries,
 * because queryDocuments and openView check the opened flag as well as the manager and database
 * fields; close drops both and clears the flag. A query runs the subclass's view with its mapper
 * and version, keeps rows whose "t" property matches the requested type, and hands each property
 * map to createDocument. updateDocument and deleteDocument find records by the id a document
 * carries. Several failures clear opened, and later queries then return null until the database is
 * opened again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class CouchbaseHelper {
    public static final String TAG = "CouchbaseHelper";
    private Context context;
    private long sizeLimit;
    /**
     * Set only by a successful openEncrypted; cleared by close and by failures in openView,
     * updateDocument and deleteDocument.
     */
    public boolean opened;
    public Manager manager;
    public Database database;

    /**
     * Only stores the context and limit; the database is opened later by open or openEncrypted.
     */
    public CouchbaseHelper(Context contextMain, long sizeLimitDb) {
        context = contextMain;

        sizeLimit = sizeLimitDb;

    }

    /**
     * Each openView call reads getViewName, getViewVersion and getMapper together; changing the
     * version string is what tells Couchbase Lite that the mapper changed and the index must be
     * rebuilt.
     */
    public abstract String getViewName();

    public abstract String getViewVersion();

    public abstract Mapper getMapper();

    /**
     * Returns the subclass object for one row's properties, or null to drop that row;
     * queryDocuments sets the id afterwards.
     */
    public abstract CouchbaseDocument createDocument(int typeExpected, Map<String, Object> properties);

    /**
     * Closes the database before the manager that owns it; opened is cleared even when a close
     * call throws.
     */
    public void close() {
        try {
            if (database != null) {
                database.close();
                database = null;
            }

            if (manager != null) {
                manager.close();
                manager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        opened = false;
    }

    /**
     * Opens without encryption by passing a null password.
     */
    public boolean open(File pathForStorage, String dbName) {
        return openEncrypted(pathForStorage, dbName, null);
    }

    /**
     * Returns true only when this call opened the database. While already opened it returns false
     * and keeps the current handles, so close must run before another database is opened. The
     * manager's files go under pathForStorage through DatabaseContext. A non-empty password opens
     * the database with that encryption key and creates it if absent; a null or empty one goes
     * through getDatabase. Any exception leaves opened false and returns false.
     */
    public boolean openEncrypted(File pathForStorage, String dbName, String password) {
        if (!opened) {
            try {
                manager = new Manager(new DatabaseContext(context, pathForStorage.getAbsolutePath()), Manager.DEFAULT_OPTIONS);
                if (!TextUtils.isEmpty(password)) {
                    DatabaseOptions option = new DatabaseOptions();
                    option.setCreate(true);
                    option.setEncryptionKey(password);
                    database = manager.openDatabase(dbName, option);
                } else {
                    database = manager.getDatabase(dbName);
                }
                opened = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * query on couchbase db, keeping only documents whose "t" property equals typeExpected
     */
    public ArrayList<? extends CouchbaseDocument> queryDocuments(int typeExpected, boolean descending, Object startKey, Object endKey,
                                                                 int limit, int skip) {
        // Returns null when not opened, when the view cannot be built, or on an unexpected
        // exception; returns an empty list when no row matches.
        if (opened) {
            try {
                if (manager != null && database != null) {
                    View view = openView();
                    if (view != null) {
                        Query query = view.createQuery();
                        // Map-only ignores any reduce function the view may have, so each row
                        // stands for one document.
                        query.setMapOnly(true);
                        // Keys are compared with what the subclass mapper emits; a null start or
                        // end key leaves that side open.
                        query.setStartKey(startKey);
                        query.setEndKey(endKey);
                        query.setDescending(descending);
                        // A limit or skip of zero or less leaves the query's own default in place.
                        if (limit > 0) {
                            query.setLimit(limit);
                        }
                        if (skip > 0) {
                            query.setSkip(skip);
                        }

                        ArrayList<CouchbaseDocument> docs = new ArrayList<>();
                        // Run the query.
                        try {
                            // A CouchbaseLiteException from run is caught below, and the method
                            // then returns an empty list rather than null.
                            QueryEnumerator result = query.run();
                            if (result != null && result.getCount() > 0) {
                                int size = result.getCount();
                                QueryRow currentRow;
                                Document doc;
                                Map<String, Object> mapProperties;
                                for (int i = 0; i < size; i++) {
                                    currentRow = result.getRow(i);
                                    doc = currentRow.getDocument();
                                    mapProperties = doc.getProperties();
                                    // The "t" filter runs after the view query, so limit and skip
                                    // count rows before filtering, and a limit of 10 can return
                                    // fewer than 10 documents. Integer.parseInt throws on a
                                    // non-numeric "t"; the outer catch turns that into a null
                                    // result for the whole query.
                                    if (mapProperties != null && mapProperties.get("t") != null) {
                                        String ty = mapProperties.get("t").toString();
                                        if (!TextUtils.isEmpty(ty) && Integer.parseInt(ty) == typeExpected) {
                                            CouchbaseDocument couchbaseDoc = createDocument(typeExpected, mapProperties);
                                            if (couchbaseDoc != null) {
                                                // The id comes from the stored document, so later
                                                // updateDocument and deleteDocument calls can find
                                                // it again.
                                                couchbaseDoc.setDocId(doc.getId());
                                                docs.add(couchbaseDoc);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (CouchbaseLiteException e) {
                            e.printStackTrace();
                        }
                        return docs;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns 0 when the map or value is null, when the text has a sign or any other non-digit
     * character, or when parsing fails. For example "42" gives 42, "-3" gives 0, and "99999999999"
     * overflows int, throws, and gives 0.
     */
    public int getInt(Map<String, Object> mapProperties, String property) {
        try {
            if (mapProperties != null && mapProperties.get(property) != null) {
                String value = mapProperties.get(property).toString();

                if (TextUtils.isDigitsOnly(value)) {
                    return Integer.parseInt(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the value's toString, so a stored number 5 comes back as "5"; returns null when the
     * map or value is missing.
     */
    public String getString(Map<String, Object> mapProperties, String property) {
        try {
            if (mapProperties != null && mapProperties.get(property) != null) {
                return mapProperties.get(property).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Follows the same rules as getInt over the long range, so "99999999999" parses but "-1" still
     * gives 0.
     */
    public long getLong(Map<String, Object> mapProperties, String property) {
        try {
            if (mapProperties != null && mapProperties.get(property) != null) {
                String value = mapProperties.get(property).toString();

                if (TextUtils.isDigitsOnly(value)) {
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Builds or reuses the view named by the subclass and sets its mapper and version on every
     * call. A failure clears opened, so later queries return null until the database is opened
     * again.
     */
    private View openView() {

        if (opened) {
            try {
                if (manager != null && database != null) {
                    View view = database.getView(getViewName());
                    view.setMap(getMapper(), getViewVersion());

                    return view;
                }
            } catch (Exception e) {
                e.printStackTrace();
                opened = false;
            }
        }


        return null;

    }

    public boolean updateDocument(CouchbaseDocument doc) {

        try {
            if (doc != null && manager != null && database != null) {
                // Couchbase Lite's getDocument gives a new, unsaved document for an unknown id,
                // and that shows up below as null properties.
                Document document = database.getDocument(doc.getDocId(context));
                Map<String, Object> mapProperties = document.getProperties();
                if (mapProperties != null) {
                    Map<String, Object> mapNew = new HashMap<>();
                    // Merging over a copy of the stored map keeps its _rev, which putProperties
                    // needs in order to save a new revision. Imported keys win: stored {a:1, b:2}
                    // plus import {b:3, c:4} saves {a:1, b:3, c:4}, and keys missing from the
                    // import are never removed.
                    mapNew.putAll(mapProperties);

                    Map<String, Object> propertiesImport = doc.getPropertiesToImport();
                    // A null import map saves nothing, and the method returns false.
                    if (propertiesImport != null) {
                        mapNew.putAll(propertiesImport);

                        document.putProperties(mapNew);

                        return true;
                    }
                } else {
                    // A document with no stored properties is saved from the import map alone.
                    Map<String, Object> propertiesImport = doc.getPropertiesToImport();
                    if (propertiesImport != null) {
                        document.putProperties(propertiesImport);

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a revision conflict from putProperties, returns false and
            // clears opened.
            e.printStackTrace();
            opened = false;
        }

        return false;
    }


    /**
     * Returns false for a null document, a missing handle, an empty id, or an id with no stored
     * properties; otherwise it returns the result of document.delete. An exception also clears
     * opened.
     */
    public boolean deleteDocument(CouchbaseDocument doc) {
        try {
            if (manager == null || database == null || doc == null) {
                return false;
            }

            String docId = doc.getDocId(context);
            if (!TextUtils.isEmpty(docId)) {
                Document document = database.getDocument(docId);
                if (document != null && document.getProperties() != null) {
                    return document.delete();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            opened = false;
        }

        return false;
    }
}
