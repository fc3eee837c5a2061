/*
 * Supplies the app key, backup key and backup channel to AbstractAppInfo, each computed on every
 * call by StringDecryptor.decrypt rather than stored in fields.
 */
package app.init.config;

import app.core.StringDecryptor;
import app.strings.AbstractAppInfo;

public final class ChannelConfig extends AbstractAppInfo {
    @Override
    public String getAppKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getBackupKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getBackupChannel() {
        return StringDecryptor.decrypt("");
    }
}
