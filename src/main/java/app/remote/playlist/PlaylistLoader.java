/*
 * Loads a playlist from a local file through a ListParser and rebuilds one from a folder's files.
 * mergeAndSave sorts the folder's file names numerically and gives them to entries in order
 * through applyNames, which trims surplus entries. It then prefixes each name with the folder's
 * own name and saves the result through the parser. Failures are reported through StatsReporter
 * with the remote URL, local path and folder.
 */
package app.remote.playlist;

import app.core.StringDecryptor;
import app.download.StatsReporter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaylistLoader {

    /**
     * loadEntries checks this for null, since the public field can be replaced.
     */
    public ListParser parser = new ListParser();
    /**
     * Set by the caller and read through getCallback by the main-thread handler.
     */
    public ListCallback callback;

    public PlaylistLoader() {
        // On the main thread, a handler passes message 1's obj, as a list, to the callback if one
        // is set.
        if (ThreadUtils.isMainThread()) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1 && PlaylistLoader.getCallback(PlaylistLoader.this) != null) {
                        PlaylistLoader.getCallback(PlaylistLoader.this).onResult((List<Object>) msg.obj);
                    }
                }
            };
        }
    }

    public static ListCallback getCallback(PlaylistLoader loader) {
        return loader.callback;
    }

    /**
     * Load entries from local playlist file
     */
    public List<ScoredEntry> loadEntries(String uri, String localFile) {
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(localFile) && parser != null) {
            try {
                String content = FileUtil.readFile(localFile);
                // localFile is both the source text and the file that a fetched remote list is
                // written to.
                return parser.loadFromSource(uri, content, localFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Apply file names to scored entries
     */
    public final void applyNames(List<ScoredEntry> entries, List<String> names) {
        if (entries != null && names != null) {
            // Entry i takes name i, and extra names are ignored. With 5 entries and 3 names,
            // entries 0 to 2 are renamed and 3 and 4 are removed. Removal runs from the end so
            // indices still to remove do not shift.
            int count = Math.min(entries.size(), names.size());
            for (int i = 0; i < count; i++) {
                entries.get(i).setName(names.get(i));
            }
            if (count < entries.size()) {
                for (int i = entries.size() - 1; i >= count; i--) {
                    entries.remove(i);
                }
            }
        }
    }

    /**
     * Name the entries after the numerically sorted files of playlistDir (a folder beside the playlist, named
     * relative to it) and save them to the playlist at localPath
     */
    public boolean mergeAndSave(Context ctx, String playlistDir, List<ScoredEntry> entries, String localPath, String remoteUrl) {
        String error;
        boolean success = false;
        if (entries != null && entries.size() > 0) {
            List<String> names = FileUtil.listFilesOf(playlistDir);
            if (names != null && names.size() > 0) {
                // Names compare by integer value, so "2" sorts before "10". When parsing throws,
                // the values read so far are compared, and a value not yet parsed stays 0.
                Collections.sort(names, new Comparator() {
                    private int compareValues(String val1, String val2) {
                        int intval1 = 0;
                        int intval2 = 0;
                        if (val1 != null && val2 != null) {
                            try {
                                intval1 = Integer.valueOf(val1);
                                intval2 = Integer.valueOf(val2);
                            } catch (Exception e) {
                            }
                            if (intval1 > intval2) {
                                return 1;
                            }
                            if (intval1 < intval2) {
                                return -1;
                            }
                        }
                        return 0;
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareValues((String) o1, (String) o2);
                    }
                });
                applyNames(entries, names);
                for (ScoredEntry entry : entries) {
                    // Only the folder's last path component is kept. A folder "/data/x/12" and
                    // name "3" give "12/3", relative to the playlist.
                    entry.setName(new File(new File(playlistDir).getName(), entry.getName()).getPath());
                }
                return parser.saveEntries(ctx, localPath, entries);
            }
            // The folder gave no file names.
            error = StringDecryptor.decrypt("D1AfQT0FAxUHEDUQETwPFBIXEw==");
        } else {
            // No entries were given.
            error = StringDecryptor.decrypt("D1AfQSYCHhguChkNQgoZWQcOGg0b");
        }
        StatsReporter.reportFourFields(ctx, error, remoteUrl, localPath, playlistDir);
        return success;
    }
}
