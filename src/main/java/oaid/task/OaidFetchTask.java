/*
 * Runs one identifier fetch for a named source: run reports each stage, waits for prerequisites,
 * requests IDs unless limits block it, then records the outcome. waitIfNeeded may bump a stored
 * fetch counter and reads the install referrer. It then either returns early or loads a remote
 * identity, and otherwise sleeps 300 ms. fetchIds sends an OaidRequest through AsyncTask2, stores
 * fields of the decoded OaidResponse and returns 3 on success or 2 otherwise, while run uses 1
 * when the fetch is skipped. handleResult turns these codes into counter, state and save-task
 * updates.
 */
package oaid.task;

import android.content.Context;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import org.bun.mittmdid.help.MiitHelper;

import app.sdk.AppSdk;
import app.device.util.RemoteIdentityClient;
import app.info.PrefsManager;
import app.prefs.watch.ProviderRegistry;
import app.ids.core.net.OaidRequest;
import app.ids.core.net.OaidResponse;
import app.ids.core.proto.JobConfig;
import app.ids.core.proto.LocationManagerProvider;
import app.ids.core.source.SourceRecorder;
import app.report.stats.StatsReporter;
import app.install.tracking.ClientIdCache;
import app.install.tracking.InstallReferrerReader;
import oaid.provider.OaidStore;
import app.net.ApiResult;
import app.net.AsyncTask2;
import app.net.response.CachedResponseParser;
import okio.BufferedSource;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

// OAID fetch task: optional identity lookup, then requests new IDs
public class OaidFetchTask implements Runnable {

    /**
     * Static, so shared by every task: incremented on each result code 3, and run stops fetching
     * once it reaches 30.
     */
    public static int retryCount;
    public final String source;
    public final boolean forceFetch;

    public OaidFetchTask(String source, boolean forceFetch) {
        this.source = source;
        this.forceFetch = forceFetch;
    }

