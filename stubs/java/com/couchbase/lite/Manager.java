// Stand-in for Couchbase Lite 1.x's Manager, written for this project.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Manager {
    public static final ManagerOptions DEFAULT_OPTIONS = new ManagerOptions();

    private final Context context;
    private final Map<String, Database> databases = new HashMap<>();

    public Manager(Context context, ManagerOptions options) throws IOException {
        File dir = context.getFilesDir();
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("cannot use directory " + dir);
        }
        this.context = context;
    }

    public Database getDatabase(String name) throws CouchbaseLiteException {
        DatabaseOptions options = new DatabaseOptions();
        options.setCreate(true);
        return openDatabase(name, options);
    }

    /** The encryption key is ignored: this stand-in stores plain JSON. */
    public Database openDatabase(String name, DatabaseOptions options) throws CouchbaseLiteException {
        // Any non-empty name is taken here; Couchbase Lite also refuses names that do not start
        // with a lowercase letter or that use characters other than lowercase letters, digits and
        // _$()+-/.
        if (name == null || name.isEmpty()) {
            throw new CouchbaseLiteException("invalid database name");
        }
        Database db = databases.get(name);
        if (db == null) {
            File file = new File(context.getFilesDir(), name + ".json");
            if (!file.exists() && !options.create) {
                throw new CouchbaseLiteException("database not found: " + name);
            }
            db = new Database(this, name, file);
            databases.put(name, db);
        }
        return db;
    }

    void forget(String name) {
        databases.remove(name);
    }

    public void close() {
        for (Database db : new ArrayList<>(databases.values())) {
            db.close();
        }
    }
}
