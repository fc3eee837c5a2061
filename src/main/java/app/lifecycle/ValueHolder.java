package app.lifecycle;

import app.core.StringDecryptor;

public final class ValueHolder {
    public static final ValueHolder instance = new ValueHolder();

    public final String getValue() {
        return StringDecryptor.decrypt("");
    }
}
