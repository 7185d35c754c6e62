// Stand-in for Couchbase Lite 1.x's View, written for this project.
package com.couchbase.lite;

import java.util.Objects;

public class View {
    private final Database database;
    private final String name;
    private Mapper mapper;
    private String version;

    View(Database database, String name) {
        this.database = database;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    Database getDatabase() {
        return database;
    }

    Mapper getMap() {
        return mapper;
    }

    /** Returns true if the version changed. */
    public boolean setMap(Mapper mapper, String version) {
        boolean changed = !Objects.equals(this.version, version);
        this.mapper = mapper;
        this.version = version;
        return changed;
    }

    public Query createQuery() {
        return new Query(this);
    }
}
