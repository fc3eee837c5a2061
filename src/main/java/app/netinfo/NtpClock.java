/*
 * A process-wide clock that keeps the last NTP result together with the elapsedRealtime reading
 * taken when it arrived, and extrapolates from the pair. now() syncs lazily through NtpClient on
 * the calling thread, using a host from app resources and a 10 second timeout. It syncs again once
 * the extrapolated time has run an hour past the last sync. Because the query blocks on the
 * network, getNtpTimeBlocking refuses the main thread.
 */
package app.netinfo;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.didiglobal.booster.instrument.ShadowExecutors;

import java.util.concurrent.ExecutorService;

public class NtpClock {
    public volatile long elapsedAtSync;
    public volatile long ntpTime;
    public NtpClient client = new NtpClient();
    public ExecutorService executor = ShadowExecutors.newSingleThreadExecutor(StringDecryptor.decrypt(""));

    public interface NtpCallback {
        void onFailure();

        void onSuccess(long time);
    }

    public static NtpClock getInstance() {
        return NtpClockHolder.getInstance();
    }

    @WorkerThread
    public static long getNtpTimeBlocking() {
        // Throws on the main looper thread, since now() may block on a network query.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return getInstance().now();
        }
        throw new RuntimeException(StringDecryptor.decrypt(""));
    }

    /** Returns the synced time advanced by the elapsed time, syncing again after an hour. */
    public final long now() {
        // Zero means no successful sync yet.
        if (this.ntpTime != 0) {
            long ntpTime2 = this.ntpTime + (SystemClock.elapsedRealtime() - this.elapsedAtSync);
            // The difference equals the ticks since the sync, so 3600000 is one hour; the refresh
            // blocks, but the value returned is the one computed before it.
            if (ntpTime2 - this.ntpTime >= 3600000) {
                refresh(null);
            }
            return ntpTime2;
        }
        // On first use, or while every query fails, this blocks for up to the timeout and returns
        // 0 if the sync still fails.
        refresh(null);
        return this.ntpTime;
    }

    /**
     * On failure the previous ntpTime and elapsedAtSync are kept, so now() goes on extrapolating
     * from the last good sync.
     */
    public final void refresh(NtpCallback callback) {
        if (this.client.queryNtpServer(AppSdk.getContext().getString(R.string.ntp_host), 10000)) {
            this.ntpTime = this.client.getNtpTime();
            this.elapsedAtSync = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onSuccess(this.ntpTime);
                return;
            }
            return;
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    public static class NtpClockHolder {
        public static final NtpClock INSTANCE = new NtpClock();

        public static NtpClock getInstance() {
            return INSTANCE;
        }
    }
}
