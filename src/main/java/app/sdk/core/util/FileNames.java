package app.sdk.core.util;

import app.device.util.TextHasher;

public final class FileNames {
    /** A file name that stands for the given download URL. */
    public static String fileNameFor(String url) {
        return TextHasher.hashString(url);
    }
}
