/*
 * Static helpers that read connection state from the connectivity, telephony and Wi-Fi system
 * services and reduce it to booleans, strings or small byte codes. getNetworkType is the main
 * entry point: it returns -1 when there is no active network and 9 for Wi-Fi. Otherwise it returns
 * a code from classifyNetworkType, which may call resolveNetworkSubtype to decide whether an LTE
 * link reports as 5. Two pieces of static state are shared: the interfaces list, filled by
 * getInterfaces and returned as cached afterward, and the volatile userAgent, seeded at once by
 * getUserAgent and later overwritten by a UserAgentFetcher thread through setUserAgent.
 */
package app.netinfo;

import app.core.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import app.device.util.ContextUtil;
import com.cdandroid.hzshorcts.R;
import app.device.util.DeviceStore;
import app.device.util.Reflect;
import app.device.util.PermissionUtils;

public class NetworkUtils {
    /**
     * Read without locking on the fast path of getUserAgent, hence volatile; null means not yet
     * initialised, and setUserAgent can replace it from any thread, including the fetcher.
     */
    public static volatile String userAgent;
    /**
     * Cache for getInterfaces; it is never cleared, so once it is non-empty the same list object
     * is returned on every later call.
     */
    public static ArrayList<NetworkInterfaceInfo> interfaces;

    /**
     * Snapshot of one interface whose lower-cased display name is in the name set built in
     * getInterfaces; the fields are assigned there directly.
     */
    public static class NetworkInterfaceInfo {
        public String name;
        public byte[] hardwareAddress;
        /**
         * State at the moment getInterfaces scanned; it is not refreshed on later calls that hit
         * the cache.
         */
        public boolean up;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    static {
        userAgent = null;
        interfaces = new ArrayList<>();
    }

    /**
     * Passes a null type name so that, before API 21, isVpnNetwork looks the type name up itself.
     */
    public static boolean isVpnActive(Context context) {
        return isVpnNetwork(context, (String) null);
    }

