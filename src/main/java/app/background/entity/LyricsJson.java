package app.background.entity;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import app.remote.playlist.PlaylistLoader;
import app.remote.playlist.ScoredEntry;

/**
 * Playlist (m3u8) downloads: tells a playlist by its type or name, reads the saved progress key
 * ({"url": segment url, "index": next segment}) and writes the local playlist once the segments are in.
 */
public class LyricsJson {
    public static final LyricsJson parser = new LyricsJson();

    public boolean isMatch(String mimeType, String name) {
        return "application/vnd.apple.mpegurl".equalsIgnoreCase(mimeType) || "application/x-mpegurl".equalsIgnoreCase(mimeType)
                || (name != null && name.toLowerCase().endsWith(".m3u8"));
    }

    public boolean matchesSong(String mimeType, String filePath) {
        return isMatch(mimeType, filePath);
    }

    public String readTitle(String cacheEntry) {
        RecordKey key = parseCacheEntry(cacheEntry);
        return key == null ? null : key.getUrl();
    }

    public RecordKey parseCacheEntry(String key) {
        try {
            return new RecordKey(new JSONObject(key).getString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    public int readFlag(String key) {
        try {
            return new JSONObject(key).optInt("index");
        } catch (JSONException e) {
            return 0;
        }
    }

    /** The folder beside a playlist's file that keeps that playlist's segments, named after the file. */
    public File segmentDir(String filePath) {
        return new File(filePath + "_segments");
    }

    /** Names the playlist's entries after the files in its segment folder and saves it. */
    public boolean cacheLyrics(Context context, String filePath, List<RecordKey> segments, String url, String fileName) {
        if (TextUtils.isEmpty(filePath) || segments == null || segments.isEmpty()) {
            return false;
        }
        PlaylistLoader loader = new PlaylistLoader();
        List<ScoredEntry> entries = loader.loadEntries(url, filePath);
        return loader.mergeAndSave(context, segmentDir(filePath).getPath(), entries, filePath, url);
    }
}
