// Stand-in for Couchbase Lite 1.x's QueryRow, written for this project.
package com.couchbase.lite;

/**
 * One query result: document id and emitted key, with the document fetched from its database on
 * each getDocument call.
 */
public class QueryRow {
    private final Database database;
    private final String documentId;
    private final Object key;

    QueryRow(Database database, String documentId, Object key) {
        this.database = database;
        this.documentId = documentId;
        this.key = key;
    }

    public Document getDocument() {
        return database.getDocument(documentId);
    }

    public Object getKey() {
        return key;
    }

    public String getDocumentId() {
        return documentId;
    }
}
