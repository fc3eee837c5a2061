package app.netstats;

/** Holds the listener that receives per-request network statistics. */
public class NetworkMonitor {
    public static volatile ExecuteListener executeListener;

    public static void setExecuteListener(ExecuteListener listener) {
        executeListener = listener;
    }
}
