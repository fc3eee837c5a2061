/*
 * Keeps lists of EventRecord objects as Java-serialized arrays in the app's private files
 * directory. Loading a file also deletes it, and saving merges the new records with what the file
 * already holds, so each file acts as a queue that is drained on read. The upload methods find
 * every file whose name contains the queue suffix, read and delete each one, and write all the
 * records into one combined file named from the storage prefix. Events and logs share the same
 * file naming and differ only in their load and save pair and the count they report for oversized
 * files.
 */
package app.stats.util;

import android.content.Context;

import model.event.record.EventRecord;

import app.channel.EventReporter;
import app.sdk.AppSdk;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 =====================================================================
 File List Store
 ---------------------------------------------------------------------
 Persists and rereads serialized lists of records in the app files
 directory and merges matching files into one combined file.

 ================================================================**/
public class FileListStore  {


    // Suffix of the events queue files (setting stats_queue_file)
    public static String queueFile() {
        // The suffix is read from the string resources on every call, so any name that contains it
        // counts as a queue file.
        return AppSdk.getContext().getString(R.string.stats_queue_file);
    }


    // Size of a regular file, or 0 when it doesn't exist
    public static long getFileSize(File file) {
        // Missing paths and directories both give 0, so they always pass the size check in the
        // load methods.
        return file.exists() && file.isFile() ? file.length() : 0;
    }


