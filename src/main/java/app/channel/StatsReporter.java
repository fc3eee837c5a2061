/*
 * Sets up network and event reporting once per process. init links ServiceRegistry events to
 * sessions, checks that the given AppInfo class can be instantiated, and calls registerStats; if
 * that fails, it retries once after two seconds on the report executor. registerStats installs a
 * NetworkMonitor listener that folds each request's per-protocol, per-socket and per-package
 * statistics into totals for EventReporter. It then hands queued BundleProviders to the
 * report-side StatsReporter and starts it, and registers ActivityTracker only when the start
 * succeeded.
 */
package app.channel;

import app.core.StringDecryptor;

import android.app.Application;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;

import app.netstats.ExecuteListener;
import app.netstats.ExecuteResult;
import app.netstats.NetworkMonitor;
import reporting.engine.ReportExecutor;
import sdk.stats.core.provider.BundleProvider;
import tormeFen.UyUywRRlt.LVyy.legacy.ServiceRegistry;
import app.strings.AbstractAppInfo;
import app.strings.SessionFactory;
import bolts.Continuation;
import bolts.Task;

public class StatsReporter {

    /**
     * Each registerStats call moves the queued providers to the report-side reporter and then
     * empties this list.
     */
    public static List<BundleProvider> pendingStats = new ArrayList<>();
    public static boolean initialized;
    public static Class<? extends AbstractAppInfo> reporterClass;

    public static void init(final Application application, final Class<? extends AbstractAppInfo> appInfoClass) {
        // Only the listener setup and the instantiation check run under the lock behind the
        // initialized flag; a repeat call returns here without re-registering.
        synchronized (StatsReporter.class) {
            if (initialized) {
                return;
            }
            ServiceRegistry.setEventListener(new ServiceRegistry.EventListener() {
                @Override
                public void onEvent(String tag, int type, Bundle args) {
                    SessionFactory.getSession(tag).sendWithExtras(type, args);
                }
            });
            if (appInfoClass != null) {
                try {
                    // Creating a throwaway instance checks for an accessible no-argument
                    // constructor. Any failure becomes a RuntimeException before initialized is
                    // set, so a later call runs the setup again.
                    Class.forName(appInfoClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecryptor.decrypt(""));
                }
            }
            initialized = true;
        }
        reporterClass = appInfoClass;
        // The delayed retry runs once, and its result is ignored.
        if (!registerStats(application, appInfoClass)) {
            // try again after two seconds
            Task.delay(2000L)
                    .continueWith(new Continuation<Void, Object>() {
                        @Override
                        public Object then(Task<Void> task) {
                            start(application, appInfoClass);
                            return null;
                        }
                    }, ReportExecutor.executor);
        }
    }

    public static boolean isNotStarted(String app) {
        return reporterClass == null;
    }

    public static boolean start(Application application, Class appInfoClass) {
        return registerStats(application, appInfoClass);
    }

