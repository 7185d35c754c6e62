/*
 * A Couchbase Lite context that puts the database files under a directory the caller chooses, in
 * place of the app's own files directory.
 */
package unnamed;

import android.content.Context;

import com.couchbase.lite.android.AndroidContext;

import java.io.File;

class DatabaseContext extends AndroidContext {
    private String path;

    public DatabaseContext(Context context, String pathStorage) {
        super(context);

        path = pathStorage;
    }

    @Override
    public File getFilesDir() {
        // The directory is created on demand, so the manager can open at a path that does not
        // exist yet.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }


    @Override
    public File getTempDir() {
        // Temporary files go to a hidden subfolder of the same path.
        File file = new File(path, ".cache_temp_db");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }
}
