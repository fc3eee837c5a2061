package com.weldeza.stepcount.project;

import androidx.work.Configuration;
import androidx.work.WorkManager;

// The host's part of the start: Android creates the manifest's content providers (WorkManager's initializer among
// them) between attachBaseContext and onCreate; Robolectric creates a provider only on its first use.
public class HostApplication extends AppTinkerApplication {
    @Override
    public void onCreate() {
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException initializedInThisSandbox) {
            // kept from an earlier test: WorkManager is one per process
        }
        // Android lists this process among the running ones, where WorkManager looks for it before it runs work;
        // Robolectric lists it once this test's ActivityManager is made.
        getSystemService(ACTIVITY_SERVICE);
        super.onCreate();
    }
}
