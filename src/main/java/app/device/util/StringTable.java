package app.device.util;

// Intent values of the APK install: the package MIME type and the file scheme of older systems
public class StringTable {
    public static String getFirstString() {
        return "application/vnd.android.package-archive";
    }

    public static String getSecondString() {
        return "file://";
    }
}
