/*
 * Stores download records in a content provider reached through a ContentResolver and reads them
 * back through a cursor wrapper that turns raw status codes into flag and reason values. Rows are
 * inserted from a Request2, from a DownloadInfo or from a file already on disk, and each insert
 * returns the new row id parsed from the returned URI, or -1. A shared instance from getInstance
 * holds the application context, resolver and base URI used by every call. Adding a listener first
 * registers a broadcast receiver, then stores the listener globally or under a record id.
 * startDownloadService picks between starting a service, starting it in the foreground, or
 * scheduling a JobScheduler job with the fixed id 2097187, by API level, running services and
 * active work.
 */
package app.download;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import app.component.ComponentClasses;
import app.core.StringDecryptor;
import app.background.entity.LyricsJson;
import app.remote.playlist.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are normally obtained through getInstance, but the constructor is public, so each
 * separately built instance keeps its own listener lists and receiver flag.
 */
public class DownloadManager {
    public static final String idColumn;
    public static final String filenameColumn;
    public static final String statusColumn;
    /**
     * Column list passed by query() to Query.runQuery. DownloadCursor looks columns up by name, so
     * any column it reads must be in this list for its lookups to find an index.
     */
    public static final String[] projection;
    /**
     * Filled lazily by getInstance; later calls return the same object whatever context they pass.
     */
    public static DownloadManager instance = null;

