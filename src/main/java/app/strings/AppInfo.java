package app.strings;

import java.util.List;

/**
 * Supplies application metadata: keys, channels, version information and flags.
 */
public interface AppInfo {

    /** Returns the application key. */
    String getAppKey();

    /** Returns the distribution channel identifier. */
    String getChannel();

    /** Returns an additional metadata tag. */
    String getExtraTag();

    /** Returns the numeric version code. */
    int getVersionCode();

    /** Returns the version name string. */
    String getVersionName();

    /** Returns the device identifier string. */
    String getDeviceId();

    /** Returns the list of test group identifiers. */
    List<String> getAbTestGroups();

    /** Returns the source channel identifier. */
    String getSourceId();

    /** Returns whether the primary configuration values are used instead of the backup ones. */
    boolean isOverrideEnabled();

    /** Returns the channel used when no configured channel is present. */
    String getBackupChannel();

    /** Returns the extra value used when no configured extra value is present. */
    String getBackupKey();
}
