package app.component;

import app.download.DownloadJobService;
import app.download.DownloadService;
import app.download.TaskEventReceiver;

/** The Android components of the download module, as the manifest declares them. */
public final class ComponentClasses {
    public static Class<?> getServiceClass() {
        return DownloadService.class;
    }

    public static Class<?> getJobServiceClass() {
        return DownloadJobService.class;
    }

    public static Class<?> getSyncJobServiceClass() {
        return DownloadJobService.class;
    }

    public static Class<?> getReceiverClass() {
        return TaskEventReceiver.class;
    }
}
