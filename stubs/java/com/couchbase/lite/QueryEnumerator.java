// Stand-in for Couchbase Lite 1.x's QueryEnumerator, written for this project.
package com.couchbase.lite;

import java.util.List;

/**
 * Rows are reached only by index; Couchbase Lite's enumerator also iterates them.
 */
public class QueryEnumerator {
    private final List<QueryRow> rows;

    QueryEnumerator(List<QueryRow> rows) {
        this.rows = rows;
    }

    public int getCount() {
        return rows.size();
    }

    public QueryRow getRow(int index) {
        return rows.get(index);
    }
}
