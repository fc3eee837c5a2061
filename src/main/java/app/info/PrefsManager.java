/*
 * A process-wide PrefsManager is built in the static initializer, and its constructor starts
 * InitThread, which lazily creates a base directory, a WatchedPrefs key/value file and an IdFile.
 * WatchedPrefs keeps every entry in an in-memory map that LoadThread fills from disk, and readers
 * block until that load finishes. Each put updates the map and schedules a save on a main-looper
 * handler 500 ms later; the save then runs on a SaveThread that writes a temp file and renames it
 * over the original. File-change events schedule a reload. The static helpers read and write
 * particular keys, and some fall back to SharedPreferences, the channel reader or the id file.
 */
package app.info;

import app.core.StringDecryptor;

import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

public class PrefsManager {

    /**
     * Key under which the app history string is stored; it is assigned in the static block before
     * the instance is created.
     */
    public static final String historyKey;

    /**
     * Built by the static initializer, so the first use of the class constructs it and starts its
     * InitThread.
     */
    public static volatile PrefsManager instance;
    /**
     * These three fields are created lazily with double-checked locking on this, which is why they
     * are volatile.
     */
    public volatile WatchedPrefs prefs;
    public volatile File file;
    public volatile IdFile id;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        historyKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // Created last, so historyKey is already assigned by the time the instance and its
        // background thread exist.
        instance = new PrefsManager();
    }

    /**
     * Starts InitThread, so the prefs file and id file are created off the caller's thread rather
     * than on first access.
     */
    public PrefsManager() {
        InitThread h = new InitThread(this);
        ShadowThread.setThreadName(h, StringDecryptor.decrypt(""));
        h.start();
    }

    /**
     * Empty on purpose: calling it forces class initialization, which runs the static block and so
     * creates the instance and its init thread.
     */
    public static void init() {}

    /**
     * Holds an id string persisted as the first line of a file; the in-memory id stays empty until
     * it has been read or created.
     */
    public static class IdFile {

        public volatile String id = "";
        public final File file;

        public IdFile(File file) {
            this.file = file;
        }

        /**
         * Any read error returns an empty string; an empty file makes readLine return null.
         * Callers test the result with TextUtils.isEmpty, which treats both cases as "no id".
         */
        public final String readFirstLine() {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                return reader.readLine();
            } catch (Exception e) {
                ;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        ;
                    }
                }
            }
            return "";
        }

        /**
         * Overwrites the whole file with the text in the platform default charset and ignores any
         * exception, so the caller cannot tell whether the write succeeded; closing the buffered
         * stream also closes fos.
         */
        public final void writeText(String text) {
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(this.file);
                bos = new BufferedOutputStream(fos);
                bos.write(text.getBytes());
                bos.flush();
            } catch (Exception e) {
                ;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        ;
                    }
                }
            }
        }

        // Builds a 32-character id from random bytes, build number, time and package checksum
        public final String generateId() {
            StringBuilder sb = new StringBuilder(128);
            byte[] randBytes = new byte[6];
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(randBytes);
            // Folds the 6 random bytes big-endian into a non-negative 48-bit value, at most 2^48-1
            // ≈ 2.8e14. In base 36 that is at most 10 digits, since 36^10 ≈ 3.7e15. The padding
            // resource is appended so that substring(0, 10) still has 10 characters when the
            // number is shorter; for rand = 1 the result is "1" followed by the first nine padding
            // characters.
            long rand = 0L;
            for (int i = 0; i < randBytes.length; ++i) {
                rand = rand << 8 | (long) (randBytes[i] & 0xFF);
            }
            String randStr = Long.toString(rand, 36) + AppSdk.getContext().getString(R.string.device_id_padding);
            sb.append(randStr.substring(0, 10));
            sb.append(StringDecryptor.decrypt(""));

            long build = AppSdk.getBuildNumber();
            // Padding is prepended and the last 3 characters are taken, so short build numbers
            // still contribute exactly 3. For example, build 1234 is "ya" in base 36 (34*36+10),
            // giving the last padding character followed by "ya".
            String buildStr = AppSdk.getContext().getString(R.string.device_id_padding) + Long.toString(build, 36);
            sb.append(buildStr.substring(buildStr.length() - 3, buildStr.length()));

            long now = System.currentTimeMillis();
            sb.append(Long.toString(now, 36));

            String pkg = AppSdk.getContext().getPackageName();
            if (TextUtils.isEmpty(pkg)) {
                pkg = StringDecryptor.decrypt("");
            }

            // CRC32 yields 0..2^32-1, which is at most 7 base-36 digits because 36^6 ≈ 2.2e9 <
            // 4.3e9, so this part's length varies with the package name.
            CRC32 crc32 = new CRC32();
            crc32.update(pkg.getBytes(), 0, pkg.getBytes().length);
            sb.append(Long.toString(crc32.getValue(), 36));

            // Forces the length to exactly 32. When the id is short, the last 32-len characters of
            // the prefix plus the time are appended; for len 28 that is the last 4 digits of now.
            // This needs nowStr to have at least 32-len characters, or substring throws. When the
            // id is long, it is truncated at 32.
            int len = sb.length();
            if (len < 32) {
                String nowStr = StringDecryptor.decrypt("") + now;
                sb.append(nowStr.substring(nowStr.length() - 32 + len, nowStr.length()));
            } else if (len > 32) {
                sb.delete(32, len);
            }

            return sb.toString();
        }

        /**
         * Returns the cached id when there is one, otherwise the file contents. Only when both are
         * empty does it enter the synchronized block, re-check, and use the caller's key (or a
         * generated id if the key is empty). An id already written to the file by someone else
         * always takes precedence over the key.
         */
        public String getOrCreateId(String key) {
            if (TextUtils.isEmpty(this.id)) {
                this.id = this.readFirstLine();
                if (TextUtils.isEmpty(this.id)) {
                    synchronized (this) {
                        if (TextUtils.isEmpty(this.id)) {
                            if (TextUtils.isEmpty(key)) {
                                key = this.generateId();
                            }
                            RandomAccessFile raf = null;
                            FileLock lock = null;
                            try {
                                // A lock file guards the id file against concurrent writers
                                raf = new RandomAccessFile(new File(this.file.getAbsolutePath() + StringDecryptor.decrypt("")), StringDecryptor.decrypt(""));
                                // lock() blocks until this process holds the exclusive lock.
                                // Re-reading under the lock means that when two processes both saw
                                // an empty file, the second one finds and adopts the first one's
                                // id instead of writing its own.
                                lock = raf.getChannel().lock();
                                String line = this.readFirstLine();
                                if (!TextUtils.isEmpty(line)) {
                                    key = line;
                                } else {
                                    this.writeText(key);
                                }
                            } catch (Exception e) {
                                String line = this.readFirstLine();
                                if (!TextUtils.isEmpty(line)) {
                                    key = line;
                                } else {
                                    this.writeText(key);
                                }
                            } finally {
                                // The lock is released before its channel's file is closed; close
                                // errors are ignored.
                                if (lock != null) {
                                    try {
                                        lock.release();
                                    } catch (Exception e) {
                                        ;
                                    }
                                }
                                if (raf != null) {
                                    try {
                                        raf.close();
                                    } catch (Exception e) {
                                        ;
                                    }
                                }
                            }
                            // The key is cached even when writeText failed silently, so later
                            // calls in this process return it without reading the file again.
                            this.id = key;
                        }
                    }
                }
            }
            return this.id;
        }

    }

    /**
     * Watches its own file with mask 390 = 2+4+128+256, the same four FileObserver events (MODIFY,
     * ATTRIB, MOVED_TO, CREATE) that onEvent handles, so external changes trigger a reload.
     */
    public static class WatchedPrefs extends FileObserver {

        public final File file;
        /**
         * Guards cache, previousValues and loaded, and also serves as the wait/notify monitor
         * between awaitLoaded and loadFromFile.
         */
        public final Object lock;
        /**
         * Splits each line at its first occurrence, so a key may not contain the separator but a
         * value may; a value containing a newline would be split across lines on reload.
         */
        public final String separator;
        public final Handler handler;
        /**
         * False while a load is pending; getValue and hasKey block until loadFromFile sets it back
         * to true.
         */
        public boolean loaded;
        public Map<String, String> cache;
        /**
         * For each key, the values it replaced since the last write; writeToFile compares these
         * with the current values to decide whether a write is needed.
         */
        public Map<String, Set<String>> previousValues;

        public WatchedPrefs(File file) {
            super(file.getAbsolutePath(), 390);
            this.lock = new Object();
            this.separator = AppSdk.getContext().getString(R.string.prefs_separator);
            this.loaded = false;
            this.file = file;
            this.cache = new HashMap(10);
            this.previousValues = new HashMap(10);
            // Message 100 saves and 101 reloads. Both senders remove any pending message of the
            // same kind first, so each kind is debounced to a single run.
            this.handler = new Handler(this.obtainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            WatchedPrefs.triggerSave(WatchedPrefs.this);
                            break;
                        case 101:
                            WatchedPrefs.triggerLoad(WatchedPrefs.this);
                    }
                }
            };
            // Loading starts before watching, and loaded is false until that load ends, so the
            // first reads wait for the file contents.
            this.startLoad();
            this.startWatching();
        }

        public static void triggerSave(WatchedPrefs prefs) {
            prefs.startSave();
        }

        public static void triggerWrite(WatchedPrefs prefs) {
            prefs.writeToFile();
        }

        public static void triggerLoad(WatchedPrefs prefs) {
            prefs.startLoad();
        }

        public static void triggerReadFile(WatchedPrefs prefs) {
            prefs.loadFromFile();
        }

        /**
         * Tries to load two classes and sleeps 200 ms if either fails, then returns the main
         * looper. Only if getMainLooper throws does it start a handler thread and use that
         * thread's looper instead. The handler only spawns threads, so file I/O never runs on this
         * looper.
         */
        public final Looper obtainLooper() {
            try {
                Class.forName(StringDecryptor.decrypt(""));
                Class.forName(StringDecryptor.decrypt(""));
            } catch (Throwable e) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ie) {
                    ;
                }
            }
            try {
                return Looper.getMainLooper();
            } catch (Throwable e) {
                ShadowHandlerThread local = new ShadowHandlerThread(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                ShadowThread.setThreadName(local, StringDecryptor.decrypt(""));
                local.start();
                return local.getLooper();
            }
        }

        /**
         * Blocks until loaded; returns defValue when the key is absent, and also when the stored
         * value is null.
         */
        public String getValue(String key, String defValue) {
            String value = null;
            this.awaitLoaded();
            synchronized (this.lock) {
                value = this.cache.get(key);
            }
            return value != null ? value : defValue;
        }

        public boolean hasKey(String key) {
            this.awaitLoaded();
            synchronized (this.lock) {
                return this.cache.containsKey(key);
            }
        }

        /**
         * The while loop re-checks after every wakeup. An interrupt is swallowed, so the caller
         * keeps waiting and never returns until some load completes; calling this on the main
         * thread before the first load would therefore block it.
         */
        public final void awaitLoaded() {
            synchronized (this.lock) {
                while (!this.loaded) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                }
                return;
            }
        }

        /**
         * loaded is cleared before the thread starts, so any reader arriving after this call waits
         * for the fresh data rather than reading the old cache.
         */
        public final void startLoad() {
            synchronized (this.lock) {
                this.loaded = false;
            }
            LoadThread h = new LoadThread(this, StringDecryptor.decrypt(""));
            ShadowThread.setThreadName(h, StringDecryptor.decrypt(""));
            h.start();
        }

        /**
         * Parses into a temporary map and ignores lines without the separator. For a line key +
         * separator + value, key maps to value.
         */
        public final void loadFromFile() {
            BufferedReader br = null;
            int sepLength = this.separator.length();
            Map<String, String> tempMap = new HashMap(10);
            try {
                String line;
                int pos;
                br = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
                while ((line = br.readLine()) != null) {
                    pos = line.indexOf(this.separator);
                    if (pos >= 0) {
                        tempMap.put(line.substring(0, pos), line.substring(pos + sepLength, line.length()));
                    }
                }
            } catch (Exception e) {
                // A read error discards the partial result, so a half-read file never replaces the
                // cache.
                tempMap.clear();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        ;
                    }
                }
            }
            // A missing, empty or unreadable file leaves the existing cache untouched, so entries
            // removed from the file on disk stay in memory.
            if (tempMap.size() > 0) {
                synchronized (this.lock) {
                    this.cache.clear();
                    this.cache = tempMap;
                }
            }
            // Runs after both success and caught failure, so waiters in awaitLoaded are released
            // even when the read fails with an exception.
            synchronized (this.lock) {
                this.loaded = true;
                this.lock.notifyAll();
            }
        }

        /**
         * Records the value being replaced, or a placeholder when the key was absent, then
         * restarts a 500 ms save timer. A burst of puts at 0, 200 and 400 ms therefore produces a
         * single save at about 900 ms.
         */
        public void putValue(String key, String value) {
            synchronized (this.lock) {
                Set<String> set = this.previousValues.get(key);
                if (set == null) {
                    set = new HashSet(4);
                    this.previousValues.put(key, set);
                }
                String oldValue = this.cache.remove(key);
                set.add(oldValue != null ? oldValue : StringDecryptor.decrypt(""));
                this.cache.put(key, value);
            }
            this.handler.removeMessages(100);
            this.handler.sendEmptyMessageDelayed(100, 500L);
        }

        public final void startSave() {
            SaveThread h = new SaveThread(this, StringDecryptor.decrypt(""));
            ShadowThread.setThreadName(h, StringDecryptor.decrypt(""));
            h.start();
        }

        /**
         * Copies cache and previousValues under the lock and clears previousValues, so puts that
         * arrive during the write schedule another save instead of being lost. The file is always
         * rewritten in full from the snapshot.
         */
        public final void writeToFile() {
            StringBuilder sb = new StringBuilder(2048);
            Map<String, Set<String>> oldValMap = null;
            Map<String, String> map = null;
            synchronized (this.lock) {
                map = new HashMap(this.cache);
                oldValMap = new HashMap(this.previousValues);
                this.previousValues.clear();
            }
            boolean bNeedSave = false;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Set<String> set = oldValMap.get(key);
                // A key counts as changed only if one of its previous values differs from the
                // current value. Setting "1" over "1" leaves an empty set, so no write happens.
                // Changing "1" to "2" and back to "1" before a save leaves {"2"}, so a write does
                // happen.
                if (set != null && set.size() > 0) {
                    set.remove(value);
                    if (set.size() > 0) {
                        bNeedSave = true;
                        set.clear();
                    }
                }
                sb.append(key);
                sb.append(this.separator);
                sb.append(value);
                sb.append('\n');
            }
            if (bNeedSave) {
                // Watching is paused so that the write and rename do not trigger a reload of our
                // own changes; it is resumed afterwards.
                this.stopWatching();
                File tmpFile = new File(this.file.getAbsoluteFile() + AppSdk.getContext().getString(R.string.prefs_temp_suffix));
                boolean succ = false;
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try {
                    fos = new FileOutputStream(tmpFile);
                    bos = new BufferedOutputStream(fos);
                    bos.write(sb.toString().getBytes());
                    bos.flush();
                    bos.close();
                    succ = true;
                } catch (Exception e) {
                    ;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            ;
                        }
                    }
                }
                map.clear();
                // Only a complete temp file replaces the original, by deleting the original and
                // then renaming the temp file; if the write fails, the temp file is removed and
                // the original is kept.
                if (succ) {
                    if (tmpFile.exists()) {
                        this.file.delete();
                        tmpFile.renameTo(this.file);
                    }
                } else {
                    tmpFile.delete();
                }
                this.startWatching();
            }
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            switch (event & 4095) {
                case 2:
                case 4:
                case 128:
                case 256:
                    long delay = System.currentTimeMillis() % 1001L + 200L;
                    this.handler.removeMessages(101);
                    this.handler.sendEmptyMessageDelayed(101, delay);
            }
        }

    }

    /**
     * Immutable bundle of an id with last and first startup times, built by getStartupRecord from
     * stored values.
     */
    public static class StartupRecord {

        public final String id;
        public final long lastStartupTime;
        public final long firstStartupTime;

        public StartupRecord(String uid, long last, long first) {
            this.id = uid;
            this.lastStartupTime = last;
            this.firstStartupTime = first;
        }

    }

    /**
     * The directory name is the decimal CRC32 of the package name plus a suffix, placed in the
     * no-backup files dir. If that path ends up not being a directory (for example a regular file
     * already has the name), it is deleted and a fixed fallback name in the same parent is used.
     * The result is cached in file.
     */
    public final File getBaseDir() {
        if (this.file == null) {
            synchronized (this) {
                if (this.file == null) {
                    Context context = AppSdk.getContext();
                    String name = context.getPackageName() + StringDecryptor.decrypt("");
                    CRC32 crc32 = new CRC32();
                    crc32.update(name.getBytes(), 0, name.getBytes().length);
                    long hash = crc32.getValue();
                    File filesDir = this.getFilesDirectory(context, false);
                    File tmpFile = new File(filesDir, hash + "");
                    if (!tmpFile.exists()) {
                        tmpFile.mkdirs();
                    }
                    if (!tmpFile.isDirectory()) {
                        tmpFile.delete();
                        tmpFile = new File(filesDir, StringDecryptor.decrypt(""));
                        tmpFile.mkdirs();
                    }
                    this.file = tmpFile;
                }
            }
        }
        return this.file;
    }

    public final File getFilesDirectory(Context context, boolean bBackup) {
        // The no-backup directory is used only when bBackup is false and the API level is 21 or
        // higher; otherwise it is the regular files dir.
        return !bBackup && Build.VERSION.SDK_INT >= 21 ? context.getNoBackupFilesDir() : context.getFilesDir();
    }

    /**
     * The prefs file is named by the decimal CRC32 of the package name plus a suffix and created
     * empty if missing. The WatchedPrefs constructor immediately starts loading and watching it.
     */
    public final WatchedPrefs getPrefs() {
        if (this.prefs == null) {
            synchronized (this) {
                if (this.prefs == null) {
                    File dir = this.getBaseDir();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    String name = AppSdk.getContext().getPackageName() + StringDecryptor.decrypt("");
                    CRC32 crc32 = new CRC32();
                    crc32.update(name.getBytes(), 0, name.getBytes().length);
                    long hash = crc32.getValue();
                    File tmpDir = new File(dir, hash + "");
                    if (!tmpDir.exists()) {
                        try {
                            tmpDir.createNewFile();
                        } catch (IOException e) {
                            ;
                        }
                    }
                    this.prefs = new WatchedPrefs(tmpDir);
                }
            }
        }
        return this.prefs;
    }

    /**
     * The id file name is the CRC32 of the package name plus a resource suffix. The file is not
     * created here, because IdFile reads it and writes to it only when an id is requested.
     */
    public final IdFile getIdFile() {
        if (this.id == null) {
            synchronized (this) {
                if (this.id == null) {
                    File dir = this.getBaseDir();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    String seed = AppSdk.getContext().getPackageName() + AppSdk.getContext().getString(R.string.device_id_file_suffix);
                    CRC32 crc32 = new CRC32();
                    crc32.update(seed.getBytes(), 0, seed.getBytes().length);
                    long hash = crc32.getValue();
                    File tmpDir = new File(dir, hash + "");
                    this.id = new IdFile(tmpDir);
                }
            }
        }
        return this.id;
    }

    public static void putBoolean(boolean val) {
        // Stored as "1" or "0"; shouldDefer reads this same key and treats exactly 1 and 0
        // specially.
        PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_upgraded_key), val ? 1L : 0L);
    }

    public static void putInt(int val) {
        // Delegates to the two-argument overload, which stores the number as decimal text.
        PrefsManager.putInt(AppSdk.getContext().getString(R.string.oaid_support_mode_key), val);
    }

    public static void putInt(String key, int val) {
        PrefsManager.putString(key, val + "");
    }

    public static void putLong(String key, long val) {
        PrefsManager.putString(key, val + "");
    }

    public static void putString(String key, String val) {
        PrefsManager.instance.getPrefs().putValue(key, val);
    }

    public static synchronized void putNonEmptySync(String s) {
        if (!TextUtils.isEmpty(s)) {
            PrefsManager.putString(AppSdk.getContext().getString(R.string.prefs_channel_key), s);
        }
    }

    public static void putNonEmpty(String s) {
        if (!TextUtils.isEmpty(s)) {
            PrefsManager.putString(AppSdk.getContext().getString(R.string.prefs_user_id_key), s);
        }
    }

    public static boolean isMissing() {
        return !PrefsManager.containsKey(StringDecryptor.decrypt(""));
    }

    public static void putPositiveLong(long val) {
        if (val > 0L) {
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_server_first_seen_key), val);
        }
    }

    /**
     * A missing key yields "", which Long.parseLong rejects, so both a missing and a non-numeric
     * value (for example "abc") return the default.
     */
    public static long getLong(String key, long val) {
        long rVal = 0L;
        String stored = PrefsManager.getStringOr(key, "");
        try {
            rVal = Long.parseLong(stored);
        } catch (Exception e) {
            rVal = val;
        }
        return rVal;
    }

    public static int getInt(String key, long val) {
        // Truncating cast: a stored 4294967297 (2^32+1) becomes 1.
        return (int) PrefsManager.getLong(key, val);
    }

    public static final void putNonEmptyValue(String s) {
        if (!TextUtils.isEmpty(s)) {
            PrefsManager.putString(AppSdk.getContext().getString(R.string.oaid_key), s);
        }
    }

    public static void putIfNotEmpty(String s) {
        if (!TextUtils.isEmpty(s)) {
            PrefsManager.putString(StringDecryptor.decrypt(""), s);
        }
    }

    public static boolean containsKey(String key) {
        return PrefsManager.instance.getPrefs().hasKey(key);
    }

    public static String getStringOr(String key, String val) {
        return PrefsManager.instance.getPrefs().getValue(key, val);
    }

    public static long getPersistedLong() {
        return PrefsManager.getLong(AppSdk.getContext().getString(R.string.prefs_first_launch_time_key), 0L);
    }

    public static int getLastInt() {
        // Returns -1 when nothing is stored.
        return getInt(AppSdk.getContext().getString(R.string.oaid_support_mode_key), -1L);
    }

    public static final String getPersistedStringOrEmpty() {
        String value = getStringOr(AppSdk.getContext().getString(R.string.prefs_user_id_key), "");
        // Falls back to a SharedPreferences file only when the prefs store has no value for the
        // user id key.
        return TextUtils.isEmpty(value)
                ? AppSdk.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), "")
                : value;
    }

    /**
     * Checks three sources in order: the prefs store, then SharedPreferences, and finally the id
     * file. The last step passes an empty seed, so a new id is generated and persisted if the file
     * is empty.
     */
    public static String getPersistedIdOrEmpty() {
        String value = getStringOr(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(value)) {
            Context context = AppSdk.getContext();
            value = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), "");
            if (TextUtils.isEmpty(value)) {
                value = getOrCreateId("");
            }
        }
        return value;
    }

    /**
     * Same chain as getPersistedIdOrEmpty, except that the SharedPreferences lookup uses the same
     * resource key as the prefs store.
     */
    public static String getCachedString() {
        String key = AppSdk.getContext().getString(R.string.device_id_key);
        String value = getStringOr(key, "");
        if (TextUtils.isEmpty(value)) {
            Context context = AppSdk.getContext();
            value = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(key, "");
            if (TextUtils.isEmpty(value)) {
                value = getOrCreateId("");
            }
        }
        return value;
    }

    /**
     * True only when both the prefs store and SharedPreferences lack the value.
     */
    public static boolean isPersistedStringMissing() {
        return TextUtils.isEmpty(getStringOr(StringDecryptor.decrypt(""), "")) && TextUtils.isEmpty(AppSdk.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), ""));
    }

    public static String getOrCreateId(String seed) {
        return instance.getIdFile().getOrCreateId(seed);
    }

    /**
     * Falls back from the prefs channel key through two SharedPreferences lookups to
     * ChannelReader; the value found is returned but not written back.
     */
    public static String getStoredIdentifier() {
        String id = getStringOr(AppSdk.getContext().getString(R.string.prefs_channel_key), "");
        if (TextUtils.isEmpty(id)) {
            Context context = AppSdk.getContext();
            id = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), "");
            if (TextUtils.isEmpty(id)) {
                id = context.getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), "");
            }
            if (TextUtils.isEmpty(id)) {
                id = ChannelReader.getChannel(AppSdk.getContext());
            }
        }
        return id;
    }

    public static boolean hasStoredString() {
        // True if either the prefs store or SharedPreferences holds a non-empty value.
        return !TextUtils.isEmpty(getStringOr(AppSdk.getContext().getString(R.string.oaid_key), "")) ? true : !TextUtils.isEmpty(AppSdk.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), ""));
    }

    public static long getLongWithFallback() {
        // A stored 0 counts as "not set" just like a missing value, so it also triggers the
        // SharedPreferences fallback.
        long val = getLong(StringDecryptor.decrypt(""), 0L);
        if (val == 0L) {
            SharedPreferences sp = AppSdk.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
            val = sp.getLong(StringDecryptor.decrypt(""), 0L);
        }
        return val;
    }

    public static long getLongOrDefault() {
        // When no server first-seen time is stored and hasStoredString is true, it falls back to
        // the stored first-launch time.
        long val = getLong(AppSdk.getContext().getString(R.string.prefs_server_first_seen_key), 0L);
        if ((val == 0L) && hasStoredString()) {
            val = getPersistedLong();
        }
        return val;
    }

    /**
     * Each put restarts the 500 ms save timer, so the three values normally reach disk in a single
     * write.
     */
    public static void saveTimes(String uid, long last, long first) {
        PrefsManager.putString(StringDecryptor.decrypt(""), uid);
        PrefsManager.putLong(StringDecryptor.decrypt(""), last);
        PrefsManager.putLong(StringDecryptor.decrypt(""), first);
    }

    /**
     * Writes only once: a null or empty list is ignored, and once the key exists it is never
     * overwritten. Items are joined with a delimiter that has no trailing copy.
     */
    public static void saveList(List<String> list) {
        if ((list != null) && !list.isEmpty()) {
            if (!PrefsManager.containsKey(StringDecryptor.decrypt(""))) {
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                for (String app : list) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append(StringDecryptor.decrypt(""));
                    }
                    sb.append(app);
                }
                PrefsManager.putString(StringDecryptor.decrypt(""), sb.toString());
            }
        }
    }

    // Keeps the oldest entry, the three most recent ones and the new app
    public static boolean saveAppIfMissing(String app) {
        if (TextUtils.isEmpty(app)) {
            return false;
        } else {
            // Returns false without writing if the app is already present. String.split treats the
            // delimiter as a regular expression.
            String history = PrefsManager.getStringOr(PrefsManager.historyKey, null);
            if (!TextUtils.isEmpty(history)) {
                String[] array = history.split(StringDecryptor.decrypt(""));
                for (int index = 0; index < array.length; ++index) {
                    String pkg = array[index];
                    if (TextUtils.equals(app, pkg)) {
                        return false;
                    }
                }
                // For [a,b,c,d,e] plus f, the copy starts at index 5-3 = 2 and yields [a,c,d,e,f].
                // For seven entries [a..g] plus h, it starts at 4 and yields [a,e,f,g,h].
                if (array.length >= 5) {
                    String[] newArr = new String[5];
                    newArr[0] = array[0];
                    newArr[4] = app;
                    System.arraycopy(array, array.length - 5 + 2, newArr, 1, 3);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < newArr.length; ++i) {
                        String pkg = newArr[i];
                        if (sb.length() > 0) {
                            sb.append(StringDecryptor.decrypt(""));
                        }
                        sb.append(pkg);
                    }
                    history = sb.toString();
                } else {
                    // With fewer than five entries, the app is simply appended after a delimiter.
                    history = history + StringDecryptor.decrypt("") + app;
                }
            } else {
                history = app;
            }
            PrefsManager.putString(PrefsManager.historyKey, history);
            return true;
        }
    }

    public static String[] getAppHistory() {
        // Returns null, not an empty array, when no history is stored.
        String hist = PrefsManager.getStringOr(PrefsManager.historyKey, null);
        String[] arr = null;
        if (!TextUtils.isEmpty(hist)) {
            arr = hist.split(StringDecryptor.decrypt(""));
        }
        return arr;
    }

    public static StartupRecord loadStartupRecord() {
        return PrefsManager.getStartupRecord(true);
    }

    /**
     * Missing times come back as 0 and a missing id as an empty string.
     */
    public static StartupRecord getStartupRecord(boolean ignored) {
        String id = PrefsManager.getStringOr(StringDecryptor.decrypt(""), "");
        long last = PrefsManager.getLong(StringDecryptor.decrypt(""), 0L);
        long first = PrefsManager.getLong(StringDecryptor.decrypt(""), 0L);
        return new StartupRecord(id, last, first);
    }

    public static List<String> getProcessNames() {
        return ChannelReader.getChannelList(AppSdk.getContext());
    }

    /**
     * Returns true while the SDK is not ready. A stored flag of 1 returns the negation of the
     * channel/manufacturer test, and a flag of 0 returns false. Any other value, including -1 when
     * the flag is missing, falls to the timed branch.
     */
    public static boolean shouldDefer() {
        if (!AppSdk.isSdkReady()) {
            return true;
        } else {
            long callUrls = PrefsManager.getLong(AppSdk.getContext().getString(R.string.prefs_upgraded_key), -1L);
            if (callUrls == 1L) {
                boolean isNotDev = ChannelReader.getChannel(AppSdk.getContext()).endsWith(StringDecryptor.decrypt("")) && !StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER);
                return !isNotDev;
            } else if (callUrls != 0L) {
                // For example, end = now - 1,000,000 ms exceeds 900,000, so the channel test runs.
                // If the app is in the foreground, the flag is set to 1 so that later calls take
                // the first branch directly.
                long end = PrefsManager.getLong(AppSdk.getContext().getString(R.string.prefs_last_update_time_key), 0L);
                // Only re-evaluated once more than 15 minutes have passed
                if (end > 0L && System.currentTimeMillis() - end > 900000L) {
                    boolean isNotDev = ChannelReader.getChannel(AppSdk.getContext()).endsWith(StringDecryptor.decrypt("")) && !StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER);
                    if (AppSdk.isForeground()) {
                        PrefsManager.putBoolean(true);
                    }
                    return !isNotDev;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Static accessors used by InitThread to create the prefs and id file eagerly.
     */
    public static WatchedPrefs getPrefsFrom(PrefsManager manager) {
        return manager.getPrefs();
    }

    public static IdFile idFileOf(PrefsManager manager) {
        return manager.getIdFile();
    }

}
