package com.weldeza.stepcount.project;

import app.core.StringDecryptor;

import oaid.provider.IdProvider;

public final class AppConfig extends IdProvider {

    @Override
    public boolean hasPermission() {
        return false;
    }

    @Override
    public String getPrimaryId() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSecondaryId() {
        return StringDecryptor.decrypt("");
    }
}