    public final void waitIfNeeded() {
        if (forceFetch
                && (source.equals(StringDecryptor.decrypt(""))
                || source.equals(StringDecryptor.decrypt(""))
                || source.equals(StringDecryptor.decrypt(""))
                || source.equals(StringDecryptor.decrypt("")))) {
            // The counter rises by one and is clamped: 0 or less becomes 1 and above 4 becomes 3.
            // Example: stored 4 gives 5, then 3; stored -2 gives -1, then 1.
            int next = PrefsManager.getInt(AppSdk.getContext().getString(R.string.oaid_fetch_count_key), 0L) + 1;
            next = next <= 0 ? 1 : next;
            next = next > 4 ? 3 : next;
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_fetch_count_key), next);
        }
        InstallReferrerReader.readReferrer();

        // When OAID is required, a non-empty cached identity ends the wait at once; otherwise the
        // identity is loaded and the 300 ms sleep follows.
        if (ProviderRegistry.config().settings().isOaidRequired()) {
            if (!TextUtils.isEmpty(RemoteIdentityClient.cachedId)) return;
            new RemoteIdentityClient(AppSdk.getContext()).loadIdentity();
        } else {
            // When not required, the wait ends early for two specific sources, when OAID is
            // disabled, or when MiitHelper already has an OAID; only the remaining case sleeps.
            boolean queryFlag = StringDecryptor.decrypt("").equals(source)
                    || StringDecryptor.decrypt("").equals(source);
            if (queryFlag || !ProviderRegistry.config().settings().isOaidEnabled()
                    || !TextUtils.isEmpty(MiitHelper.getOAID())) {
                return;
            }
        }
        try {
            Thread.sleep(300L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Code 3 increments retryCount, lowers the counter for forced sources other than one, sets
     * fetch state 2 for one source, records the source and enqueues the save task. The decrement
     * has no lower bound: stored 0 becomes -1 and stays there.
     */
    public final void handleResult(int resultCode) {
        if (3 == resultCode) {
            retryCount++;
            if (forceFetch && !source.equals(StringDecryptor.decrypt(""))) {
                int next = PrefsManager.getInt(AppSdk.getContext().getString(R.string.oaid_fetch_count_key), 0L) - 1;
                next = next > 4 ? 3 : next;
                PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_fetch_count_key), next);
            }
            if (source.equals(StringDecryptor.decrypt(""))) {
                PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_fetch_state_key), 2L);
            }
            SourceRecorder.record(AppSdk.getContext(), source);
            OaidStore.enqueueSaveTask();
            return;
        }
        // Code 2 moves one source's fetch state from 0 to 1 only, so a state of 2 set by a success
        // is never lowered here; code 1 changes nothing.
        if (2 == resultCode
                && source.equals(StringDecryptor.decrypt(""))
                && PrefsManager.getInt(AppSdk.getContext().getString(R.string.oaid_fetch_state_key), 0L) == 0) {
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_fetch_state_key), 1L);
        }
    }

    public final int fetchIds() {
        Context ctx = AppSdk.getContext();

        AsyncTask2<OaidResponse> task = new AsyncTask2<OaidResponse>(
                ctx,
                new OaidRequest(ctx, source),
                new ResponseDecoder(ctx)
        );

        ApiResult response = task.execute();
        // Success needs code 0 with non-null data; any other response returns 2.
        if (response.code == 0 && response.data != null) {
            OaidResponse data = (OaidResponse) response.data;
            PrefsManager.putNonEmptyValue(data.oaid);

            // The timestamp is written only while the stored one is not positive, so the first
            // positive value is kept.
            if (data.timestamp > 0 && PrefsManager.getLongOrDefault() <= 0L) {
                PrefsManager.putPositiveLong(data.timestamp);
            }

            // The mode is stored and reported only when the SDK is ready and the mode is 1 or 0.
            if (AppSdk.isSdkReady()
                    && (data.mode == 1 || data.mode == 0)) {
                PrefsManager.putInt(data.mode);
                StatsReporter.reportMode(data.mode, source);
            }

            ClientIdCache.recordIdChange(ctx, data.deviceId, source);
            ClientIdCache.storeIds(data.aaid, data.vaid, data.isValid());
            return 3;
        }
        return 2;
    }

    @Override
    public void run() {
        StatsReporter.report(StringDecryptor.decrypt("") + source);
        waitIfNeeded();
        StatsReporter.report(StringDecryptor.decrypt("") + source);

        int result;
        // Fetching needs fewer than 30 earlier successes and either a forced fetch or background
        // work not allowed; otherwise result 1 goes to handleResult, which ignores it.
        if (retryCount < 30
                && (forceFetch || !AppSdk.isBackgroundAllowed())) {
            result = fetchIds();
            StatsReporter.report(StringDecryptor.decrypt("") + source);
        } else {
            result = 1;
        }

        StatsReporter.report(StringDecryptor.decrypt("") + source);
        handleResult(result);
        StatsReporter.report(StringDecryptor.decrypt("") + source);
    }

    /**
     * Decodes the response body. onBodySource reads and drops a two-byte short from the stream.
     * parse reads a JobConfig from the buffer and returns null if it or its provider section is
     * absent; otherwise it copies the provider fields into an OaidResponse.
     */
    public static class ResponseDecoder extends CachedResponseParser<OaidResponse> {
        public ResponseDecoder(Context ctx) {
            super(ctx);
        }

        @Override
        public OaidResponse decode(java.nio.ByteBuffer buf) {
            return parse(buf);
        }

        @Override
        public void onBodySource(BufferedSource reader) throws java.io.IOException {
            reader.readShort();
        }

        public OaidResponse parse(ByteBuffer buf) {
            JobConfig payload = JobConfig.fromBuffer(buf);
            if (payload == null) return null;
            LocationManagerProvider d = payload.getProvider();
            if (d == null) return null;
            return new OaidResponse(
                    d.getOaid(), d.getAaid(), d.getVaid(), d.getTimestamp(),
                    d.getUdid(), d.getMode(), d.getDeviceId(), d.isSupported(),
                    d.getSessionId(), d.getInstallId(), d.getRegion(),
                    d.getCarrier(), d.getModel(), d.getBrand(),
                    d.getOsVersion(), d.getAppVersion(), d.getChannel(),
                    d.getLocale(), d.getSignature());
        }
    }
}