    static {
        StringDecryptor.decrypt("");
        idColumn = DownloadContract.ID;
        filenameColumn = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        statusColumn = DownloadContract.STATUS;
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        projection = new String[]{
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
    }

    public ContentResolver resolver;
    public Context context;

    /**
     * Read by hasActiveDownloads: a non-null notification with a state other than -1 counts as
     * active work without any query.
     */
    public NotificationInfo currentStatus;

    /**
     * Overwritten by every addRequest call with that request's visibleInDownloadsUi value.
     */
    public boolean visible;
    public Uri baseUri = null;
    /**
     * Listeners that are not tied to a record id, added by addListener(TaskListener).
     */
    public List<TaskListener> requests = new ArrayList();
    /**
     * Listeners keyed by record id; addRequest adds a request's owner here under the new row id.
     */
    public Map<Long, List<TaskListener>> listenersById = new HashMap();
    public TaskEventReceiver observer = new TaskEventReceiver();
    /**
     * Guarded by the class lock in registerObserver so the receiver is registered at most once per
     * instance.
     */
    public boolean observerRegistered = false;
    public String packageName;
    public DownloadListener notifier;
    public NetworkHelper systemFacade;
    public ProviderUris storageManager;

    /**
     * Keeps the application context rather than the caller's, so the long-lived shared instance
     * does not hold on to the caller's context.
     */
    public DownloadManager(Context context, String packageName) {
        // Created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Null intents and null actions are ignored before the action is compared.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (StringDecryptor.decrypt("").equals(action)) {
                    // Passes true as the first argument, so the service start happens only if some
                    // record still has an unfinished status.
                    DownloadManager.this.startService(true, true);
                }
            }
        };
        this.visible = true;
        this.packageName = packageName;
        this.context = context.getApplicationContext();
        this.resolver = this.context.getContentResolver();
        // Base URI for every update and query; insert methods fetch the content URI again from
        // DownloadContract on each call.
        this.baseUri = DownloadContract.getContentUri(this.context);
        this.storageManager = new ProviderUris(this.context);
    }

    /**
     * Synchronized so two threads cannot each build an instance; the package name comes from the
     * first caller's context only.
     */
    public synchronized static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context, context.getPackageName());
        }
        return instance;
    }


    /**
     * Looks up ActivityManager under a service name read from a string resource, then compares the
     * class name of up to 100 running services. A missing manager or any exception during the
     * lookup gives false.
     */
    public static boolean isServiceRunning(String className, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(context.getString(R.string.download_activity_service));
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);
            for (ActivityManager.RunningServiceInfo info : list) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        } catch (Exception ass) {
        }
        return false;
    }

    /**
     * The context is not used. Casting the first factor to long makes the whole product long:
     * 1024*1024*1024*4 = 4294967296, whereas the same product in int arithmetic overflows to 0.
     */
    public static Long getMaxBytes(Context context) {
        return Long.valueOf((long) 1024 * 1024 * 1024 * 4);
    }

    /**
     * Produces selection arguments in the same order as the ids; an empty array gives an empty
     * array.
     */
    public static String[] toStringArray(long[] longArray) {
        String[] result = new String[longArray.length];
        for (int i = 0; i < longArray.length; i++) {
            result[i] = Long.toString(longArray[i]);
        }
        return result;
    }

    /**
     * Builds one placeholder clause per id from the ID_SELECTION pieces: piece 0, then idColumn
     * plus piece 2 for each id with piece 1 between them, then piece 3. For three ids the pattern
     * is 0, id2, 1, id2, 1, id2, 3, so the placeholder count equals ids.length and must be paired
     * with toStringArray of the same array.
     */
    public static String buildIdSelection(long[] ids) {
        StringBuilder selection = new StringBuilder();
        selection.append(DownloadContract.ID_SELECTION[0]);
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                selection.append(DownloadContract.ID_SELECTION[1]);
            }
            selection.append(idColumn);
            selection.append(DownloadContract.ID_SELECTION[2]);
        }
        selection.append(DownloadContract.ID_SELECTION[3]);
        return selection.toString();
    }

    public NotificationInfo getCurrentStatus() {
        return currentStatus;
    }


    /**
     * Always sets DELETED to 1, and sets VISIBILITY to the given flag. A single id is updated
     * through its own appended URI with no selection; several ids go through the base URI with a
     * placeholder selection. Returns the resolver's count of updated rows.
     */
    public int updateRecords(boolean visible, long... id) {
        if (id == null || id.length == 0) {
            // Null or empty id arrays are rejected before any update.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        ContentValues values = new ContentValues();
        values.put(DownloadContract.DELETED, 1);
        values.put(DownloadContract.VISIBILITY, visible);
        if (id.length == 1) {
            return this.resolver.update(ContentUris.withAppendedId(this.baseUri, id[0]), values, null, null);
        }
        return this.resolver.update(this.baseUri, values, buildIdSelection(id), toStringArray(id));
    }

    /**
     * Same deletion mark as updateRecords, with visibility forced to false.
     */
    public int hideRecords(long... id) {
        return updateRecords(false, id);
    }

    /**
     * Inserts the request's values, parses the row id from the last path segment of the returned
     * URI, and registers the request's owner for that id. A null URI, a non-numeric segment or any
     * other exception gives -1, and then no listener is added.
     */
    public long addRequest(Request2 request) {
        try {
            visible = request.isVisibleInDownloadsUi();
            ContentValues values = request.toContentValues(packageName);
            Uri downloadUri = resolver.insert(DownloadContract.getContentUri(context), values);
            if (downloadUri == null) {
                return -1;
            }
            long id = Long.parseLong(downloadUri.getLastPathSegment());
            if (Request2.getOwner(request) != null) {
                addListener(id, Request2.getOwner(request));
            }
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds a row from a DownloadInfo with status 200. The file name column falls back to the
     * title when fileName is null or empty, so fileName "" with title "song" stores "song". The
     * extra tag is written only when non-empty, and updateSchedule is stored as given.
     */
    public final ContentValues buildContentValues(DownloadInfo info, boolean updateSchedule) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), 6);
        values.put(StringDecryptor.decrypt(""), info.title);
        values.put(DownloadManager.filenameColumn, TextUtils.isEmpty(info.fileName) ? info.title : info.fileName);
        values.put(StringDecryptor.decrypt(""), info.url);
        values.put(StringDecryptor.decrypt(""), info.mimeType);
        values.put(StringDecryptor.decrypt(""), true);
        values.put(statusColumn, 200);
        values.put(StringDecryptor.decrypt(""), false);
        values.put(StringDecryptor.decrypt(""), true);
        values.put(StringDecryptor.decrypt(""), info.lastModified);
        values.put(StringDecryptor.decrypt(""), info.totalBytes);
        values.put(StringDecryptor.decrypt(""), 0);
        values.put(StringDecryptor.decrypt(""), info.cookies);
        values.put(StringDecryptor.decrypt(""), info.description);
        values.put(StringDecryptor.decrypt(""), info.flags);
        values.put(StringDecryptor.decrypt(""), info.userAgent);
        values.put(StringDecryptor.decrypt(""), info.visibleInDownloads);
        if (!TextUtils.isEmpty(info.extraTag)) {
            values.put(StringDecryptor.decrypt(""), info.extraTag);
        }
        values.put(StringDecryptor.decrypt(""), updateSchedule);
        return values;
    }


    /**
     * getPendingJob needs API 24, which matches the annotation. Because the method returns while
     * job 2097187 is pending, repeated calls never replace the queued job or its extras.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final void scheduleJob(Context context, boolean moveToFinal, int scanType) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(context.getString(R.string.download_job_service));
        JobInfo job = jobScheduler.getPendingJob(2097187);
        if (job != null) { //任务已经存在
            return;
        }
        try {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(StringDecryptor.decrypt(""), moveToFinal);
            extras.putInt(StringDecryptor.decrypt(""), scanType);
            // The job carries moveToFinal and scanType in its extras and targets the job service
            // class from ComponentClasses.
            JobInfo.Builder builder = new JobInfo.Builder(2097187, new ComponentName(context.getPackageName(), ComponentClasses.getJobServiceClass().getName()));
            // Latency 0 with a 30000 ms override deadline lets the job run at once and forces it
            // within 30 seconds even if other constraints are unmet.
            builder.setMinimumLatency(0)
                    .setOverrideDeadline(30000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)//网络连接是否有关系
                    .setRequiresCharging(false)//设备在充电状态的时候，是否执行。
                    .setRequiresDeviceIdle(false)//设备在空闲状态的时候，是否执行。
                    .setExtras(extras);
            // Exceptions from building or scheduling the job are swallowed; the earlier
            // getPendingJob call is outside this try.
            jobScheduler.schedule(builder.build());
        } catch (Exception ignored) {

        }
    }

    /**
     * Shorthand for startDownloadService with scanType 0.
     */
    public void startService(boolean checkUnfinishedDownloads, boolean moveToFinal) {
        startDownloadService(checkUnfinishedDownloads, moveToFinal, 0);
    }

    /**
     * 启动Service，在请求中完成对下载任务的处理
     */
    public void startDownloadService(boolean checkUnfinishedDownloads, boolean moveToFinal, int scanType) {
        // With the check flag set, nothing starts unless hasUnfinishedRecords finds a row with an
        // unfinished status.
        if (checkUnfinishedDownloads && !hasUnfinishedRecords()) {
            return;
        }

        // From API 26 an app may not start a background service with startService while in the
        // background, so this branch uses startForegroundService or a scheduled job instead.
        if (Build.VERSION.SDK_INT >= 26) {
            // A service that is already running gets the new moveToFinal and scanType extras
            // delivered through another start call.
            if (isServiceRunning(ComponentClasses.getServiceClass().getName(), context)) {
                try {
                    Intent service = new Intent();
                    service.setClassName(context.getPackageName(),
                            ComponentClasses.getServiceClass().getName());
                    service.putExtra(StringDecryptor.decrypt(""), moveToFinal);
                    service.putExtra(StringDecryptor.decrypt(""), scanType);
                    service.setPackage(context.getPackageName());
                    context.startForegroundService(service);
                } catch (Exception ignored) {

                }
            } else {
                // With active work and no running service, the service is started in the
                // foreground and any pending job 2097187 is cancelled, so only the service handles
                // the work. Exceptions in this branch are not caught.
                if (hasActiveDownloads()) {
                    Intent service = new Intent();
                    service.setClassName(context.getPackageName(),
                            ComponentClasses.getServiceClass().getName());
                    service.putExtra(StringDecryptor.decrypt(""), moveToFinal);
                    service.putExtra(StringDecryptor.decrypt(""), scanType);
                    service.setPackage(context.getPackageName());
                    context.startForegroundService(service);
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(context.getString(R.string.download_job_service));
                    JobInfo job = jobScheduler.getPendingJob(2097187);
                    if (job != null) {
                        jobScheduler.cancel(2097187);
                    }
                } else {
                    // Without active work, the job is scheduled instead; scheduleJob does nothing
                    // while one is already pending.
                    scheduleJob(context, moveToFinal, scanType);
                }
            }
        } else {
            // Below API 26 a plain startService is used, and any exception is swallowed.
            try {
                Intent service = new Intent();
                service.setClassName(context.getPackageName(),
                        ComponentClasses.getServiceClass().getName());
                service.putExtra(StringDecryptor.decrypt(""), moveToFinal);
                service.putExtra(StringDecryptor.decrypt(""), scanType);
                service.setPackage(context.getPackageName());
                context.startService(service);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Checks the in-memory notification state first and only then queries the provider. It returns
     * true on the first row whose status is neither a client or server error nor completed; a null
     * cursor gives false.
     */
    public boolean hasActiveDownloads() {
        if (currentStatus != null && currentStatus.notification != null && currentStatus.state != -1) {
            return true;
        }
        Cursor cursor = resolver.query(baseUri, null,
                StringDecryptor.decrypt(""),
                new String[]{StringDecryptor.decrypt("")},
                StringDecryptor.decrypt(""));
        if (cursor == null) {
            return false;
        }
        try {
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(statusColumn));
                if (!DownloadContract.isClientOrServerError(status)
                        && !DownloadContract.isCompletedStatus(status)) {
                    return true;
                }
            }
        } finally {
            // Closing in finally also covers the early return inside the loop.
            cursor.close();
        }
        return false;
    }


    public DownloadListener getNotifier() {
        return notifier;
    }


    public NetworkHelper getNetworkHelper() {
        return systemFacade;
    }


    public ProviderUris getStorageManager() {
        return storageManager;
    }


    public List<TaskListener> getRequests() {
        return requests;
    }


    /**
     * Inserts a DownloadInfo row with updateSchedule false. Returns -1 when there is no resolver
     * or the insert yields no URI; a non-numeric last segment is not caught here.
     */
    public long insert(DownloadInfo info) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildContentValues(info, false));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Same as the one-argument form, with updateSchedule passed through to buildContentValues.
     */
    public long insert(DownloadInfo info, boolean updateSchedule) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildContentValues(info, updateSchedule));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Describes a file already on disk as a finished row with status 200: parent directory, name,
     * absolute path, a hash of that path, and the length written to two columns. File.length() and
     * lastModified() return 0 for a missing file, and getParent() is null for a bare name.
     */
    public final ContentValues buildFileValues(File file, String url, int scanType, boolean updateSchedule) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), packageName);
        values.put(StringDecryptor.decrypt(""), 6);
        values.put(StringDecryptor.decrypt(""), file.getParent());
        values.put(DownloadManager.filenameColumn, file.getName());
        values.put(StringDecryptor.decrypt(""), file.getAbsolutePath());
        values.put(StringDecryptor.decrypt(""), false);
        values.put(DownloadManager.statusColumn, 200);
        values.put(StringDecryptor.decrypt(""), false);
        values.put(StringDecryptor.decrypt(""), true);
        values.put(StringDecryptor.decrypt(""), file.length());
        values.put(StringDecryptor.decrypt(""), file.length());
        values.put(StringDecryptor.decrypt(""), file.lastModified());
        values.put(StringDecryptor.decrypt(""), 0);
        values.put(StringDecryptor.decrypt(""), IoUtils.hashOf(file.getAbsolutePath()));
        values.put(StringDecryptor.decrypt(""), scanType);
        values.put(StringDecryptor.decrypt(""), url);
        values.put(StringDecryptor.decrypt(""), updateSchedule);
        return values;
    }

    /**
     * Uses an empty url, scanType 0 and updateSchedule false.
     */
    public long insert(File file) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildFileValues(file, "", 0, false));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Like insert(File) but with the caller's url and scanType; updateSchedule stays false.
     */
    public long insert(File file, String url, int scanType) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildFileValues(file, url, scanType, false));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Passes all four values straight to buildFileValues.
     */
    public long insert(File file, String url, int scanType, boolean updateSchedule) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildFileValues(file, url, scanType, updateSchedule));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Uses an empty url and scanType 0 with the caller's updateSchedule.
     */
    public long insert(File file, boolean updateSchedule) {
        if (null != this.resolver) {
            Uri newUri = this.resolver.insert(DownloadContract.getContentUri(this.context), buildFileValues(file, "", 0, updateSchedule));
            if (newUri == null) {
                return -1;
            }
            return Long.parseLong(newUri.getLastPathSegment());
        }
        return -1;
    }

    /**
     * Writes an empty string into two columns of the one row whose id matches, through the
     * placeholder selection rather than an appended URI.
     */
    public void resetRecord(long id) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), "");
        values.put(StringDecryptor.decrypt(""), "");
        this.resolver.update(this.baseUri, values, buildIdSelection(new long[]{id}), toStringArray(new long[]{id}));
    }

    /**
     * Negative ids are rejected. The receiver is registered before the listener is stored, a list
     * is created on the first listener for an id, and a listener already in that id's list (by
     * equals) is not added again.
     */
    public synchronized void addListener(long id, TaskListener observer) {
        if (id < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        registerObserver();
        if (!listenersById.containsKey(id)) {
            listenersById.put(id, new ArrayList());
        }
        if (!((List) listenersById.get(id)).contains(observer)) {
            ((List) listenersById.get(id)).add(observer);
        }
    }

    /**
     * Null listeners are rejected; an equal listener already in the list is not added a second
     * time.
     */
    public synchronized void addListener(TaskListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        registerObserver();
        if (!requests.contains(observer)) {
            requests.add(observer);
        }
    }

    /**
     * Returns the map itself, so changes made by callers affect the stored listeners directly.
     */
    public Map<Long, List<TaskListener>> getListenersById() {
        return listenersById;
    }

    /**
     * A null cursor from the resolver is passed back as null; otherwise the cursor is wrapped so
     * status, reason and local URI columns are translated on read.
     */
    public Cursor query(Query query) {
        Cursor underlyingCursor = query.runQuery(this.resolver, projection, this.baseUri);
        if (underlyingCursor == null) {
            return null;
        }
        return new DownloadCursor(underlyingCursor, this.baseUri);
    }

    /**
     * Updates one row through its appended URI and returns the updated row count.
     */
    @VisibleForTesting
    public int update(long id, ContentValues values) {
        return this.resolver.update(ContentUris.withAppendedId(this.baseUri, id), values, null, null);
    }

    /**
     * Locks on the class object, not the instance. The flag is set before registerReceiver, so a
     * registration that throws is not tried again. The receiver is registered on the application
     * context.
     */
    public final void registerObserver() {
        synchronized (DownloadManager.class) {
            if (!observerRegistered) {
                // Register this observer in appContext
                observerRegistered = true;
                try {
                    context.registerReceiver(observer, observer.createIntentFilter());
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Scans every row, with no selection, in the given sort order and returns true at the first
     * status DownloadContract counts as unfinished; a null cursor gives false.
     */
    public boolean hasUnfinishedRecords() {
        Cursor cursor = resolver.query(baseUri, null, null, null,
                StringDecryptor.decrypt(""));
        if (cursor == null) {
            return false;
        }
        try {
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(statusColumn));
                if (DownloadContract.isUnfinishedStatus(status)) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Set from outside this class; hasActiveDownloads treats state -1 as not active even when a
     * notification exists.
     */
    public static class NotificationInfo {
        public int visibility;
        public int state;
        public Class targetClass;
        public Notification notification;
    }

    /**
     * Query settings: ids limit the rows by id, filterFlags is a bit mask of status groups,
     * sortDirection 1 selects one order string and any other value the other, and includeDeleted
     * adds one more clause.
     */
    public static class Query {
        public long[] ids = null;
        public Integer filterFlags = null;
        public String orderBy = StringDecryptor.decrypt("");
        public int sortDirection = 2;
        public boolean includeDeleted = false;

        public Query setIds(long... ids) {
            this.ids = ids;
            return this;
        }

        /**
         * All parts are joined with one fixed joiner. Only the id part uses selection arguments;
         * status values are written into the clause text, so the argument count always equals the
         * number of ids.
         */
        public Cursor runQuery(ContentResolver resolver,
                               String[] projection,
                               Uri baseUri) {
            List<String> selectionParts = new ArrayList<>();
            String[] selectionArgs = null;

            if (ids != null) {
                selectionParts.add(buildIdSelection(ids));
                selectionArgs = toStringArray(ids);
            }

            if (filterFlags != null) {
                List<String> flagParts = new ArrayList<>();
                // Each bit adds a clause on raw status values, and the bits are the same numbers
                // statusToFlag returns: 1 for 190, 2 for 192, 4 for 193, 0x40 for 195 and 196,
                // 0x20 for 194, 8 for 200. For filterFlags 9 (1 and 8), clauses for 190 and 200
                // are built.
                if ((filterFlags & 1) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 190));
                }
                if ((filterFlags & 2) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 192));
                }
                if ((filterFlags & 4) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 193));
                }
                if ((filterFlags & 0x40) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 195));
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 196));
                }
                if ((filterFlags & 0x20) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 194));
                }
                if ((filterFlags & 8) != 0) {
                    flagParts.add(buildEqualsClause(StringDecryptor.decrypt(""), 200));
                }
                if ((filterFlags & 0x10) != 0) {
                    // Bit 0x10 adds one compound clause built around 400 and 600, the bounds of
                    // the range that statusToFlag maps to 16.
                    flagParts.add(StringDecryptor.decrypt("") +
                            buildEqualsClause(StringDecryptor.decrypt(""), 400) +
                            StringDecryptor.decrypt("") +
                            buildEqualsClause(StringDecryptor.decrypt(""), 600) +
                            StringDecryptor.decrypt(""));
                }
                // With filterFlags 0 no bit matches, so joinClauses returns an empty string and
                // that is added as a part.
                selectionParts.add(joinClauses(StringDecryptor.decrypt(""), flagParts));
            }

            if (includeDeleted) {
                selectionParts.add(StringDecryptor.decrypt(""));
            }

            // This clause is added to every query, whatever the other settings.
            selectionParts.add(StringDecryptor.decrypt(""));
            String selection = joinClauses(StringDecryptor.decrypt(""), selectionParts);
            // sortDirection 1 picks the first string; the default 2 and every other value pick the
            // second.
            String sortDirectionStr = StringDecryptor.decrypt(sortDirection == 1 ? "" : "");
            return resolver.query(baseUri, projection, selection, selectionArgs, orderBy + " " + sortDirectionStr);
        }

        /**
         * Concatenates a fixed prefix, the column name, a fixed middle, the integer and a fixed
         * suffix, so the value is written into the text instead of being passed as an argument.
         */
        public final String buildEqualsClause(String rname, int value) {
            return StringDecryptor.decrypt("") +
                    rname +
                    StringDecryptor.decrypt("") +
                    value +
                    StringDecryptor.decrypt("");
        }

        /**
         * Puts the joiner only between parts, never before the first or after the last: parts a,
         * b, c with joiner J give aJbJc, and no parts give an empty string.
         */
        public final String joinClauses(String joiner, Iterable<String> parts) {
            StringBuilder joined = new StringBuilder();
            boolean first = true;
            for (String part : parts) {
                if (!first) {
                    joined.append(joiner);
                }
                joined.append(part);
                first = false;
            }
            return joined.toString();
        }
    }

    public static class Request2 {
        public String destinationPath;//要保存的文件路径
        public List<Pair<String, String>> requestHeaders = new ArrayList();
        public CharSequence title;//该请求的标题
        public CharSequence description;
        public String mimeType;//要下载的媒体类型
        /**
         * Copied into the networks column by toContentValues; setAllowedNetworks replaces it.
         */
        public int allowedNetworks = 1;
        public boolean allowedOverRoaming = true;
        public boolean visible = true;//下载管理UI中是否可见
        public long totalBytes = -1;
        public boolean paused = false;
        public int retryMode = 2;
        public int flags = 0;
        public Uri sourceUri;//资源的下载路径
        public String userAgent = "";
        public String referer = "";
        public String extraTag = "";
        public Uri destinationUri;
        public String cookieData;
        public TaskListener owner;
        /**
         * Written only when positive; 0, the default, leaves the column out.
         */
        public int maxRetries;
        public boolean completed = false;
        public boolean visibleInDownloadsUi = true;

        /**
         * A null uri throws NullPointerException through throw null. The scheme must equal one of
         * the two DownloadContract.SCHEMES entries; otherwise the exception message ends with the
         * uri.
         */
        public Request2(Uri uri) {
            if (uri == null) {
                throw null;
            }
            String scheme = uri.getScheme();
            if (scheme == null || (!scheme.equals(DownloadContract.SCHEMES[0]) && !scheme.equals(DownloadContract.SCHEMES[1]))) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + uri);
            }
            this.sourceUri = uri;
        }

        public Request2 setRetryMode(int retryMode) {
            this.retryMode = retryMode;
            return this;
        }

        public Request2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Creates the directory and any missing parents; a failed mkdirs, or an existing path that
         * is not a directory, throws IllegalStateException before the destination is set.
         */
        public Request2 setDestinationDir(String fullPathName, String subPath) {
            File file = new File(fullPathName);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + file.getAbsolutePath());
                }
            } else if (!file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + StringDecryptor.decrypt(""));
            }
            setDestinationFile(file, subPath);
            return this;
        }

        public Request2 setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * A null path clears destinationUri but leaves destinationPath as it was. With base /x and
         * path a.mp3 the URI is the file URI of /x with a.mp3 appended, and the path is /x, then
         * SEPARATOR, then a.mp3.
         */
        public final void setDestinationFile(File base, String path) {
            if (path == null) {
                destinationUri = null;
            } else {
                destinationUri = Uri.withAppendedPath(Uri.fromFile(base), path);
                destinationPath = base.getAbsolutePath() + DownloadContract.SEPARATOR + path;
            }
        }

        public ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            // The assert runs only when assertions are enabled; the constructor already rejects a
            // null uri.
            assert sourceUri != null;
            values.put(DownloadContract.URI, sourceUri.toString());
            values.put(DownloadContract.NO_INTEGRITY, true);
            values.put(DownloadContract.PACKAGE, packageName);

            String destinationKey;
            int destinationType;
            // Both branches write the same key; completed requests get type 5 and others type 4,
            // both of which DownloadCursor.getLocalUri treats as file-backed.
            if (completed) {
                destinationKey = DownloadContract.DESTINATION;
                destinationType = 5;
            } else {
                destinationKey = DownloadContract.DESTINATION;
                destinationType = 4;
            }
            values.put(destinationKey, destinationType);

            if (destinationUri != null) {
                values.put(DownloadContract.HINT, destinationUri.toString());
            }

            // When the MIME type matches or either URI contains the marker, and a destination path
            // is set, the path is rewritten so the file lands inside a new folder named from part
            // of its own name.
            if ((LyricsJson.parser.isMatch(mimeType, "") || UrlUtil.containsMarker(sourceUri.toString())
                    || (destinationUri != null && UrlUtil.containsMarker(destinationUri.toString())))
                    && !TextUtils.isEmpty(destinationPath)) {
                int nameQueryIndex = destinationPath.lastIndexOf(StringDecryptor.decrypt(""));
                // The separator must exist and must be neither the first nor the last character;
                // dirPath keeps the text before it and nameQuery keeps the rest, separator
                // included.
                if (nameQueryIndex > 0 && nameQueryIndex < destinationPath.length() - 1) {
                    String dirPath = destinationPath.substring(0, nameQueryIndex);
                    String nameQuery = destinationPath.substring(nameQueryIndex);
                    int dotIndex = nameQuery.lastIndexOf(StringDecryptor.decrypt(""));
                    if (dotIndex > 0 && dotIndex < nameQuery.length()) {
                        // String.split takes a regular expression; the folder name is the first
                        // piece of nameQuery, appended directly to dirPath.
                        String folderPath = dirPath + nameQuery.split(StringDecryptor.decrypt(""))[0];
                        File testFile = new File(folderPath);
                        // An existing folder gets the current time in milliseconds appended,
                        // giving a fresh name.
                        if (testFile.exists()) {
                            folderPath = folderPath + System.currentTimeMillis();
                            testFile = new File(folderPath);
                        }
                        // mkdir creates only the last level, so dirPath must already exist; the
                        // result is not checked before destinationPath is rebuilt as the folder
                        // plus nameQuery.
                        testFile.mkdir();
                        destinationPath = folderPath + nameQuery;
                    }
                }
            }

            // Stores the possibly rewritten path; a null path writes nothing.
            putIfNotNull(values, DownloadContract.DATA, destinationPath);
            values.put(DownloadContract.COOKIES, cookieData);
            // Paused requests store control 0; all others store 2.
            values.put(DownloadContract.CONTROL, paused ? 0 : 2);
            if (!requestHeaders.isEmpty()) {
                putRequestHeaders(values);
            }
            putIfNotNull(values, DownloadContract.TITLE, title);
            putIfNotNull(values, DownloadContract.DESCRIPTION, description);
            putIfNotNull(values, DownloadContract.MIME_TYPE, mimeType);
            putIfNotNull(values, DownloadContract.USER_AGENT, userAgent);
            putIfNotNull(values, DownloadContract.REFERER, referer);

            values.put(DownloadContract.NETWORKS, allowedNetworks);
            values.put(DownloadContract.RETRY_MODE, retryMode);
            values.put(DownloadContract.ROAMING, allowedOverRoaming);

            values.put(DownloadContract.VISIBILITY, visible);
            values.put(DownloadContract.TOTAL_BYTES, totalBytes);
            // New rows start at raw status 190, which statusToFlag reports as 1 and Query bit 1
            // selects.
            values.put(statusColumn, 190);
            if (maxRetries > 0) {
                values.put(DownloadContract.MAX_RETRIES, maxRetries);
            }
            values.put(DownloadContract.FLAGS, flags);
            values.put(DownloadContract.DELETED, false);
            if (!TextUtils.isEmpty(extraTag)) {
                values.put(DownloadContract.EXTRA, extraTag);
            }
            return values;
        }

        /**
         * Each header becomes one value under a fixed prefix plus its list index, so the first
         * header uses index 0, the second 1, and so on. Name and value are joined by a fixed
         * separator; a null name or value turns into the text null through string concatenation.
         */
        public final void putRequestHeaders(ContentValues values) {
            int idx = 0;
            for (Pair<String, String> item : requestHeaders) {
                String headerString = item.first + StringDecryptor.decrypt("") + item.second;
                values.put(StringDecryptor.decrypt("") + idx, headerString);
                idx++;
            }
        }

        /**
         * Stores toString() of the value, so a CharSequence title or description is saved as a
         * plain String.
         */
        public final void putIfNotNull(ContentValues values, String key, Object value) {
            if (value != null) {
                values.put(key, value.toString());
            }
        }

        public static TaskListener getOwner(Request2 request) {
            return request.owner;
        }

        public boolean isVisibleInDownloadsUi() {
            return visibleInDownloadsUi;
        }

        public Request2 setAllowedNetworks(int flags) {
            allowedNetworks = flags;
            return this;
        }

        public Request2 setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }
    }

    /**
     * Translates only three columns on read: status becomes a flag, reason is derived from the raw
     * status, and the local URI is computed from the destination type and data path.
     */
    public static class DownloadCursor extends CursorWrapper {
        public Uri baseUri;

        public DownloadCursor(Cursor cursor, Uri uri) {
            super(cursor);
            baseUri = uri;
        }

        /**
         * Goes through getLong so the status and reason rewriting also applies to int reads; the
         * translated values fit in an int.
         */
        @Override
        public int getInt(int columnIndex) {
            return (int) getLong(columnIndex);
        }

        /**
         * Raw status is read through super.getInt, which goes to the wrapped cursor and not back
         * into this getLong, so there is no recursion and no double translation.
         */
        @Override
        public long getLong(int columnIndex) {
            if (getColumnName(columnIndex).equals(DownloadContract.REASON)) {
                return translateStatus(super.getInt(getColumnIndex(statusColumn)));
            } else if (getColumnName(columnIndex).equals(statusColumn)) {
                return statusToFlag(super.getInt(getColumnIndex(statusColumn)));
            } else {
                return super.getLong(columnIndex);
            }
        }

        /**
         * Only the local URI column is computed; every other column comes straight from the
         * wrapped cursor.
         */
        @Override
        public String getString(int columnIndex) {
            return (getColumnName(columnIndex).equals(DownloadContract.LOCAL_URI))
                    ? getLocalUri()
                    : super.getString(columnIndex);
        }

        /**
         * Derives the reason from the flag: raw 194 gives flag 32 and reason 1, raw 198 gives flag
         * 1006 and reason 1006, and raw 193 gives flag 4 and reason 4. Flags 1, 2 and 8 give 0.
         */
        public final long translateStatus(int status) {
            switch (statusToFlag(status)) {
                case 4:
                    return getErrorForStatus(status);
                case 16:
                    return getHttpErrorCode(status);
                case 32:
                    return 1L;
                case 64:
                    return 2L;
                case 1006:
                    return 1006L;
                default:
                    return 0L;
            }
        }

        /**
         * Case 499 returns 64 before the default is reached, so its reason is 2. Any other status
         * not listed takes the default, such as 404, which gives 16; the assert there runs only
         * when assertions are enabled.
         */
        public final int statusToFlag(int status) {
            switch (status) {
                case 190:
                    return 1;
                case 198:
                    return 1006;
                case 200:
                    return 8;
                case 499:
                    return 64;
                case 192:
                    return 2;
                case 193:
                    return 4;
                case 194:
                    return 32;
                case 195:
                case 196:
                    return 64;
                default:
                    assert DownloadContract.isClientOrServerError(status);
                    return 16;
            }
        }

        /**
         * Status 198 maps to 1006; every other value maps to 4.
         */
        public final long getErrorForStatus(int status) {
            switch (status) {
                case 198:
                    return 1006L;
                default:
                    return 4L;
            }
        }

        /**
         * Statuses in 400 to 487 and 500 to 599 are returned unchanged, so 404 gives 404. Values
         * outside those ranges use the table, where 489 gives 1008 and 199 gives 1007, and
         * anything unlisted gives 1000.
         */
        public final long getHttpErrorCode(int status) {
            if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
                return status;
            }
            switch (status) {
                case 199:
                    return 1007L;
                case 404:
                case 503:
                    return 1011L;
                case 488:
                    return 1009L;
                case 489:
                    return 1008L;
                case 492:
                    return 1001L;
                case 493:
                case 494:
                case 495:
                    return 1011L;
                case 497:
                    return 1005L;
                case 498:
                    return 1010L;
                case 499:
                    return 1012L;
                case 500:
                    return 1011L;
                default:
                    return 1000L;
            }
        }

        /**
         * Destination types 4, 5 and 6 yield a file URI from the data column, and a null data path
         * gives null. Any other type yields the base content URI with the row id appended, so row
         * 12 gives baseUri followed by /12.
         */
        public final String getLocalUri() {
            long destinationType = getLong(getColumnIndex(DownloadContract.DESTINATION));
            Uri localUri = null;
            if (destinationType == 4L ||
                    destinationType == 5L ||
                    destinationType == 6L) {

                String localPath = getString(getColumnIndex(DownloadContract.DATA));
                if (localPath == null) {
                    return null;
                }
                localUri = Uri.fromFile(new File(localPath));
            }

            if (localUri == null) {
                long id = getLong(getColumnIndex(idColumn));
                localUri = ContentUris.withAppendedId(baseUri, id);
            }

            return localUri.toString();
        }

    }
}