    /**
     * Checks whether the current connection runs over a VPN. Releases before
     * API 21 only have the network type name to go by.
     */
    public static boolean isVpnNetwork(Context context, String typeName) {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
        boolean isVpn = false;
        // API 23 and later inspect only the active network's transport flags; a missing active
        // network or missing capabilities leaves the result false.
        if (Build.VERSION.SDK_INT >= 23) {
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            // API 21 and 22 have no getActiveNetwork, so every connected network is scanned, and
            // any one with the VPN transport makes the result true.
            Network[] allNetworks = manager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    NetworkInfo info = manager.getNetworkInfo(network);
                    if (info != null && info.isConnected()) {
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            isVpn = isVpn || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        }
                    }
                }
            }
        } else {
            // Before API 21 the answer rests on a type-name prefix; when the caller gave none, it
            // is taken from the active network info, but only if PermissionUtils.checkPermission
            // returns 0.
            if (TextUtils.isEmpty(typeName)) {
                ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                if (PermissionUtils.checkPermission(context, StringDecryptor.decrypt("")) == 0) {
                    NetworkInfo activeInfo = systemService.getActiveNetworkInfo();
                    if (activeInfo != null) {
                        typeName = activeInfo.getTypeName();
                    }
                }
            }
            // If no type name could be found, the result stays false.
            if (!TextUtils.isEmpty(typeName)) {
                isVpn = typeName.startsWith(StringDecryptor.decrypt(""));
            }
        }
        return isVpn;
    }

    public static boolean isProxyEnabled() {
        // TextUtils.isEmpty treats a null host as empty, so no default proxy host counts as
        // disabled.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    /**
     * A non-null active NetworkInfo counts as available even if it is not connected; any Throwable
     * from the lookup is swallowed and reported as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean z = false;
        try {
            if (((ConnectivityManager) ContextUtil.getSystemServiceByName(context, context.getString(R.string.connectivity_service_name))).getActiveNetworkInfo() != null) {
                z = true;
            }
        } catch (Throwable th) {
        }
        return z;
    }

    /**
     * True when the text contains either of two marker substrings; null or empty text gives false.
     * resolveNetworkSubtype feeds it the string form of a ServiceState.
     */
    public static boolean isWifiName(String str) {
        if (!TextUtils.isEmpty(str) && (str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt("")))) {
            return true;
        }
        return false;
    }

    /**
     * Asks for network type 1, which is ConnectivityManager.TYPE_WIFI, and reports its connected
     * flag; a failing lookup or null info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = null;
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
        try {
            info = manager.getNetworkInfo(1);
        } catch (Exception e) {
        }
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Without the permission, with a null manager or info, or on any Throwable, a fixed
     * StringDecryptor string is returned instead of the SSID and BSSID joined by a separator.
     */
    public static String getWifiInfo(Context context) {
        if (PermissionUtils.checkPermission(context, StringDecryptor.decrypt("")) == 0) {
            try {
                WifiManager manager = (WifiManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
                if (manager != null) {
                    WifiInfo info = manager.getConnectionInfo();
                    if (info != null) {
                        return info.getSSID() + StringDecryptor.decrypt("") + info.getBSSID();
                    }
                }
            } catch (Throwable th) {
            }
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Only IPv4 addresses are tested, by two textual prefixes of the host address; IPv6 and any
     * non-matching address give false. The context is not read.
     */
    public static boolean isLocalAddress(Context context, InetAddress inetAddress) {
        if (inetAddress instanceof Inet4Address) {
            String address = ((Inet4Address) inetAddress).getHostAddress();
            if (address.startsWith(StringDecryptor.decrypt("")) || address.startsWith(StringDecryptor.decrypt(""))) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"MissingPermission"})
    public static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /**
     * Codes are -1 with no active network, 9 on Wi-Fi, and otherwise 2, 3, 4, 5 or -2 from
     * classifyNetworkType, or 0 when the needed service is missing. From API 29 the subtype comes
     * from the active NetworkInfo; earlier releases ask TelephonyManager.getNetworkType.
     */
    public static byte getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return -1;
        }
        if (isWifiConnected(context)) {
            return 9;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return getMobileNetworkClass(context);
        }
        return getNetworkClass(context);
    }

    /**
     * On a mobile link the active network's subtype is a TelephonyManager network type, so it can
     * go straight to classifyNetworkType; a null manager or info yields 0.
     */
    public static byte getMobileNetworkClass(Context context) {
        NetworkInfo info;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (manager != null && (info = manager.getActiveNetworkInfo()) != null) {
            return classifyNetworkType(context, info.getSubtype());
        }
        return 0;
    }

    public static byte getNetworkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
        if (telephonyManager != null) {
            return classifyNetworkType(context, telephonyManager.getNetworkType());
        }
        return 0;
    }

    /**
     * Skips the availability check that getNetworkType makes: on Wi-Fi it returns 8 when
     * isLocalAddress accepts the address and 9 otherwise. Off Wi-Fi it uses the telephony path on
     * every API level.
     */
    public static byte getAddressNetworkType(Context context, InetAddress inetAddress) {
        if (isWifiConnected(context)) {
            if (isLocalAddress(context, inetAddress)) {
                return 8;
            }
            return 9;
        }
        return getNetworkClass(context);
    }

    /**
     * Returns 20 when the service state of the default data subscription matches,
     * otherwise the given network type.
     */
    @SuppressLint({"MissingPermission"})
    public static int resolveNetworkSubtype(Context context, int networkType) {
        // Only API 29 and later with the permission granted are examined; in every other case, and
        // on any Throwable, the input type comes back unchanged.
        if (Build.VERSION.SDK_INT >= 29 && context.checkSelfPermission(StringDecryptor.decrypt("")) == 0) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
                int subId = getDefaultDataSubId();
                ServiceState state = null;
                // With no default data subscription, the manager's default service state is used.
                if (subId == -1) {
                    if (telephonyManager != null) {
                        state = telephonyManager.getServiceState();
                    }
                } else {
                    ServiceState subState;
                    // The per-subscription state is fetched by reflection. Apps targeting API 28
                    // or lower call the declared method after setAccessible, while newer targets
                    // go through Reflect.invokeMethod with a second name argument, and any result
                    // that is not a ServiceState is treated as null.
                    if (context.getApplicationInfo().targetSdkVersion <= 28) {
                        Method s = TelephonyManager.class.getDeclaredMethod(StringDecryptor.decrypt(""), new Class[]{Integer.TYPE});
                        s.setAccessible(true);
                        subState = (ServiceState) s.invoke(telephonyManager, new Object[]{Integer.valueOf(subId)});
                    } else {
                        Object d = Reflect.invokeMethod(telephonyManager, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Class[]{Integer.TYPE}, Integer.valueOf(subId));
                        subState = d instanceof ServiceState ? (ServiceState) d : null;
                    }
                    // Falls back to the manager's default service state when the per-subscription
                    // lookup gives null.
                    if (subState != null) {
                        state = subState;
                    } else if (telephonyManager != null) {
                        state = telephonyManager.getServiceState();
                    }
                }
                // The decision is a text match on ServiceState.toString(), so it depends on how
                // the platform formats that string. For example, an input of 13 becomes 20 on a
                // match, which makes classifyNetworkType return 5 for LTE.
                if (state != null && isWifiName(state.toString())) {
                    networkType = 20;
                }
            } catch (Throwable th) {
            }
        }
        return networkType;
    }

    public static boolean isRoaming(Context context) {
        return ((TelephonyManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""))).isNetworkRoaming();
    }

    /**
     * A non-empty cache skips the scan, so later interface changes are not seen. An empty result,
     * from no match or from a SocketException, lets the next call scan again.
     */
    public static ArrayList<NetworkInterfaceInfo> getInterfaces() {
        if (!interfaces.isEmpty()) {
            return interfaces;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // Five lower-case names; display names are lower-cased before the lookup, so case in
            // the interface name does not matter.
            Set<String> names = new HashSet<>(7);
            names.add(StringDecryptor.decrypt(""));
            names.add(StringDecryptor.decrypt(""));
            names.add(StringDecryptor.decrypt(""));
            names.add(StringDecryptor.decrypt(""));
            names.add(StringDecryptor.decrypt(""));
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                String name = networkInterface.getDisplayName();
                if (!TextUtils.isEmpty(name)) {
                    String name2 = name.toLowerCase();
                    if (names.contains(name2)) {
                        byte[] address = networkInterface.getHardwareAddress();
                        // Interfaces that report no hardware address are left out entirely.
                        if (address != null) {
                            NetworkInterfaceInfo ifInfo = new NetworkInterfaceInfo();
                            ifInfo.name = name2;
                            ifInfo.hardwareAddress = address;
                            ifInfo.up = networkInterface.isUp();
                            interfaces.add(ifInfo);
                        }
                    }
                }
            }
        } catch (SocketException se) {
        }
        return interfaces;
    }

    /**
     * Groups TelephonyManager network types into codes: 2 for GPRS, EDGE, CDMA, iDEN and GSM; 3
     * for UMTS, the EVDO, HSPA and eHRPD types, TD-SCDMA and IWLAN; 4 for LTE and type 19; 5 for
     * NR. Anything else, including 0, gives -2. The context is only passed on to
     * resolveNetworkSubtype.
     */
    public static byte classifyNetworkType(Context context, int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS /*1*/:
            case TelephonyManager.NETWORK_TYPE_EDGE /*2*/:
            case TelephonyManager.NETWORK_TYPE_CDMA /*4*/:
            case TelephonyManager.NETWORK_TYPE_IDEN /*11*/:
            case TelephonyManager.NETWORK_TYPE_GSM /*16*/:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS /*3*/:
            case TelephonyManager.NETWORK_TYPE_EVDO_0 /*5*/:
            case TelephonyManager.NETWORK_TYPE_EVDO_A /*6*/:
            case TelephonyManager.NETWORK_TYPE_1xRTT /*7*/:
            case TelephonyManager.NETWORK_TYPE_HSDPA /*8*/:
            case TelephonyManager.NETWORK_TYPE_HSUPA /*9*/:
            case TelephonyManager.NETWORK_TYPE_HSPA /*10*/:
            case TelephonyManager.NETWORK_TYPE_EVDO_B /*12*/:
            case TelephonyManager.NETWORK_TYPE_EHRPD /*14*/:
            case TelephonyManager.NETWORK_TYPE_HSPAP /*15*/:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA /*17*/:
            case TelephonyManager.NETWORK_TYPE_IWLAN /*18*/:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE /*13*/:
                // LTE becomes 5 only when resolveNetworkSubtype turns 13 into 20; otherwise the
                // break reaches the final return of 4.
                if (resolveNetworkSubtype(context, 13) == 20) {
                    return 5;
                }
                break;
            // Type 19 has no named constant here and is grouped with LTE, reaching the return of 4
            // through the break.
            case 19:
                break;
            case TelephonyManager.NETWORK_TYPE_NR /*20*/:
                return 5;
            default:
                return -2;
        }
        return 4;
    }

    public static String getUserAgent(Context context) {
        // Double-checked locking on the class: the first caller stores the escaped system property
        // at once and starts the fetcher. Callers before the fetcher finishes get this interim
        // value.
        if (userAgent == null) {
            synchronized (NetworkUtils.class) {
                if (userAgent == null) {
                    String ua = System.getProperty(context.getString(R.string.user_agent_property));
                    // A null or empty property becomes an empty string, so userAgent is non-null
                    // after this block and no second fetcher starts unless setUserAgent(null)
                    // resets the field.
                    if (TextUtils.isEmpty(ua)) {
                        ua = "";
                    }
                    userAgent = escapeUserAgent(ua);
                    Thread fetcher = new UserAgentFetcher(context);
                    ShadowThread.setThreadName(fetcher, StringDecryptor.decrypt(""));
                    fetcher.start();
                }
            }
        }
        return userAgent;
    }

    public static String getUserAgentSafely(Context context) {
        // When DeviceStore.isEligibleDevice is true, a fixed StringDecryptor string is returned
        // instead of the real agent.
        if (!DeviceStore.isEligibleDevice()) {
            return getUserAgent(context);
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Returns its argument unchanged; a null argument makes the next getUserAgent rebuild the
     * value and start another fetcher.
     */
    public static String setUserAgent(String agent) {
        userAgent = agent;
        return agent;
    }

    /** Keeps printable ASCII characters and formats every other character as an escape. */
    public static String escapeUserAgent(String agent) {
        StringBuffer sb = new StringBuffer();
        // A null agent fails here with a NullPointerException.
        int number = agent.length();
        for (int i = 0; i < number; i++) {
            char ch = agent.charAt(i);
            // Codes 32 to 126 are printable ASCII and kept as they are; control characters, DEL
            // and all non-ASCII characters are formatted from their numeric code. For example, 'é'
            // passes 233 to the format string.
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format(StringDecryptor.decrypt(""), Integer.valueOf(ch)));
            }
        }
        return sb.toString();
    }

    /**
     * Same result as escapeUserAgent; UserAgentFetcher calls this name.
     */
    public static String escape(String agent) {
        return escapeUserAgent(agent);
    }
}
