/*
 * Reads and creates account records. findFirst and fromCursor map the first provider row into an
 * AccountRecord using the same account_columns indices that AccountRecord.save writes, while
 * fromJson builds an unsaved record from a JSON response. saveIfMissing and fetchIfMissing act
 * only on the first record's state: the first queues task 11 when no record exists, and the second
 * fetches and stores a remote URL when one is absent. hasAnyRecord keeps its answer in
 * DbProvider.cachedFlag, which save also sets, so checks after the first need no query.
 */
package app.account.query;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

import app.account.model.AccountRecord;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.login.TaskRunner;
import app.auth.login.bundle.FetchTask;
import app.error.CodedException;
import app.net.request.Listener2;
import app.net.session.SessionStore;
import app.net.signing.SdkUtils;

public class DbQuery {
    public static AccountRecord findFirst(Context context) {
        // A null cursor returns null at once. Otherwise only the first row is mapped, any
        // exception while mapping leaves null, and the cursor is closed in every case.
        Cursor cursor = context.getContentResolver().query(DbProvider.getContentUri(context), null, StringDecryptor.decrypt(""), null, null);
        AccountRecord record = null;
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                record = fromCursor(cursor);
            }
        } catch (Exception e) {
        } finally {
            SdkUtils.closeQuietly(cursor);
        }
        return record;
    }

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Returns null if anything throws, such as a missing object or title, which use getJSONObject
     * and getString, or a non-numeric size in data. Other fields use opt or has checks and stay
     * empty or null when absent.
     */
    public static AccountRecord fromJson(Context context, JSONObject root, Map<String, String> data, int fileKind) {
        try {
            AccountRecord record = new AccountRecord();

            JSONObject nameJson = root.getJSONObject(StringDecryptor.decrypt(""));
            String title = nameJson.getString(StringDecryptor.decrypt(""));
            String path = nameJson.optString(StringDecryptor.decrypt(""));
            String sourceJsonText = null;

            // Only kinds 3 and 14 keep origin text. Every other kind stores a null origin.
            if (fileKind == 3 || fileKind == 14) {
                sourceJsonText = nameJson.optString(StringDecryptor.decrypt(""));
            }

            String localUrl = nameJson.optString(StringDecryptor.decrypt(""));
            // The following reads are made but their values are not used.
            nameJson.optInt(StringDecryptor.decrypt(""));
            if (fileKind != 14) {
                nameJson.optString(StringDecryptor.decrypt(""));
            } else {
                TextUtils.isEmpty(nameJson.optString(StringDecryptor.decrypt("")));
            }

            String md5 = null;
            if (nameJson.has(StringDecryptor.decrypt(""))) {
                md5 = nameJson.getString(StringDecryptor.decrypt(""));
            }

            String token = null;
            if (nameJson.has(StringDecryptor.decrypt(""))) {
                token = nameJson.getString(StringDecryptor.decrypt(""));
            }

            // The parsed value is discarded, but a non-numeric string still throws and makes the
            // whole method return null.
            if (nameJson.has(StringDecryptor.decrypt(""))) {
                Integer.parseInt(nameJson.getString(StringDecryptor.decrypt("")));
            }

            record.title = title;
            record.path = path;
            record.localPath = localUrl;
            record.md5 = md5;
            record.token = token;

            // data may be null, which leaves remark and remoteUrl null and byteSize at -1.
            if (data != null) {
                record.remark = data.get(StringDecryptor.decrypt(""));
                if (data.get(StringDecryptor.decrypt("")) != null) {
                    record.byteSize = Long.parseLong(data.get(StringDecryptor.decrypt("")));
                }
                record.remoteUrl = data.get(StringDecryptor.decrypt(""));
            }

            record.kind = fileKind;
            // Status 4 is the value AccountRecord.save looks for when it moves the first existing
            // record to status 0.
            record.status = 4;
            record.version = 1;
            record.origin = sourceJsonText;

            // A flag of 1 enables the session store. Any other value, or a missing key, disables
            // it. This side effect runs only when every earlier read has succeeded.
            boolean enabled = nameJson.optInt(StringDecryptor.decrypt(""), 0) == 1;
            SessionStore.getInstance().setEnabled(enabled);

            return record;
        } catch (Exception e) {
            return null;
        }
    }

    public static AccountRecord fromCursor(Cursor cursor) {
        AccountRecord record = new AccountRecord();
        // Loads column names through the application context from AppSdk rather than a parameter.
        // Index 10 is the row id, which save never writes.
        String[] columns = AppSdk.getContext().getResources().getStringArray(R.array.account_columns);
        record.title = cursor.getString(cursor.getColumnIndex(columns[0]));
        record.path = cursor.getString(cursor.getColumnIndex(columns[1]));
        record.kind = cursor.getInt(cursor.getColumnIndex(columns[2]));
        record.localPath = cursor.getString(cursor.getColumnIndex(columns[3]));
        record.md5 = cursor.getString(cursor.getColumnIndex(columns[4]));
        record.token = cursor.getString(cursor.getColumnIndex(columns[5]));
        record.origin = cursor.getString(cursor.getColumnIndex(columns[6]));
        record.status = cursor.getInt(cursor.getColumnIndex(columns[7]));
        record.version = cursor.getInt(cursor.getColumnIndex(columns[8]));
        record.remark = cursor.getString(cursor.getColumnIndex(columns[9]));
        record.rowId = cursor.getLong(cursor.getColumnIndex(columns[10]));
        record.ownerPackage = cursor.getString(cursor.getColumnIndex(columns[11]));
        record.digest = cursor.getString(cursor.getColumnIndex(columns[12]));
        record.byteSize = cursor.getLong(cursor.getColumnIndex(columns[13]));
        record.checksum = cursor.getString(cursor.getColumnIndex(columns[14]));
        record.remoteUrl = cursor.getString(cursor.getColumnIndex(columns[15]));
        return record;
    }

    public static void saveIfMissing(Context context, LoginCallback callback) {
        // Does nothing unless code 11 is known and no record exists yet. In that case the callback
        // is queued on task queue 11, and a CodedException is only printed.
        if (!SdkUtils.isKnownCode(11)) {
            return;
        }
        if (findFirst(context) != null) {
            return;
        }

        try {
            TaskRunner.TaskQueue.getQueue(context, 11).enqueue(callback);
        } catch (CodedException e) {
            e.printStackTrace();
        }
    }

    public static void fetchIfMissing(final Context context, final Listener2<AccountRecord> callback) {
        AccountRecord record = findFirst(context);
        // Fetches only when a record exists and its remoteUrl is null; an empty string counts as
        // present. In every other case the callback gets no calls at all.
        if (record != null && record.remoteUrl == null) {
            // The wrapper forwards each event to callback, which may be null.
            new FetchTask(context).fetch(new Listener2<AccountRecord>() {
                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(AccountRecord updatedRecord) {
                    // The URL is written before the caller is notified. It is stored only if
                    // updatedRecord has a rowId of zero or more and a non-empty remoteUrl.
                    updatedRecord.updateRemoteUrl(context);
                    if (callback != null) {
                        callback.onSuccess(updatedRecord);
                    }
                }
            });
        }
    }

    // Caches in the provider whether any record exists; a failed query leaves it unknown.
    public static boolean hasAnyRecord(Context context) {
        if (DbProvider.cachedFlag == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getContentUri(context), null, StringDecryptor.decrypt(""), null, null);

                // A null cursor or an empty result caches false. One row is enough for true.
                DbProvider.cachedFlag = cursor != null && cursor.moveToFirst();

            } catch (Exception e) {
                DbProvider.cachedFlag = null;
            } finally {
                SdkUtils.closeQuietly(cursor);
            }
        }
        return DbProvider.cachedFlag != null ? DbProvider.cachedFlag.booleanValue() : false;
    }
}
