/*
 * Reads fields from an AccountRecord, mostly only when the record's version is 1. fetchResult
 * loads the first record through DbQuery and returns its digest. Each accessor returns null or
 * false for a null record.
 */
package app.net.signing;

import android.content.Context;
import android.text.TextUtils;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;

public class ResultParser {

    public static String fetchResult(Context context) {
        AccountRecord entity = DbQuery.findFirst(context);
        return extractData(entity);
    }

    public static String extractData(AccountRecord result) {
        if (result != null && result.version == 1) {
            return result.digest;
        }
        return null;
    }

    /**
     * True only when status is 4 and remark is non-empty. Unlike the other accessors, this one
     * does not check version.
     */
    public static boolean isCompleted(AccountRecord result) {
        if (result == null) {
            return false;
        }
        if (result.status != 4) {
            return false;
        }
        return !TextUtils.isEmpty(result.remark);
    }

    public static String extractMessage(AccountRecord result) {
        if (result != null && result.version == 1) {
            return result.remark;
        }
        return null;
    }

    public static String extractSignature(AccountRecord result) {
        if (result != null && result.version == 1) {
            return result.checksum;
        }
        return null;
    }
}
