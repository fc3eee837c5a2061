/*
 * Each slot file holds a count, then each buffer as its length followed by its bytes. add reads
 * the whole file, puts the new buffer first, trims the list to keep and rewrites the file.
 * getSnapshot reads every file in the directory and flattens the entries of all its stored lists
 * into one list per slot. Both methods synchronize on the instance, so calls on one store do not
 * interleave.
 */
package app.map.store;

import com.google.flatbuffers.Table;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.map.schema.SearchEntryList;

/**
 * Finished SearchEntryList buffers kept per slot (a record type), newest first, one file per slot
 * in a directory.
 */
public final class RecordStore {
    private final File dir;

    public RecordStore(File dir) {
        this.dir = dir;
    }

    /** Puts the buffer first in the slot and keeps at most keep buffers there. */
    public synchronized void add(int slot, byte[] list, int keep) {
        // A missing file reads as an empty list, so the first add creates the slot.
        List<byte[]> lists = read(new File(dir, String.valueOf(slot)));
        lists.add(0, list);
        while (lists.size() > keep) lists.remove(lists.size() - 1);
        // The directory is created on the first write; if it cannot be created, opening the stream
        // throws the IOException.
        dir.mkdirs();
        // FileOutputStream truncates the file, so it is rewritten from the start.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, String.valueOf(slot))))) {
            out.writeInt(lists.size());
            for (byte[] b : lists) {
                out.writeInt(b.length);
                out.write(b);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The entries of every slot, or null when nothing is stored yet. */
    public synchronized Snapshot getSnapshot() {
        File[] files = dir.listFiles();
        // A missing directory makes listFiles return null, which is treated like an empty
        // directory.
        if (files == null || files.length == 0) return null;
        Map<Integer, List<Table>> records = new HashMap<>();
        for (File file : files) {
            ArrayList<Table> entries = new ArrayList<>();
            for (byte[] b : read(file)) {
                SearchEntryList list = SearchEntryList.getRootAsSearchEntryList(ByteBuffer.wrap(b));
                // Entries from newer lists come first, and each list's entries keep their vector
                // order.
                for (int i = 0; i < list.entriesLength(); i++) entries.add(list.entries(i));
            }
            // File names must be integers; any other file makes valueOf throw
            // NumberFormatException.
            records.put(Integer.valueOf(file.getName()), entries);
        }
        return new Snapshot(records);
    }

    private static List<byte[]> read(File file) {
        List<byte[]> lists = new ArrayList<>();
        if (!file.exists()) return lists;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The count comes first; a count of 0 or less reads nothing.
            for (int n = in.readInt(); n > 0; n--) {
                byte[] b = new byte[in.readInt()];
                // readFully throws EOFException when the file is shorter than its lengths say, and
                // that surfaces as UncheckedIOException.
                in.readFully(b);
                lists.add(b);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lists;
    }

    public static final class Snapshot {
        private final Map<Integer, List<Table>> records;

        Snapshot(Map<Integer, List<Table>> records) {
            this.records = records;
        }

        /** Slot (record type) -> its entries, newest first. */
        public Map<Integer, List<Table>> getRecords() {
            return records;
        }
    }
}
