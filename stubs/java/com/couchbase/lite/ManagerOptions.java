// Stand-in for Couchbase Lite 1.x's ManagerOptions, written for this project.
package com.couchbase.lite;

public class ManagerOptions {
}
