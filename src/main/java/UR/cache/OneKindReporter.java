/*
 * Source type 1 of the batch uploader: supplies the thread name, the type and the report file path
 * prefixed by StorageKeys.getPrefix(); each create call starts a new uploader thread.
 */
package UR.cache;

import app.core.StringDecryptor;
import app.stats.util.StorageKeys;

public class OneKindReporter extends BatchUploader {

    public static OneKindReporter create() {
        return new OneKindReporter();
    }

    @Override()
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override()
    public int getSourceType() {
        return 1;
    }

    @Override()
    public String getReportPath() {
        return StorageKeys.getPrefix() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }
}
