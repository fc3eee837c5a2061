/*
 * Supplies the source name, fallback and tag to RemoteConfigProvider, each computed on every call
 * by StringDecryptor.decrypt rather than stored in fields.
 */
package app.init.config;

import app.core.StringDecryptor;
import app.config2.RemoteConfigProvider;

public final class DeviceConfig extends RemoteConfigProvider {
    @Override
    public String getSourceName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getFallback() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }
}
