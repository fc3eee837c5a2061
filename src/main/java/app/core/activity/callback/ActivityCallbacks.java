package app.core.activity.callback;

public class ActivityCallbacks {

    public void onStart() {}
    public void onStop() {}
    public void onSaveState() {}
    public void onEvent(String action, String data) {}
    public void onPause() {}
    public void onLowMemory() {}
    public void onResume() {}
    public void onRestart() {}
    public void onCreate() {}
    public void onDestroy() {}
}
