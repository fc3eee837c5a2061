package app.loader.probe;

import android.content.Context;
import android.text.TextUtils;

// A proxy set for the process (http or https) counts as suspicious
public class ContextProbe {
    private final Context context;

    public ContextProbe(Context context) {
        this.context = context;
    }

    public boolean detect() {
        return context != null
                && (!TextUtils.isEmpty(System.getProperty("http.proxyHost")) || !TextUtils.isEmpty(System.getProperty("https.proxyHost")));
    }
}
