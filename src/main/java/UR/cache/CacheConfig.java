/*
 * A BatchUploader whose source name comes from StringDecryptor and whose report path is the
 * StorageKeys prefix followed by the FileListStore queue file name.
 */
package UR.cache;

import app.core.StringDecryptor;
import app.stats.util.FileListStore;
import app.stats.util.StorageKeys;

/** The main uploader of events (source type 0). */
public class CacheConfig extends BatchUploader {

    /**
     * Returns a new instance on every call.
     */
    public static CacheConfig newInstance() {
        return new CacheConfig();
    }

    @Override()
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override()
    public int getSourceType() {
        return 0;
    }

    @Override()
    public String getReportPath() {
        return StorageKeys.getPrefix() + FileListStore.queueFile();
    }
}
