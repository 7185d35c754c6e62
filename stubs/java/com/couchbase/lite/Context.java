// Stand-in for Couchbase Lite 1.x's Context, written for this project.
package com.couchbase.lite;

import java.io.File;

public interface Context {
    File getFilesDir();

    File getTempDir();
}
