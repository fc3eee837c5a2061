package app.stats.util;

import android.os.Bundle;

import app.core.StringDecryptor;
import app.bundle.BundleValidator;
import reporting.engine.ReportExecutor;
import app.report.StatsReporter;

public class EventDispatcher {


    // Post the event to the report executor unless its queue is full.
    // On the worker the attributes are validated and the event name selects the reporter method.
    public static void dispatch(final String scope, final int code, final int value, final String namespace,
                                final String topic, final Bundle attrs, final long when,
                                final boolean urgent, final boolean preferSampling, final int prefer) {

        final int maxQueueSize = 0b1111111111;

        // drop the event when the queue is saturated
        if (!(ReportExecutor.executor.getQueue().size() < maxQueueSize)) {
            return;
        }

        ReportExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {

                final boolean safe = BundleValidator.validate(code, attrs);
                if (!safe) return;

                if (StringDecryptor.decrypt("MRcLCwkwLjI=").equals(scope)
                        || StringDecryptor.decrypt("KhYGEjEnIQ==").equals(scope)) {
                    StatsReporter.getInstance().sendPrefixedEvent(scope, code, attrs, value, prefer, when, urgent, preferSampling, namespace, topic);
                } else {
                    StatsReporter.getInstance().sendEvent(scope, code, attrs, value, prefer, when, urgent, preferSampling, namespace, topic);
                }

            }
        });

    }


}
