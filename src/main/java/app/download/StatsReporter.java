/*
 * Builds analytics bundles whose keys, and some fixed values, come from StringDecryptor.decrypt,
 * then passes them to AppSdk.sendEvent under one of two numeric event ids. Most reports go through
 * sendEvent. sendEvent drops the event without any error when the context is null or RolloutBucket
 * rejects the channel from ChannelProvider. Duration strings are turned into seconds by
 * parseDurationSeconds, and the seconds field is added only when the result is positive. A list of
 * ids stored in LegacyPrefs is shared state: reportItemExtra appends to it, several reports remove
 * from it, and reportPlaybackEvent sends only while the id is still stored.
 */
package app.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import app.device.util.LegacyPrefs;
import app.device.util.RolloutBucket;

/**
 * 统计上报类。通过 {@link AppSdk#sendEvent(String, int, Bundle)} 上报。
 */
public class StatsReporter {

    /**
     * 将时间字符串解析成整数，用于上报统计时转化成秒。
     */
    public static int parseDurationSeconds(String str) {
        // Null or empty input gives 0. Every caller adds the seconds field only for a positive
        // result, so such input simply leaves that field out.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int result = 0;
        // A piece that fails to parse ends the loop through the catch, but sums already added
        // stay. Pieces x, 05, 10 give 10 + 300 = 310.
        try {
            String colon = StringDecryptor.decrypt("");
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces.
            String[] hms = str.split(colon);
            // The loop walks from the end, so the last piece counts as seconds, the one before as
            // minutes and the one before that as hours. The first pass, where i equals hms.length,
            // matches no branch. Pieces before the last three are ignored. Pieces 1, 02, 03 give 3
            // + 2*60 + 1*3600 = 3723.
            for (int i = hms.length; i >= 0; i--) {
                if (i == hms.length - 1) {
                    result += Integer.valueOf(hms[i]);
                } else if (i == hms.length - 2) {
                    result += 60 * Integer.valueOf(hms[i]);
                } else if (i == hms.length - 3) {
                    result += 60 * 60 * Integer.valueOf(hms[i]);
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 上报状态日志。
     */
    public static void reportStatus(Context context, int encryptStatus, String deviceId,
                                    String videoId, String position, String info) {

        // A null context returns before anything is built. A non-null context gets the bundle
        // filled before the rollout check, so the bundle is built even when the event is then
        // dropped.
        if (context == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), String.valueOf(encryptStatus));
        b.putString(StringDecryptor.decrypt(""), videoId);
        b.putString(StringDecryptor.decrypt(""), position);
        b.putString(StringDecryptor.decrypt(""), deviceId);
        b.putString(StringDecryptor.decrypt(""), info);
        // This is the same gate as sendEvent, repeated inline because this event goes out under
        // 67247477 rather than the id sendEvent uses.
        int channel = ChannelProvider.getChannel(context);
        if (!RolloutBucket.isInRollout(context, channel)) {
            return;
        }
        AppSdk.sendEvent(StringDecryptor.decrypt(""),
                67247477, b);
    }

    /**
     * 上报事件。
     */
    public static void reportLongEvent(Context context, long id, int type, String kind, String info) {
        // The bundle goes through sendEvent, so a null context or a failed rollout check drops the
        // event, but updateFavoriteIds still runs afterwards.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), String.valueOf(type));
        b.putString(StringDecryptor.decrypt(""), kind);
        b.putString(StringDecryptor.decrypt(""), info);
        sendEvent(context, b);
        // This removes one stored occurrence of id whether or not the event was sent. If id is not
        // stored, the list is rewritten unchanged.
        updateFavoriteIds(context, id, false);
    }

    /**
     * 上报事件。
     */
    public static void reportDetailedEvent(Context context,
                                           long id,
                                           int type,
                                           String kind,
                                           String position,
                                           String source,
                                           long startTime,
                                           long totalTime,
                                           int buttonActionType,
                                           String ensembleTime,
                                           int info) {

        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), String.valueOf(type));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), kind);
        b.putString(StringDecryptor.decrypt(""), position);
        b.putString(StringDecryptor.decrypt(""), source);
        b.putLong(StringDecryptor.decrypt(""), startTime);
        b.putInt(StringDecryptor.decrypt(""), info);

        // An empty or unparsable ensembleTime yields 0, so the seconds key is omitted rather than
        // sent as zero.
        int seconds = parseDurationSeconds(ensembleTime);
        if (seconds > 0) {
            b.putString(StringDecryptor.decrypt(""), String.valueOf(seconds));
        }
        // Total time is left out only for type 200; every other type carries it.
        if (type != 200) {
            b.putLong(StringDecryptor.decrypt(""), totalTime);
        }
        // Only the value 1 picks the first string. Any other number, including 0 and negatives,
        // falls to the second.
        if (buttonActionType == 1) {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        sendEvent(context, b);
        updateFavoriteIds(context, id, false);
    }

