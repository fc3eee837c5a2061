package app.core.activity.callback;

// The ad listener: each callback stands for one ad event (see AdLoadTracker, JobConfig).
public class ActivityCallbacks {

    public void onStart() {} // shown
    public void onStop() {} // load failed
    public void onSaveState() {} // released
    public void onEvent(String action, String data) {} // reward / finished: ecpm, info
    public void onPause() {} // reward verified
    public void onLowMemory() {} // show failed
    public void onResume() {} // loaded
    public void onRestart() {} // ready from cache
    public void onCreate() {} // clicked
    public void onDestroy() {} // closed
}
