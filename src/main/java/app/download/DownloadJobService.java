package app.download;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Jobs 0x200023 (start the downloads) and 0x200100 (wake the scheduler): both start the download service. */
public class DownloadJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadManager.getInstance(this).startService(false, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
