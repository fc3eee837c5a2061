/*
 * Reporter of source type 4 built on StringIds, with its own name, sync tag and a report path
 * starting with StorageKeys.getPrefix(); create returns a new instance on each call.
 */
package UR.cache;

import app.core.StringDecryptor;
import app.stats.util.StorageKeys;

public class FourKindReporter extends StringIds {

    public static FourKindReporter create() {
        return new FourKindReporter();
    }

    @Override()
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override()
    public String getSyncTag() {
        return StringDecryptor.decrypt("");
    }

    @Override()
    public int getSourceType() {
        return 4;
    }

    @Override()
    public String getReportPath() {
        return StorageKeys.getPrefix() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }
}
