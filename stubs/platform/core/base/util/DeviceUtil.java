// Stand-in for the device-utility part of the map SDK (platform.core.base.util.DeviceUtil): takes the keys it is
// set up with; nothing here reads them.
package platform.core.base.util;

public final class DeviceUtil {
    public static void setup(String[] setupKeys) {
    }
}
