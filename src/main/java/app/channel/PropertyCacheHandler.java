/*
 * Keeps per-tag event counters in a static Properties table, which init loads from a private file
 * and a handler thread later writes back. countEvent posts message 1, which increments a counter
 * and schedules a save (message 2). scheduleSave posts message 3, which reports each positive
 * counter through EventReporter, clears the table and then saves it. Every change to counts
 * happens in handleMessage on the looper given to init, so init must run first; until then
 * countEvent and scheduleSave do nothing.
 */
package app.channel;

import app.core.StringDecryptor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.device.util.StreamUtils;
import app.stats.util.PrefsStore;
import app.device.util.ProcessNameCache;

public class PropertyCacheHandler implements Handler.Callback {

    /**
     * Prefixing the cached process name keeps a separate file for each process.
     */
    public static final String cacheFileName = ProcessNameCache.getCachedValue() + StringDecryptor.decrypt("");

    public static final Properties counts = new Properties();

    public static Handler handler;

    /**
     * Makes init one-shot: a second call neither creates another handler nor reloads the file.
     */
    public static boolean started = false;

    // number of changes since the cache file was last written
    public int chanceToSave;

    public final Context context;

    public PropertyCacheHandler(Context context) {
        this.context = context;
    }

    public static void scheduleSave() {
        if (handler == null) {
            return;
        }
        // Dropping a pending flush before posting a new one means repeated calls collapse into a
        // single flush three seconds after the last call.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 3000L);
    }

    public static void init(Context context, Looper looper) {
        if (started) {
            return;
        }
        started = true;

        handler = new Handler(looper, new PropertyCacheHandler(context));

        FileInputStream in = null;
        try {
            in = context.openFileInput(cacheFileName);
            if (in != null) {
                counts.load(in);
            } else {
                EventReporter.reportCount(22);
            }
        } catch (IOException ignored) {
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException whose message contains this text deletes the file
            // and reports code 21; other ones, like IOExceptions, are swallowed and the counters
            // start from whatever was loaded.
            if (e.getMessage() != null && e.getMessage().contains(StringDecryptor.decrypt(""))) {
                // delete the cache file and report it
                context.deleteFile(cacheFileName);
                EventReporter.reportCount(21);
            }
        } finally {
            if (in != null) {
                StreamUtils.closeQuietly(in);
            }
        }
    }

    public static void countEvent(String tag) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(1, tag);
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String tag = (String) msg.obj;
                String key = StringDecryptor.decrypt("") + tag;
                int count = 0;
                try {
                    // A missing or unparsable value leaves count at 0, so the first event for a
                    // tag stores "1".
                    count = Integer.parseInt(counts.getProperty(key, StringDecryptor.decrypt("")));
                } catch (NumberFormatException ignored) {
                }

                ++count;
                counts.setProperty(key, String.valueOf(count));
                ++chanceToSave;
                // Below ten unsaved changes the save is pushed back to three seconds after the
                // latest event; on the tenth it jumps to the front of the queue. For example, nine
                // quick events give one save three seconds later, and a tenth saves at once.
                handler.removeMessages(2);
                if (chanceToSave < 10) {
                    handler.sendEmptyMessageDelayed(2, 3000L);
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                }
                break;
            case 2:
                FileOutputStream out = null;
                try {
                    out = context.openFileOutput(cacheFileName, 0);
                    if (out != null) {
                        counts.store(out, null);
                        // The change count is reset only after a successful store, so after a
                        // failed write the next event triggers another save.
                        chanceToSave = 0;
                    }
                } catch (AssertionError ignored) {
                } catch (Exception ignored) {
                } finally {
                    if (out != null) {
                        StreamUtils.closeQuietly(out);
                    }
                }
                break;
            case 3:
                // Each key carrying the prefix yields a tag (the key without the prefix) and its
                // count; keys without it and counts that are zero, negative or unparsable are not
                // reported.
                for (Enumeration en = counts.keys(); en.hasMoreElements(); ) {
                    String inputDeviceId = (String) en.nextElement();
                    if (!inputDeviceId.startsWith(StringDecryptor.decrypt(""))) {
                        continue;
                    }

                    String inputEventsWhere = inputDeviceId.substring(StringDecryptor.decrypt("").length());
                    count = 0;
                    try {
                        count = Integer.parseInt(counts.getProperty(inputDeviceId, StringDecryptor.decrypt("")));
                    } catch (NumberFormatException e) {
                    }

                    if (count <= 0) {
                        continue;
                    }
                    Bundle logs = new Bundle();
                    logs.putString(StringDecryptor.decrypt(""), inputEventsWhere);
                    logs.putInt(StringDecryptor.decrypt(""), count);

                    try {
                        // Spaces successive sends at least a millisecond apart.
                        Thread.sleep(1L);
                    } catch (InterruptedException ignored) {
                    }
                    EventReporter.getSession().sendWithExtras(67297397, logs);
                }

                // After reporting, a timestamp is stored and the table is cleared. Message 2 then
                // writes the empty table, so the same counts are not reported again after a
                // restart.
                PrefsStore.setLong(System.currentTimeMillis());
                counts.clear();
                handler.sendEmptyMessage(2);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
