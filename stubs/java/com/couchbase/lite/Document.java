// Stand-in for Couchbase Lite 1.x's Document, written for this project.
package com.couchbase.lite;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class Document {
    private final Database database;
    private final String id;

    Document(Database database, String id) {
        this.database = database;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The stored properties with "_id" and "_rev", or null if the document does not exist. */
    public Map<String, Object> getProperties() {
        Map<String, Object> properties = database.docs.get(id);
        return properties == null ? null : Collections.unmodifiableMap(properties);
    }

    private String currentRevision() {
        Map<String, Object> properties = database.docs.get(id);
        return properties == null ? null : (String) properties.get("_rev");
    }

    /** Saves a new revision; the map's "_rev" must name the current one. Returns the new revision id. */
    public String putProperties(Map<String, Object> properties) throws CouchbaseLiteException {
        String current = currentRevision();
        Object rev = properties.get("_rev");
        if (current == null ? rev != null : !current.equals(rev)) {
            throw new CouchbaseLiteException("conflict: a stale _rev refused for " + id);
        }
        int generation = current == null ? 1 : Integer.parseInt(current.substring(0, current.indexOf('-'))) + 1;
        String newRev = generation + "-" + UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> stored = Database.jsonCopy(properties);
        stored.put("_id", id);
        stored.put("_rev", newRev);
        database.write(id, stored);
        return newRev;
    }

    /** Removes the document; returns false if there was nothing to remove. */
    public boolean delete() throws CouchbaseLiteException {
        if (!database.docs.containsKey(id)) {
            return false;
        }
        // Drops the entry outright, whereas Couchbase Lite saves a deleted revision (a tombstone)
        // that keeps the document's history.
        database.write(id, null);
        return true;
    }
}
