/*
 * DeviceInfoBase settings that App.initBasic hands to IdManager: app-list collection is switched
 * off, and the app id and secret are returned through StringDecryptor.
 */
package com.weldeza.stepcount.project;

import app.core.StringDecryptor;

import tormeFen.LVyy.idprovider.DeviceInfoBase;

public final class AppConfig extends DeviceInfoBase {

    @Override
    public boolean shouldCollectApps() {
        return false;
    }

    @Override
    public String getAppId() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSecret() {
        return StringDecryptor.decrypt("");
    }
}
