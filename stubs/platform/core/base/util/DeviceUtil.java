// Stand-in for the device-utility part of the map SDK (platform.core.base.util.DeviceUtil): keeps the keys it is
// set up with.
package platform.core.base.util;

public final class DeviceUtil {
    private static String[] keys = new String[0];

    public static void setup(String[] setupKeys) {
        keys = setupKeys.clone();
    }
}
