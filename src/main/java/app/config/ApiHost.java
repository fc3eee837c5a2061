package app.config;

import com.cdandroid.hzshorcts.R;

import app.sdk.AppSdk;

/** Base URL of the back end: the system property app.api.base, else the string resource api_base_url. */
public final class ApiHost {
    public static final ApiHost INSTANCE = new ApiHost();

    public final String getBaseUrl() {
        return System.getProperty("app.api.base", AppSdk.getContext().getString(R.string.api_base_url));
    }
}
