/*
 * Parses and writes a text playlist whose markers come from a resource array. parseEntries splits
 * the text on ENTRY_TAG and builds a ScoredEntry from each block through parseEntry and
 * parseScore, dropping repeated names. loadFromSource follows a STREAM_TAG link instead: it
 * fetches the link over HTTP, writes the fetched text to a local path and parses that. saveEntries
 * goes the other way, serializing entries with toText into the existing file's header or a fresh
 * one.
 */
package app.remote.playlist;

import app.core.StringDecryptor;
import app.download.StatsReporter;
import app.sdk.AppSdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放源列表处理器
 */
public class ListParser {
    /**
     * Read once when the class initializes, so AppSdk must already have a context. The array needs
     * at least nine items, taken by index below.
     */
    static final String[] MARKERS = AppSdk.getContext().getResources().getStringArray(R.array.playlist_markers);
    public static final String ENTRY_TAG = MARKERS[0], SCORE_END = MARKERS[1], ENTRY_SEPARATOR = MARKERS[2],
            STREAM_TAG = MARKERS[3], COMMENT = MARKERS[4], END_TAG = MARKERS[5], HEADER = MARKERS[6],
            EXTENSION = MARKERS[7], CHARSET = MARKERS[8];

    public ListParser() {
        // The handler is built only on the main thread. For message 1 it unpacks obj as uri,
        // content and LoadCallback and runs loadAndNotify.
        if (ThreadUtils.isMainThread()) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Object[] objs = (Object[]) msg.obj;
                        dispatchLoad(ListParser.this, (String) objs[0], (String) objs[1], (LoadCallback) objs[2]);
                    }
                }
            };
        }
    }

    public static void dispatchLoad(ListParser parser, String uri, String content, LoadCallback listener) {
        parser.loadAndNotify(uri, content, listener);
    }

    /**
     * Parse score string to float
     */
    public final float parseScore(@NonNull String input) {
        // Input that fails to parse scores 0.
        float score = 0.0F;
        if (input.endsWith(SCORE_END)) {
            // Exactly one trailing character is removed when the input ends with SCORE_END.
            input = input.substring(0, input.length() - 1);
        }
        try {
            score = Float.parseFloat(input);
        } catch (NumberFormatException e) {
        }
        return score;
    }

    /**
     * Convert entries to text format
     */
    public String toText(List<ScoredEntry> entries) {
        String result = "";
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                ScoredEntry entry = entries.get(i);
                // Each entry becomes ENTRY_TAG, the score as Float.toString, ENTRY_SEPARATOR and
                // the name, then a newline. A score of 3 is written as 3.0.
                result = result + ENTRY_TAG
                        + entry.getScore()
                        + ENTRY_SEPARATOR
                        + entry.getName() + "\n";
            }
        }
        return result;
    }

    /**
     * Parse text content to scored entries
     */
    public final List<ScoredEntry> parseEntries(String uri, String content) {
        if (!TextUtils.isEmpty(content)) {
            // split treats ENTRY_TAG as a regular expression. Segment 0 is the text before the
            // first tag and is skipped, so content without the tag gives null.
            String[] segments = content.split(ENTRY_TAG);
            if (segments.length > 1) {
                List<ScoredEntry> entries = new ArrayList<>(segments.length - 1);
                for (int i = 1; i < segments.length; i++) {
                    ScoredEntry entry = parseEntry(uri, segments[i]);
                    // Duplicates are judged by resolved name, so only the first entry with a given
                    // name is kept.
                    if (entry != null && !containsEntry(entries, entry)) {
                        entries.add(entry);
                    }
                }
                return entries;
            }
        }
        return null;
    }

    /**
     * Load from source string
     */
    public synchronized List<ScoredEntry> loadFromSource(String uri, String content, String localPath) {
        List<ScoredEntry> entries = null;
        if (!TextUtils.isEmpty(content)) {
            // Text holding STREAM_TAG is treated as a pointer, not as the list. Entries are then
            // parsed relative to the fetched URL rather than the original uri.
            if (content.contains(STREAM_TAG)) {
                String url = extractUrl(uri, content);
                if (!TextUtils.isEmpty(url)) {
                    String fetched = new HttpFetcher().fetch(url);
                    if (!TextUtils.isEmpty(fetched)) {
                        try {
                            // A failed write is only logged and does not stop parsing of the
                            // fetched text.
                            FileUtil.writeFile(localPath, fetched);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A failed fetch leaves fetched as "", and parseEntries then returns null.
                    entries = parseEntries(url, fetched);
                }
            } else {
                entries = parseEntries(uri, content);
            }
        }
        return entries;
    }

    /**
     * Load and notify callback
     */
    public final void loadAndNotify(String uri, String content, LoadCallback listener) {
        List<ScoredEntry> entries = parseEntries(uri, content);
        if (listener != null) {
            // A null list and an empty list both lead to onEmpty.
            if (entries != null && entries.size() > 0) {
                listener.onLoaded(entries);
            } else {
                listener.onEmpty();
            }
        }
    }

    /**
     * Save entries to file
     */
    public boolean saveEntries(Context ctx, @NonNull String path, List<ScoredEntry> entries) {
        boolean success = false;
        // The new body is built first. A null or empty list gives "", which skips the file and
        // reports only the decrypted event name.
        String content = toText(entries);
        String statsName;

        if (!TextUtils.isEmpty(content)) {
            String readFile;
            try {
                readFile = FileUtil.readFile(path);
            } catch (Exception e) {
                e.printStackTrace();
                StatsReporter.reportSimpleEvent(ctx, StringDecryptor.decrypt("") + e.toString());
                return success;
            }

            if (TextUtils.isEmpty(readFile)) {
                return success;
            }

            // A positive index means text precedes the first entry. That header is kept and
            // everything from the first entry on is replaced. With the tag at index 0 or absent,
            // the file is rewritten with a new header.
            int headerEnd = readFile.indexOf(ENTRY_TAG);
            if (headerEnd > 0) {
                String newFileContent = readFile.substring(0, headerEnd);

                // Makes sure the first entry starts on its own line.
                if (!newFileContent.endsWith("\n")) {
                    newFileContent = newFileContent + "\n";
                }
                newFileContent = newFileContent + content + END_TAG;

                try {
                    return FileUtil.writeFile(path, newFileContent);
                } catch (Exception e) {
                    e.printStackTrace();
                    StatsReporter.reportSimpleEvent(ctx, StringDecryptor.decrypt("") + e.toString());
                    return success;
                }
            }

            // The new header carries the highest score. For example, scores 2.0 and 7.5 give
            // HEADER followed by "7.5".
            String header = HEADER + String.valueOf(maxScore(entries)) + "\n";
            String newContent = header + content + END_TAG;

            try {
                return FileUtil.writeFile(path, newContent);
            } catch (Exception e) {
                e.printStackTrace();
                statsName = StringDecryptor.decrypt("") + e.toString();
            }
        } else {
            statsName = StringDecryptor.decrypt("");
        }

        // Reached only when writing the new-header file failed or the list gave no text. Earlier
        // failures return on their own.
        StatsReporter.reportSimpleEvent(ctx, statsName);
        return success;
    }

    /**
     * Check if entries contain the scored entry
     */
    public final boolean containsEntry(List<ScoredEntry> entries, ScoredEntry entry) {
        if (entry != null && entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                // Names are compared with TextUtils.equals, so two null names count as equal.
                if (TextUtils.equals((entries.get(i)).getName(), entry.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get max score from entries
     */
    public float maxScore(List<ScoredEntry> entries) {
        // Starts at 0, so an empty list, or one with only negative scores, gives 0.
        float maxVal = 0.0F;
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                ScoredEntry entry = entries.get(i);
                if (entry.getScore() > maxVal) {
                    maxVal = entry.getScore();
                }
            }
        }
        return maxVal;
    }

    /**
     * Extract URL from content
     */
    public final String extractUrl(String uri, String content) {
        if (!TextUtils.isEmpty(content)) {
            // segments[1] starts right after the first STREAM_TAG. Its first line is the rest of
            // the tag's line, and its second line, trimmed and resolved against uri, is the link.
            String[] segments = content.split(STREAM_TAG);
            if (segments.length > 1) {
                String[] parts = segments[1].split("\n");
                if (parts.length > 1) {
                    return UrlUtil.resolve(uri, parts[1].trim());
                }
            }
        }
        return null;
    }

    /**
     * Parse a single entry from text block
     */
    public final ScoredEntry parseEntry(@NonNull String uri, @NonNull String block) {
        // lines[0] is the rest of the ENTRY_TAG line and holds the score. The first later line not
        // starting with COMMENT becomes the name, resolved against uri. A one-line block, or one
        // with only comment lines after it, gives null.
        ScoredEntry entry = null;
        String[] lines = block.split("\n");
        if (lines.length >= 2) {
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].startsWith(COMMENT)) {
                    ScoredEntry newEntry = new ScoredEntry(UrlUtil.resolve(uri, lines[i].trim()), parseScore(lines[0].trim()));
                    entry = newEntry;
                    break;
                }
            }
        }
        return entry;
    }
}
