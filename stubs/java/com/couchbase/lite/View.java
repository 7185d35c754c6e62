// Stand-in for Couchbase Lite 1.x's View, written for this project.
package com.couchbase.lite;

public class View {
    private final Database database;
    private final String name;
    private Mapper mapper;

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

    /** Every query maps all documents again, so the version is not needed here. */
    public void setMap(Mapper mapper, String version) {
        this.mapper = mapper;
    }

    public Query createQuery() {
        return new Query(this);
    }
}
