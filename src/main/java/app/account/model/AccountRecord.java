/*
 * Holds one stored record and writes it through the content provider at DbProvider.getContentUri,
 * taking column names by index from the account_columns string array. save inserts every field as
 * a new row, first moving any first existing record with status 4 to status 0, and then reads its
 * row id from the returned URI. updateRemoteUrl and updateStatus later change single columns of
 * that row by id. A rowId below zero means the record has not been stored, and both update methods
 * refuse to run then. DbQuery supplies the reading side, including findFirst, which save calls.
 */
package app.account.model;

import app.core.StringDecryptor;
import app.database.schema.ProviderStore;
import com.cdandroid.hzshorcts.R;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.n.account.core.data.DbProvider;

import app.account.query.DbQuery;

public class AccountRecord {
    /**
     * Stays -1 until save parses the id from the insert URI or DbQuery.fromCursor reads it from
     * column 10.
     */
    public long rowId = -1L;
    public String title = null;
    public String path = null;
    public int kind = -1;
    public String localPath = null;
    public String md5 = null;
    public String origin = null;
    public int status = 0;
    public int version = 2;
    public String remark = null;
    public String digest = null;
    public long byteSize = -1L;
    public String checksum = null;
    public String remoteUrl;
    public String token = null;
    public String ownerPackage = null;

    /**
     * Writes only column 15 for this row. A null or empty remoteUrl leaves nothing to write, so it
     * returns false without touching the provider. True means the provider reported at least one
     * updated row.
     */
    public boolean updateRemoteUrl(Context context) {
        if (this.rowId < 0) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(this.remoteUrl)) {
            contentValues.put(context.getResources().getStringArray(R.array.account_columns)[15], this.remoteUrl);
        }
        if (contentValues.size() > 0) {
            return context.getContentResolver().update(DbProvider.getContentUri(context), contentValues, StringDecryptor.decrypt("") + this.rowId, null) > 0;
        }
        return false;
    }

    // Only statuses 0 and 4 are written; the result is always false.
    public boolean updateStatus(Context context, int newStatus, int expectedStatus) {
        if (this.rowId < 0) {
            return false;
        }
        if (newStatus != 0 && newStatus != 4) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(context.getResources().getStringArray(R.array.account_columns)[7], (Integer) newStatus);
        // A negative expectedStatus drops the second condition, so the row is updated whatever its
        // current status.
        if (expectedStatus >= 0) {
            context.getContentResolver().update(DbProvider.getContentUri(context), contentValues, StringDecryptor.decrypt("") + this.rowId + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + expectedStatus, null);
        } else {
            context.getContentResolver().update(DbProvider.getContentUri(context), contentValues, StringDecryptor.decrypt("") + this.rowId, null);
        }
        return false;
    }

    public boolean save(Context context, boolean asDefault) {
        // The first record found is moved from status 4 to 0, with its current status passed as
        // the expected one.
        AccountRecord existing = DbQuery.findFirst(context);
        if (existing != null && existing.status == 4) {
            existing.updateStatus(context, 0, existing.status);
        }
        ContentValues contentValues = new ContentValues();
        String[] columns = context.getResources().getStringArray(R.array.account_columns);
        contentValues.put(columns[0], this.title);
        contentValues.put(columns[1], this.path);
        contentValues.put(columns[2], Integer.valueOf(this.kind));
        contentValues.put(columns[3], this.localPath);
        contentValues.put(columns[4], this.md5);
        contentValues.put(columns[5], this.token);
        contentValues.put(columns[6], this.origin);
        contentValues.put(columns[7], Integer.valueOf(this.status));
        contentValues.put(columns[8], Integer.valueOf(this.version));
        contentValues.put(columns[9], this.remark);
        contentValues.put(columns[12], this.digest);
        contentValues.put(columns[13], Long.valueOf(this.byteSize));
        contentValues.put(columns[14], this.checksum);
        // Falls back to this app's package name when no owner is set. Column 10, the row id, is
        // never written here and is left to the provider.
        contentValues.put(columns[11], TextUtils.isEmpty(this.ownerPackage) ? context.getPackageName() : this.ownerPackage);
        contentValues.put(columns[15], this.remoteUrl);
        Uri result = null;
        // Any exception from insert is swallowed and treated like a null URI, so save then returns
        // false.
        try {
            result = context.getContentResolver().insert(DbProvider.getContentUri(context), contentValues);
        } catch (Exception e) {
        }
        if (result == null) {
            return false;
        }
        // Sets the cached has-any-record flag to true, so DbQuery.hasAnyRecord answers without a
        // query.
        DbProvider.cachedFlag = true;
        ProviderStore.storeKey(context, this.title);
        List<String> segments = result.getPathSegments();
        if (segments == null || segments.size() < 2) {
            return false;
        }
        // The second path segment is taken as the row id. For example, a URI whose segments are x
        // and 42 gives rowId 42. A non-numeric segment throws NumberFormatException out of save.
        this.rowId = Long.parseLong(segments.get(1));
        return true;
    }

    static {
        // The result is discarded. The call runs once, when the class loads.
        StringDecryptor.decrypt("");
    }

    @Override
    public String toString() {
        // Leaves out path, token, ownerPackage and remoteUrl.
        return StringDecryptor.decrypt("") + this.rowId + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.kind + StringDecryptor.decrypt("") + this.localPath + StringDecryptor.decrypt("") + this.md5 + StringDecryptor.decrypt("") + this.origin + StringDecryptor.decrypt("") + this.status + StringDecryptor.decrypt("") + this.version + StringDecryptor.decrypt("") + this.remark + StringDecryptor.decrypt("") + this.digest + StringDecryptor.decrypt("") + this.byteSize + StringDecryptor.decrypt("") + this.checksum + StringDecryptor.decrypt("");
    }
}