    public static boolean registerStats(Application application, final Class<? extends AbstractAppInfo> appInfoClass) {
        NetworkMonitor.setExecuteListener(new ExecuteListener() {
            @Override
            public void onExecuted(final ExecuteResult executeResult) {
                final String responseCode = String.valueOf(executeResult.code);
                final HttpUrl costUrl = executeResult.hostUrl;
                final String cost = costUrl == null ? StringDecryptor.decrypt("") : costUrl.toString();

                String requestParamsUrl = "";
                String realHost;
                final HttpUrl requestUrl = executeResult.requestUrl;
                String requestUrlString = requestUrl == null ? StringDecryptor.decrypt("") : requestUrl.toString();
                // When the host string contains the marker text, only the part before its first
                // '?' is kept as the reported host.
                if (cost.contains(StringDecryptor.decrypt(""))) {
                    realHost = cost.substring(0, cost.indexOf('?'));
                } else {
                    realHost = cost;
                }

                // split the request url into the part before '?' and its query
                if (requestUrlString.contains(StringDecryptor.decrypt(""))) {
                    String requestPath = requestUrlString.substring(0, requestUrlString.indexOf('?'));
                    requestParamsUrl = requestUrlString.length() - requestPath.length() > 1
                            ? requestUrlString.substring(requestUrlString.indexOf('?') + 1, requestUrlString.length())
                            : StringDecryptor.decrypt("");
                    requestUrlString = requestPath;
                }

                // The nearby flag picks one of two fixed strings.
                final String requestNearBy = StringDecryptor.decrypt(executeResult.nearby ? "" : "");

                final IOException error = executeResult.error;
                final String exception = error == null ? StringDecryptor.decrypt("") : error.getMessage();

                final List<ExecuteResult.ProtocolStats> adjustedProtos = executeResult.protocolStats;
                // connectCount counts protocol entries, not sockets.
                int connectCount = adjustedProtos.size();

                final long isReuse = executeResult.reuse;

                long rxBytes = 0;
                long rxCount = 0;
                long txBytes = 0;
                long txCount = 0;
                long packageRxBytes = 0;
                long retransmitBytes = 0;
                long retransmitCount = 0;
                long last = 0;
                // protocol ends up holding the last entry's value, and stays -100 when the list is
                // empty.
                byte protocol = -100;
                long consumingTime = 0;

                JSONArray ipList = new JSONArray();
                int idx = 0;
                ExecuteResult.ProtocolStats protoStatProxy;
                ExecuteResult.SocketStats socketStats;

                String abTags = String.valueOf(executeResult.abTags);

                // Received counts and bytes come from socket stats, and sent, retransmit, timing
                // and package-received totals come from package stats. lastTime is summed across
                // protocol entries.
                while (idx < connectCount) {
                    protoStatProxy = adjustedProtos.get(idx++);
                    protocol = protoStatProxy.protocol;
                    last += protoStatProxy.lastTime;
                    for (int i = 0; i < protoStatProxy.sockets.size(); i++) {
                        socketStats = protoStatProxy.sockets.get(i);
                        rxCount += socketStats.rxCount;
                        rxBytes += socketStats.rxBytes;
                        if (socketStats.address != null && socketStats.address.getAddress() != null) {
                            ipList.put(socketStats.address.getAddress().getHostAddress());
                        }
                    }

                    for (int j = 0; j < protoStatProxy.packages.size(); j++) {
                        ExecuteResult.PackageStats socketPackageStatsProxy = protoStatProxy.packages.get(j);
                        txCount += socketPackageStatsProxy.txCount;
                        retransmitCount += socketPackageStatsProxy.retransmitCount;
                        retransmitBytes += socketPackageStatsProxy.retransmitBytes;
                        consumingTime += socketPackageStatsProxy.consumingTime;
                        txBytes += socketPackageStatsProxy.txBytes;
                        packageRxBytes += socketPackageStatsProxy.rxBytes;
                    }
                }
                EventReporter.reportDetailedEvent(
                        responseCode,
                        realHost,
                        protocol,
                        connectCount,
                        rxCount,
                        rxBytes,
                        last,
                        isReuse,
                        requestNearBy,
                        exception,
                        retransmitCount,
                        retransmitBytes,
                        txCount,
                        txBytes,
                        packageRxBytes,
                        consumingTime,
                        abTags,
                        requestParamsUrl,
                        requestUrlString
                );
            }
        });
        // Queued providers are attached before start, so they are in place when collection begins.
        for (BundleProvider provider : pendingStats) {
            app.report.StatsReporter.getInstance().addProvider(provider);
        }
        pendingStats.clear();

        boolean started = false;
        try {
            // Any exception from start or collect leaves started false, including the
            // NullPointerException from getName when init was given a null class. init then
            // schedules its retry, and ActivityTracker is not registered.
            app.report.StatsReporter.getInstance().start(appInfoClass.getName());
            Bundle args = new Bundle();
            // The collect request carries a single int, 4, under this key.
            args.putInt(StringDecryptor.decrypt(""), 4);
            app.report.StatsReporter.getInstance().collect(args);
            started = true;
        } catch (Exception ignored) {
        }

        if (started) {
            ActivityTracker.register(application);
        }

        return started;
    }
}
