// Stand-in for Firebase's DataSnapshot, written for this project: a node of the JSON tree
// read from the file named by the system property firebase.database, mapped with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.*;

public class DataSnapshot {
    private final JsonElement value;
    private final boolean ordered;

    DataSnapshot(JsonElement value, boolean ordered) {
        this.value = value;
        this.ordered = ordered;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<Map.Entry<String, JsonElement>> kids = new ArrayList<>(Query.kids(value).entrySet());
        if (!ordered) {
            kids.sort((a, b) -> Query.compareKeys(a.getKey(), b.getKey()));
        }
        List<DataSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : kids) {
            out.add(new DataSnapshot(e.getValue(), false));
        }
        return out;
    }

    public <T> T getValue(Class<T> type) {
        // Gson fills fields by name; Firebase maps public fields or getters and setters and needs
        // a no-argument constructor.
        return value == null || value.isJsonNull() ? null : Query.GSON.fromJson(value, type);
    }
}
