package tormeFen.LVyy.UR.deviceinfo;

import app.core.StringDecryptor;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.sdk.AppSdk;
import app.device.util.SampleBucket;

public class EventReporter {

    public static void sendEvent(int eventId, Bundle params, boolean sampled) {
        if (sampled && !SampleBucket.isInSample(AppSdk.getContext(), 1)) return;
        AppSdk.sendEvent(StringDecryptor.decrypt(""), eventId, params);
    }

    public static final String[] PRIORITY_KEYS = new String[]{
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    public static class BundleEvent {
        public static void sendBundle(Bundle bundle) {
            sendEvent(84037493, bundle, true);
        }
    }

    public static class PairEvent {
        public static void reportPair(String key, String value) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), key);
            bundle.putString(StringDecryptor.decrypt(""), value);
            sendEvent(84036725, bundle, true);
        }
    }

    public static void reportEvents(Map<String, String> data) {
        if (data == null || data.isEmpty()) return;

        if (data.entrySet().size() <= 20) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                PairEvent.reportPair(entry.getKey(), entry.getValue());
            }
        } else {
            // 先发送优先字段
            int priorityCount = 0;
            for (String key : PRIORITY_KEYS) {
                if (data.containsKey(key)) {
                    PairEvent.reportPair(key, data.get(key));
                    priorityCount++;
                }
            }

            // 依次选择剩余字段，最后一个随机选取
            List<String> keys = new LinkedList<>();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (!isPriorityKey(entry.getKey())) {
                    keys.add(entry.getKey());
                }
            }

            int remaining = 20 - priorityCount;
            for (int i = 0; i < remaining; i++) {
                int idx = remaining - i < 2
                        ? (int) (Math.random() * keys.size())
                        : 0;
                String key = keys.get(idx);
                PairEvent.reportPair(key, data.get(key));
                keys.remove(idx);
            }
        }
    }

    public static boolean isPriorityKey(String key) {
        for (String priority : PRIORITY_KEYS) {
            if (priority.equals(key)) return true;
        }
        return false;
    }
}
