// Stand-in for Couchbase Lite 1.x's Database, written for this project.
package com.couchbase.lite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Keeps all documents in memory and in one JSON file mapping id to properties. */
public class Database {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type DOC_TYPE = new TypeToken<Map<String, Object>>() { }.getType();
    private static final Type ALL_TYPE = new TypeToken<LinkedHashMap<String, Map<String, Object>>>() { }.getType();

    private final Manager manager;
    private final String name;
    private final File file;
    final Map<String, Map<String, Object>> docs;
    private final Map<String, Document> documents = new HashMap<>();
    private final Map<String, View> views = new HashMap<>();

    Database(Manager manager, String name, File file) throws CouchbaseLiteException {
        this.manager = manager;
        this.name = name;
        this.file = file;
        try {
            if (file.exists()) {
                Map<String, Map<String, Object>> loaded =
                        GSON.fromJson(Files.readString(file.toPath(), StandardCharsets.UTF_8), ALL_TYPE);
                docs = loaded != null ? loaded : new LinkedHashMap<>();
            } else {
                docs = new LinkedHashMap<>();
                save();
            }
        } catch (IOException | JsonParseException e) {
            throw new CouchbaseLiteException("cannot open database " + name + ": " + e);
        }
    }

    /**
     * A null or empty id gets a new random document here, unlike Couchbase Lite 1.x, which returns
     * null for such an id.
     */
    public Document getDocument(String id) {
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        return documents.computeIfAbsent(id, key -> new Document(this, key));
    }

    public View getView(String name) {
        return views.computeIfAbsent(name, key -> new View(this, key));
    }

    public void close() {
        documents.clear();
        views.clear();
        manager.forget(name);
    }

    /** A deep copy with JSON types, as the properties would read back from the file. */
    static Map<String, Object> jsonCopy(Map<String, Object> properties) {
        return GSON.fromJson(GSON.toJson(properties), DOC_TYPE);
    }

    /** Stores (or with null removes) a document and saves the file, undoing the change on failure. */
    void write(String id, Map<String, Object> properties) throws CouchbaseLiteException {
        Map<String, Object> old = properties == null ? docs.remove(id) : docs.put(id, properties);
        try {
            save();
        } catch (IOException e) {
            if (old == null) {
                docs.remove(id);
            } else {
                docs.put(id, old);
            }
            throw new CouchbaseLiteException("cannot save database " + name + ": " + e);
        }
    }

    private void save() throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        Files.writeString(tmp.toPath(), GSON.toJson(docs), StandardCharsets.UTF_8);
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
