/*
 * Base for records that CouchbaseHelper stores: it holds the document id and supplies the
 * properties to save.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class CouchbaseDocument {
    private String docId;

    public String getDocId(Context context) {
        return docId;
    }


    public void setDocId(String dId) {
        docId = dId;
    }

    public abstract Map<String, Object> getPropertiesToImport();
}
