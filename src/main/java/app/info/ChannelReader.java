/*
 * Finds the app's channel in the name of an entry in its own APK that starts with a given prefix,
 * falling back to a string resource when none matches. The text is split on a resource separator:
 * the second part becomes channel and the parts from the third on fill channelList. Results are
 * cached in static fields, and getChannel and getChannelList load them the first time they are
 * needed.
 */
package app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.core.StringDecryptor;

import com.cdandroid.hzshorcts.R;

/**
 * 渠道信息。
 */
public class ChannelReader {

    /**
     * channelInfo caches the raw text, channel the second field and channelList the remaining
     * fields. channelList also serves as the lock for its own reads and writes.
     */
    public static String channelInfo = null;
    public static String channel = null;
    public static List<String> channelList = new ArrayList<>(2);

    /**
     * Returns the first entry, in ZIP directory order, whose name starts with the prefix. An empty
     * prefix, no match or any error opening or reading the file gives the empty string.
     */
    public static String findZipEntryName(String apkPath, String zipEntryNamePrefix) {
        if (TextUtils.isEmpty(zipEntryNamePrefix)) {
            return "";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (null != entry) {
                    String zipEntryName = entry.getName();
                    if (zipEntryName.startsWith(zipEntryNamePrefix)) {
                        return zipEntryName;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return "";
    }

    /**
     * Works on copies taken under the lock, so callers never share the live list. If the cache is
     * empty, it loads once and throws RuntimeException if the list is still empty, for example
     * when the text has fewer than three parts.
     */
    public static List<String> getChannelList(Context context) {
        List<String> cl;
        synchronized (channelList) {
            cl = new ArrayList<>(channelList);
        }
        if (cl.isEmpty()) {
            loadChannelFields(context);
        } else {
            return cl;
        }

        synchronized (channelList) {
            cl = new ArrayList<>(channelList);
        }
        if (cl.isEmpty()) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            return cl;
        }
    }

    /**
     * An empty cache triggers an APK scan, and the result, possibly the resource default, is
     * stored in channelInfo. Once a non-empty value is cached, later calls skip the scan.
     */
    public static String readApkComment(Context context) {
        String ci = channelInfo;
        if (TextUtils.isEmpty(ci)) {
            ApplicationInfo info = context.getApplicationInfo();
            ci = findZipEntryName(info.sourceDir, StringDecryptor.decrypt(""));
        }
        if (TextUtils.isEmpty(ci)) { // 未打入渠道包
            ci = context.getString(R.string.channel_default_info);
        }
        channelInfo = ci;
        return ci;
    }

    public static void loadChannelFields(Context context) {
        String c = readApkComment(context);
        if (TextUtils.isEmpty(c)) {return;}
        // split treats the separator as a regex. With a separator of _, "x_abc_p1_p2" gives
        // channel "abc" and list [p1, p2]. Fewer than three parts or an empty second part returns
        // early and leaves earlier values untouched.
        String[] parts = c.split(context.getString(R.string.channel_info_separator));
        if (null == parts || 3 > parts.length) {return;}
        String channel = parts[1];
        if (TextUtils.isEmpty(channel)) {return;}
        ChannelReader.channel = channel;
        List<String> cl = new ArrayList<>();
        for (int i = 2; i < parts.length; i++) {
            cl.add(parts[i]);
        }
        // Clearing and refilling under one lock means readers never see a half-filled list.
        synchronized (channelList) {
            channelList.clear();
            channelList.addAll(cl);
        }
    }


    /**
     * Returns the cached channel, loading it when empty. If it is still empty, a decrypted
     * fallback name is returned but not cached, so the next call tries the load again.
     */
    public static String getChannel(Context context) {
        String ch = channel;
        if (TextUtils.isEmpty(ch)) {
            loadChannelFields(context);
            ch = channel;
            if (TextUtils.isEmpty(ch)) {
                ch = StringDecryptor.decrypt("");
            }
        }
        return ch;
    }

}