    // Read and delete a stored list of A records.
    // Files above the size limit are reported and deleted without reading.
    public static List<EventRecord> loadEvents(String filename) {

        // The empty list is what every failure path returns, so callers never get null.
        List<EventRecord> reports = new ArrayList<>();
        ObjectInputStream inputStream = null;

        try {
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A file of exactly that size is still
            // read.
            final long maxBytes = 2 * 1024 * 1024;
            // This full path is used only for the size check; reading and deleting go through the
            // Context by bare file name.
            File fullPath = new File(AppSdk.getContext().getFilesDir() + StringDecryptor.decrypt("") + filename);
            long fileBytes = getFileSize(fullPath);
            if (fileBytes > maxBytes) {
                // The oversized file is counted with code 30 and then dropped unread, so its
                // records are lost.
                EventReporter.reportCount(30);
                AppSdk.getContext().deleteFile(filename);
            } else {
                inputStream = new ObjectInputStream(AppSdk.getContext().openFileInput(filename));
                // The stream must hold an EventRecord array. The list from Arrays.asList is
                // fixed-size, so callers copy it with addAll rather than adding to it.
                reports = Arrays.asList((EventRecord[]) inputStream.readObject());
                // The delete runs only after a successful read, so a file that fails to
                // deserialize stays on disk.
                AppSdk.getContext().deleteFile(filename);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return reports;
    }


    // Merge all matching A files into the combined file
    public static void uploadPendingEvents() {

        // dir.list() returns null if the directory can't be listed, and hasPendingFile then
        // returns false, which skips the loop.
        File dir = new File("" + AppSdk.getContext().getFilesDir());
        ArrayList<EventRecord> aggregate = new ArrayList<>();
        String[] fileNames = dir.list();
        // Nothing is merged unless there is at least one matching file other than one named
        // exactly prefix plus suffix.
        if (hasPendingFile(fileNames, queueFile())) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] == null) continue;
                // The combined file's name also contains the suffix, so it is read and deleted
                // here too. Its records stay in the aggregate, and saveEvents then finds no
                // earlier content to merge.
                if (!fileNames[i].contains(queueFile())) continue;
                List<EventRecord> loaded = loadEvents(fileNames[i]);
                aggregate.addAll(loaded);
            }
            // The aggregate may be empty, for example if every file was oversized or unreadable.
            // In that case saveEvents writes nothing.
            saveEvents(aggregate, StorageKeys.getPrefix() + queueFile() + StringDecryptor.decrypt(""));
        }
    }


    // Append the records to those already stored in the named file
    public static boolean saveEvents(List<EventRecord> events, String filename) {
        boolean success = false;
        // A null or empty list returns false before the target file is read, so its current
        // contents are left alone.
        if (events == null || events.size() <= 0) return success;

        List<EventRecord> mergedList = new ArrayList<>();
        // The existing records come first and the new ones follow. For example, 3 stored and 2 new
        // gives an array of 5. Loading also deletes the old file before the rewrite.
        mergedList.addAll(loadEvents(filename));
        mergedList.addAll(events);

        ObjectOutputStream output = null;

        try {
            // MODE_PRIVATE replaces the file, so the merged array is the file's entire content
            // afterwards.
            output = new ObjectOutputStream(new BufferedOutputStream(AppSdk.getContext().openFileOutput(filename, Context.MODE_PRIVATE)));
            EventRecord[] array = new EventRecord[mergedList.size()];
            mergedList.toArray(array);
            output.writeObject(array);
            success = true;
        } catch (Exception ignored) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignore) {

                }
            }
        }

        return success;
    }


    // Whether any file name contains the marker and is not the combined file itself
    public static boolean hasPendingFile(String[] names, String marker) {

        // Only a null array is handled here. Each name is then matched by substring.
        if (names == null) return false;

        for (int i = 0; i < names.length; i++) {
            if (names[i].contains(marker)) {
                // With prefix "p" and marker "q", the single name "pq" gives false, while "pq"
                // together with "xq" gives true.
                if (!names[i].equals(StorageKeys.getPrefix() + marker)) {
                    return true;
                }
            }
        }

        return false;
    }


    // Merge all matching L files into the combined file
    public static void uploadPendingLogs() {
        // This runs the same scan as uploadPendingEvents, but through loadLogs and saveLogs.
        File dir = new File("" + AppSdk.getContext().getFilesDir());
        ArrayList<EventRecord> aggregate = new ArrayList<>();
        String[] fileNames = dir.list();
        if (hasPendingFile(fileNames, queueFile())) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] == null) continue;
                if (!fileNames[i].contains(queueFile())) continue;
                List<EventRecord> loaded = loadLogs(fileNames[i]);
                aggregate.addAll(loaded);
            }
            saveLogs(aggregate, StorageKeys.getPrefix() + queueFile() + StringDecryptor.decrypt(""));
        }
    }


    // Merge all matching A files into the combined file
    public static void uploadPendingAll() {
        // The body matches uploadPendingEvents step for step.
        File dir = new File("" + AppSdk.getContext().getFilesDir());
        ArrayList<EventRecord> aggregate = new ArrayList<>();
        String[] fileNames = dir.list();
        if (hasPendingFile(fileNames, queueFile())) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] == null) continue;
                if (!fileNames[i].contains(queueFile())) continue;
                List<EventRecord> loaded = loadEvents(fileNames[i]);
                aggregate.addAll(loaded);
            }
            saveEvents(aggregate, StorageKeys.getPrefix() + queueFile() + StringDecryptor.decrypt(""));
        }
    }


    // Read and delete a stored list of L records.
    // Files above the size limit are reported and deleted without reading.
    public static List<EventRecord> loadLogs(String filename) {
        // This works like loadEvents, but it reports code 31 for oversized files and catches only
        // the checked read exceptions, so other exceptions propagate to the caller.
        List<EventRecord> events = new ArrayList<>();
        ObjectInputStream inputStream = null;

        try {
            final long maxBytes = 2 * 1024 * 1024;
            File fullPath = new File(AppSdk.getContext().getFilesDir() + StringDecryptor.decrypt("") + filename);
            long fileBytes = getFileSize(fullPath);
            if (fileBytes > maxBytes) {
                EventReporter.reportCount(31);
                AppSdk.getContext().deleteFile(filename);
            } else {
                inputStream = new ObjectInputStream(AppSdk.getContext().openFileInput(filename));
                events = Arrays.asList((EventRecord[]) inputStream.readObject());
                AppSdk.getContext().deleteFile(filename);
            }
        } catch (FileNotFoundException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignore) {
            }
        }

        return events;
    }


    // Append the records to those already stored in the named file
    public static boolean saveLogs(List<EventRecord> events, String filename) {
        // The only difference from saveEvents is that the empty check sits inside the try. Null or
        // empty input still returns false without reading the file.
        boolean success = false;
        ObjectOutputStream out = null;

        try {
            if (events != null && events.size() > 0) {
                List<EventRecord> mergedList = new ArrayList<>();
                // Any exception that loadLogs lets through is caught by the catch below, so this
                // method returns false instead of throwing.
                mergedList.addAll(loadLogs(filename));
                mergedList.addAll(events);
                out = new ObjectOutputStream(new BufferedOutputStream(
                        AppSdk.getContext()
                                .openFileOutput(filename, Context.MODE_PRIVATE)));
                EventRecord[] array = new EventRecord[mergedList.size()];
                mergedList.toArray(array);
                out.writeObject(array);
                success = true;
            }
        } catch (Exception ignored) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {

                }
            }
        }

        return success;
    }


    // Merge all matching L files into the combined file
    public static void uploadPendingRetry() {
        // The body matches uploadPendingLogs step for step.
        File dir = new File("" + AppSdk.getContext().getFilesDir());
        ArrayList<EventRecord> aggregate = new ArrayList<>();
        String[] fileNames = dir.list();
        if (hasPendingFile(fileNames, queueFile())) {
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i] == null) continue;
                if (!fileNames[i].contains(queueFile())) continue;
                List<EventRecord> loaded = loadLogs(fileNames[i]);
                aggregate.addAll(loaded);
            }
            saveLogs(aggregate, StorageKeys.getPrefix() + queueFile() + StringDecryptor.decrypt(""));
        }
    }


}