    /**
     * Unlike reportPlaybackEvent, this timing report does not first require id to be in the stored
     * list. It still removes one stored occurrence after sending.
     */
    public static void reportPlaybackTiming(Context context,
                                            long id,
                                            String type,
                                            long startTime,
                                            long endTime,
                                            double videoProgress,
                                            int status,
                                            int viewTab,
                                            String actionType,
                                            String outsideLinkSource,
                                            String duration) {

        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);

        b.putLong(StringDecryptor.decrypt(""), startTime);
        b.putLong(StringDecryptor.decrypt(""), endTime);
        // Progress is stored as a double and status as an int, so whoever reads the bundle must
        // use the matching typed getters.
        b.putDouble(StringDecryptor.decrypt(""), videoProgress);
        b.putInt(StringDecryptor.decrypt(""), status);

        b.putString(StringDecryptor.decrypt(""), actionType);
        b.putString(StringDecryptor.decrypt(""), outsideLinkSource);

        int seconds = parseDurationSeconds(duration);
        if (seconds > 0) {
            b.putString(StringDecryptor.decrypt(""), String.valueOf(seconds));
        }

        String lastActionType;
        // A viewTab of 1 picks the first value; any other value picks the second.
        if (viewTab == 1) {
            lastActionType = StringDecryptor.decrypt("");
        } else {
            lastActionType = StringDecryptor.decrypt("");
        }
        b.putString(StringDecryptor.decrypt(""), lastActionType);
        sendEvent(context, b);
        updateFavoriteIds(context, id, false);
    }

    public static void reportPlaybackEvent(Context context,
                                           long id,
                                           String type,
                                           long startTime,
                                           long endTime,
                                           double videoProgress,
                                           int status,
                                           int tvNumber,
                                           String title,
                                           String player_link_url,
                                           int viewTab,
                                           String duration) {
        // 根本不在收藏夹里就不多此一举统计了
        if (!isFavoriteId(context, id)) {
            return;
        }

        // This is reached only when id is stored, for instance after reportItemExtra appended it.
        // The removal at the end means a second call for the same id sends nothing unless the id
        // was stored twice or added again.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);

        b.putLong(StringDecryptor.decrypt(""), startTime);
        b.putLong(StringDecryptor.decrypt(""), endTime);
        // tvNumber goes in as a string while status goes in as an int.
        b.putString(StringDecryptor.decrypt(""), String.valueOf(tvNumber));
        b.putDouble(StringDecryptor.decrypt(""), videoProgress);
        b.putInt(StringDecryptor.decrypt(""), status);
        b.putString(StringDecryptor.decrypt(""), title);
        b.putString(StringDecryptor.decrypt(""), player_link_url);
        int seconds = parseDurationSeconds(duration);
        if (seconds > 0) {
            b.putString(StringDecryptor.decrypt(""), String.valueOf(seconds));
        }
        String lastActionType;
        if (viewTab == 1) {
            lastActionType = StringDecryptor.decrypt("");
        } else {
            lastActionType = StringDecryptor.decrypt("");
        }
        b.putString(StringDecryptor.decrypt(""), lastActionType);
        sendEvent(context, b);
        updateFavoriteIds(context, id, false);
    }

    /**
     * 上报事件。
     */
    public static void reportBasicEvent(Context context, long id, String type, String kind) {
        // Unlike the id-carrying reports above, this leaves the stored id list untouched.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);
        b.putString(StringDecryptor.decrypt(""), kind);
        sendEvent(context, b);
    }

    /**
     * 上报事件。
     */
    public static void reportItemDetail(Context context,
                                        long id,
                                        String type,
                                        String kind,
                                        long source_id,
                                        int buttonActionType,
                                        String ensembleTime,
                                        int actionType) {

        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);
        b.putString(StringDecryptor.decrypt(""), kind);
        b.putLong(StringDecryptor.decrypt(""), source_id);

        // actionType is sent as an int, while buttonActionType below only chooses between two
        // fixed strings.
        b.putInt(StringDecryptor.decrypt(""), actionType);

        int seconds = parseDurationSeconds(ensembleTime);
        if (seconds > 0) {
            b.putString(StringDecryptor.decrypt(""), String.valueOf(seconds));
        }

        // Only 1 selects the first string; every other value selects the second.
        if (buttonActionType == 1) {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        sendEvent(context, b);
    }

    /**
     * 上报事件。
     */
    public static void reportItemExtra(Context context,
                                       long id,
                                       String type,
                                       String kind,
                                       String source,
                                       int buttonActionType,
                                       long startTime,
                                       String ensembleTime) {

        // This is the only report that appends to the stored id list, which is what later lets
        // reportPlaybackEvent send for this id.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);
        b.putString(StringDecryptor.decrypt(""), kind);
        b.putString(StringDecryptor.decrypt(""), source);
        b.putLong(StringDecryptor.decrypt(""), startTime);

        int seconds = parseDurationSeconds(ensembleTime);
        if (seconds > 0) {
            b.putString(StringDecryptor.decrypt(""), String.valueOf(seconds));
        }

        if (buttonActionType == 1) {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        sendEvent(context, b);
        // The id is appended even if it is already present, so repeated calls store duplicates.
        // Each later removal drops only one copy, and reportPlaybackEvent keeps sending until all
        // copies are gone.
        updateFavoriteIds(context, id, true);
    }

    /**
     * 更新收藏夹 id。
     */
    public static void updateFavoriteIds(Context context, long id, boolean add) {
        // The separator is also written after every id, so the stored text ends with it. Splitting
        // drops that trailing empty piece, and the isEmpty check skips any inner empty ones.
        String sep = StringDecryptor.decrypt("");
        // The key comes from a string resource shared with isFavoriteId, so both methods read and
        // write the same entry.
        String key = context.getString(R.string.download_favorite_ids_key);
        String ids = LegacyPrefs.getString2(context, key, "");
        List<Long> favoriteIds = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] strings = ids.split(sep);
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i])) {
                        favoriteIds.add(Long.parseLong(strings[i]));
                    }
                }
            }
        }
        // The true flag appends to the end of the list; the false flag removes.
        if (add) {
            favoriteIds.add(id);
        } else {
            // Here id is boxed to Long, so List.remove(Object) is chosen rather than remove(int
            // index). It removes the first equal element only: stored 5, 7, 7 becomes 5, 7.
            favoriteIds.remove(id);
        }
        // The whole string is rebuilt from the list and overwrites the stored value. An empty list
        // writes an empty string, which later reads treat as no ids.
        ids = "";
        for (int i = 0; i < favoriteIds.size(); i++) {
            ids += favoriteIds.get(i) + sep;
        }
        LegacyPrefs.putString(context, key, ids);
    }

    /**
     * This is the common gate for most reports. A null context, or a device outside the rollout
     * bucket for its channel, ends the call with no event and no error; otherwise the bundle is
     * sent under 67240821.
     */
    public static void sendEvent(Context context, Bundle b) {
        if (context == null) {
            return;
        }
        int channel = ChannelProvider.getChannel(context);
        if (!RolloutBucket.isInRollout(context, channel)) {
            return;
        }
        AppSdk.sendEvent(StringDecryptor.decrypt(""), 67240821, b);
    }

    public static void reportSimpleEvent(Context context, String kind) {
        if (context == null) {
            return;
        }
        // Only two fields are sent here. They are built before the rollout check, and the event
        // uses 67247477 like reportStatus.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), kind);
        int channel = ChannelProvider.getChannel(context);
        if (!RolloutBucket.isInRollout(context, channel)) {
            return;
        }
        AppSdk.sendEvent(StringDecryptor.decrypt(""),
                67247477, b);
    }


    public static void reportFourFields(Context context,
                                        String encryptId,
                                        String encryptAction,
                                        String encryptTitle,
                                        String encryptParam) {
        // A null context returns before the bundle is built, which keeps ChannelProvider and
        // RolloutBucket from ever receiving null here.
        if (context == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), encryptId);
        b.putString(StringDecryptor.decrypt(""), encryptAction);
        b.putString(StringDecryptor.decrypt(""), encryptTitle);
        b.putString(StringDecryptor.decrypt(""), encryptParam);

        // This gate is repeated inline because the event id differs from the one sendEvent uses.
        int channel = ChannelProvider.getChannel(context);
        if (!RolloutBucket.isInRollout(context, channel)) {
            return;
        }

        AppSdk.sendEvent(StringDecryptor.decrypt(""),
                67247477, b);
    }

    /**
     * 该主体是否收藏夹中的内容。
     */
    public static boolean isFavoriteId(Context context, long id) {
        // The stored list is parsed the same way as in updateFavoriteIds, but nothing is written
        // back.
        String sep = StringDecryptor.decrypt("");
        String key = context.getString(R.string.download_favorite_ids_key);
        String ids = LegacyPrefs.getString2(context, key, "");
        List<Long> favoriteIds = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] strings = ids.split(sep);
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i])) {
                        favoriteIds.add(Long.parseLong(strings[i]));
                    }
                }
            }
        }
        // Here id is boxed to Long and compared by value, so one stored copy is enough to return
        // true.
        return favoriteIds.contains(id);
    }

    /**
     * 上报事件。
     */
    public static void reportIdEvent(Context context,
                                     long id,
                                     String type,
                                     String kind) {

        // The fields match reportBasicEvent. The bundle goes through sendEvent and leaves the
        // stored id list unchanged.
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), String.valueOf(id));
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);
        b.putString(StringDecryptor.decrypt(""), kind);

        sendEvent(context, b);
    }

    /**
     * With no Context there is no rollout check. Any non-empty type is sent directly under
     * 67247477, while an empty or null type sends nothing.
     */
    public static void reportStringEvent(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b.putString(StringDecryptor.decrypt(""), type);
        AppSdk.sendEvent(StringDecryptor.decrypt(""),
                67247477, b);
    }
}
