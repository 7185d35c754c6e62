// Stand-in for Firebase's Query, written for this project. Each addValueEventListener reads the
// JSON file named by the system property firebase.database and answers on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class Query {
    static final Gson GSON = new Gson();
    private static final Set<ValueEventListener> LISTENERS =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    final String path;
    private final String orderBy, start, end;
    private final int first, last;

    Query(String path, String orderBy, String start, String end, int first, int last) {
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
        this.first = first;
        this.last = last;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, start, end, first, last);
    }

    public Query startAt(String value) {
        return new Query(path, orderBy, value, end, first, last);
    }

    public Query endAt(String value) {
        return new Query(path, orderBy, start, value, first, last);
    }

    /**
     * This and limitToLast each clear the other's limit and accept any number; Firebase throws
     * IllegalArgumentException when a limit is already set or when it is not positive.
     */
    public Query limitToFirst(int limit) {
        return new Query(path, orderBy, start, end, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(path, orderBy, start, end, 0, limit);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENERS.add(listener);
        // The file is read once, at this call, and later edits are never reported, whereas
        // Firebase calls onDataChange again after each change to the data.
        final Object result = load();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!LISTENERS.contains(listener)) {
                return;
            }
            if (result instanceof DatabaseError) {
                listener.onCancelled((DatabaseError) result);
            } else {
                listener.onDataChange((DataSnapshot) result);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    private Object load() {
        String file = System.getProperty("firebase.database");
        if (file == null) {
            return new DatabaseError("System property firebase.database is not set");
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return select(GSON.getAdapter(JsonElement.class).fromJson(text));
        } catch (Exception e) {
            return new DatabaseError("Cannot load database file " + file + ": " + e);
        }
    }

    DataSnapshot select(JsonElement root) {
        JsonElement node = at(root, path);
        List<Map.Entry<String, JsonElement>> kids = new ArrayList<>(kids(node).entrySet());
        kids.sort((a, b) -> {
            int c = orderBy == null ? 0 : compareValues(at(a.getValue(), orderBy), at(b.getValue(), orderBy));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        if (orderBy != null) {
            kids.removeIf(e -> {
                JsonElement v = at(e.getValue(), orderBy);
                return start != null && compareValues(v, new JsonPrimitive(start)) < 0
                        || end != null && compareValues(v, new JsonPrimitive(end)) > 0;
            });
        }
        if (first > 0 && kids.size() > first) {
            kids = kids.subList(0, first);
        }
        if (last > 0 && kids.size() > last) {
            kids = kids.subList(kids.size() - last, kids.size());
        }
        JsonObject value = new JsonObject();
        for (Map.Entry<String, JsonElement> e : kids) {
            value.add(e.getKey(), e.getValue());
        }
        return new DataSnapshot(node == null || node.isJsonPrimitive() ? node : value, true);
    }

    static Map<String, JsonElement> kids(JsonElement node) {
        Map<String, JsonElement> map = new LinkedHashMap<>();
        // A JSON array in the file yields no children, whereas Firebase stores arrays as objects
        // keyed 0, 1, 2 and lists those entries as children.
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) {
                map.put(e.getKey(), e.getValue());
            }
        }
        map.values().removeIf(JsonElement::isJsonNull);
        return map;
    }

    static JsonElement at(JsonElement node, String path) {
        for (String part : path.split("/")) {
            if (!part.isEmpty() && node != null) {
                node = kids(node).get(part);
            }
        }
        return node;
    }

    // Keys that are 32-bit integers first, numerically, then the rest as strings.
    static int compareKeys(String a, String b) {
        boolean x = isInt(a);
        boolean y = isInt(b);
        if (x != y) {
            return x ? -1 : 1;
        }
        return x ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    }

    private static boolean isInt(String key) {
        return key.matches("-?[1-9][0-9]{0,9}|0") && Long.parseLong(key) == (int) Long.parseLong(key);
    }

    // Missing or null, false, true, numbers, strings, then objects.
    static int compareValues(JsonElement a, JsonElement b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        return ra == 4 ? a.getAsString().compareTo(b.getAsString()) : 0;
    }

    private static int rank(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        if (!v.isJsonPrimitive()) {
            return 5;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        return p.isBoolean() ? (p.getAsBoolean() ? 2 : 1) : p.isNumber() ? 3 : 4;
    }
}
