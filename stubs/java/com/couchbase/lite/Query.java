// Stand-in for Couchbase Lite 1.x's Query, written for this project.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps every document on each run, then sorts, bounds, skips and limits the rows. */
public class Query {
    private final View view;
    private Object startKey;
    private Object endKey;
    private boolean descending;
    private int limit;
    private int skip;

    Query(View view) {
        this.view = view;
    }

    public void setMapOnly(boolean mapOnly) {
        // Every query here is map-only; there are no reduce functions.
    }

    public void setStartKey(Object startKey) {
        this.startKey = startKey;
    }

    public void setEndKey(Object endKey) {
        this.endKey = endKey;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        Mapper mapper = view.getMap();
        if (mapper == null) {
            throw new CouchbaseLiteException("view " + view.getName() + " has no map function");
        }
        Database db = view.getDatabase();
        List<QueryRow> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : db.docs.entrySet()) {
            String id = doc.getKey();
            // The emitted value is dropped, so a row holds only the document id and key; Couchbase
            // Lite's rows also return the value from getValue.
            mapper.map(new LinkedHashMap<>(doc.getValue()), (key, value) -> rows.add(new QueryRow(db, id, key)));
        }
        rows.sort((a, b) -> {
            int c = collate(a.getKey(), b.getKey());
            return c != 0 ? c : a.getDocumentId().compareTo(b.getDocumentId());
        });
        if (descending) {
            Collections.reverse(rows);
        }
        int sign = descending ? -1 : 1;
        List<QueryRow> result = new ArrayList<>();
        int skipped = 0;
        for (QueryRow row : rows) {
            if (startKey != null && sign * collate(row.getKey(), startKey) < 0
                    || endKey != null && sign * collate(row.getKey(), endKey) > 0) {
                continue;
            }
            if (skipped++ < skip) {
                continue;
            }
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            result.add(row);
        }
        return new QueryEnumerator(result);
    }

    /** CouchDB order: null, false, true, numbers, strings, arrays, objects. */
    static int collate(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 3: {
                Number x = (Number) a;
                Number y = (Number) b;
                return isWhole(x) && isWhole(y) ? Long.compare(x.longValue(), y.longValue())
                        : Double.compare(x.doubleValue(), y.doubleValue());
            }
            case 4:
                // Strings compare by UTF-16 code unit, so "B" sorts before "a"; Couchbase Lite's
                // default Unicode collation puts "a" first.
                return a.toString().compareTo(b.toString());
            case 5:
            case 6: {
                Iterator<?> x = items(a).iterator();
                Iterator<?> y = items(b).iterator();
                while (x.hasNext() && y.hasNext()) {
                    int c = collate(x.next(), y.next());
                    if (c != 0) {
                        return c;
                    }
                }
                return Boolean.compare(x.hasNext(), y.hasNext());
            }
            default:
                return 0;
        }
    }

    private static int rank(Object o) {
        if (o == null) {
            return 0;
        } else if (o instanceof Boolean) {
            return (Boolean) o ? 2 : 1;
        } else if (o instanceof Number) {
            return 3;
        } else if (o instanceof List || o instanceof Object[]) {
            return 5;
        } else if (o instanceof Map) {
            return 6;
        }
        return 4;
    }

    private static boolean isWhole(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    /** An array's elements, or a map's keys (as strings) and values in turn. */
    private static List<?> items(Object o) {
        if (o instanceof Object[]) {
            return Arrays.asList((Object[]) o);
        } else if (o instanceof List) {
            return (List<?>) o;
        }
        List<Object> list = new ArrayList<>();
        ((Map<?, ?>) o).forEach((k, v) -> {
            list.add(String.valueOf(k));
            list.add(v);
        });
        return list;
    }
}
