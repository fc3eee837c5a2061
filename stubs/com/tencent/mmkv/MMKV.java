// Stand-in for Tencent MMKV (com.tencent:mmkv; Android-only native code): com.tencent.mmkv.MMKV.
// A typed key-value store kept in a file under files/mmkv/, rewritten on every change
// (AES-encrypted when a crypt key is given).
package com.tencent.mmkv;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";
    private static final int MAGIC = 0x4D4D4B56; // "MMKV"
    private static final byte T_BOOL = 1, T_INT = 2, T_LONG = 3, T_FLOAT = 4, T_DOUBLE = 5, T_STRING = 6, T_BYTES = 7, T_SET = 8;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String id;
    private final File file;
    private final int mode;
    private final byte[] key; // null = plain file
    private final Map<String, Object> values = new LinkedHashMap<>();
    private long loadedStamp = -1;

    private MMKV(String id, File file, int mode, String cryptKey) {
        this.id = id;
        this.file = file;
        this.mode = mode;
        this.key = cryptKey == null || cryptKey.isEmpty() ? null
                : Arrays.copyOf(cryptKey.getBytes(StandardCharsets.UTF_8), 16);
        load();
    }

    /** Sets the storage directory to files/mmkv of the app; returns its path. */
    public static String initialize(Context context) {
        return initialize(new File(context.getFilesDir(), "mmkv").getAbsolutePath());
    }

    public static synchronized String initialize(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) f.mkdirs();
        rootDir = f.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() { return rootDir; }

    public static MMKV defaultMMKV() { return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE, null); }

    public static MMKV defaultMMKV(int mode, String cryptKey) { return mmkvWithID(DEFAULT_ID, mode, cryptKey); }

    public static MMKV mmkvWithID(String mmapID) { return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null); }

    public static MMKV mmkvWithID(String mmapID, int mode) { return mmkvWithID(mmapID, mode, null); }

    /** The store with this id (one object per file); initialize must have been called. */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        File file = new File(rootDir, mmapID);
        String k = file.getAbsolutePath();
        MMKV kv = instances.get(k);
        if (kv == null) {
            kv = new MMKV(mmapID, file, mode, cryptKey);
            instances.put(k, kv);
        }
        return kv;
    }

    public String mmapID() { return id; }

    // ---- writes ----
    public boolean encode(String k, boolean v) { return put(k, v); }
    public boolean encode(String k, int v) { return put(k, v); }
    public boolean encode(String k, long v) { return put(k, v); }
    public boolean encode(String k, float v) { return put(k, v); }
    public boolean encode(String k, double v) { return put(k, v); }
    public boolean encode(String k, String v) { return v == null ? remove(k) : put(k, v); }
    public boolean encode(String k, byte[] v) { return v == null ? remove(k) : put(k, v.clone()); }
    public boolean encode(String k, Set<String> v) { return v == null ? remove(k) : put(k, new LinkedHashSet<>(v)); }

    public void removeValueForKey(String k) { remove(k); }

    public synchronized void removeValuesForKeys(String[] keys) {
        refresh();
        for (String k : keys) values.remove(k);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // ---- reads ----
    public boolean decodeBool(String k) { return decodeBool(k, false); }
    public synchronized boolean decodeBool(String k, boolean def) {
        Object v = get(k);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return def;
    }
    public int decodeInt(String k) { return decodeInt(k, 0); }
    public synchronized int decodeInt(String k, int def) {
        Object v = get(k);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }
    public long decodeLong(String k) { return decodeLong(k, 0L); }
    public synchronized long decodeLong(String k, long def) {
        Object v = get(k);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }
    public float decodeFloat(String k) { return decodeFloat(k, 0f); }
    public synchronized float decodeFloat(String k, float def) {
        Object v = get(k);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }
    public double decodeDouble(String k) { return decodeDouble(k, 0.0); }
    public synchronized double decodeDouble(String k, double def) {
        Object v = get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }
    public String decodeString(String k) { return decodeString(k, null); }
    public synchronized String decodeString(String k, String def) {
        Object v = get(k);
        return v instanceof String ? (String) v : def;
    }
    public byte[] decodeBytes(String k) { return decodeBytes(k, null); }
    public synchronized byte[] decodeBytes(String k, byte[] def) {
        Object v = get(k);
        return v instanceof byte[] ? ((byte[]) v).clone() : def;
    }
    public Set<String> decodeStringSet(String k) { return decodeStringSet(k, null); }
    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String k, Set<String> def) {
        Object v = get(k);
        return v instanceof Set ? new LinkedHashSet<>((Set<String>) v) : def;
    }

    public synchronized boolean containsKey(String k) { refresh(); return values.containsKey(k); }
    public synchronized String[] allKeys() { refresh(); return values.keySet().toArray(new String[0]); }
    public synchronized long count() { refresh(); return values.size(); }
    public long totalSize() { return file.length(); }

    /** Writes are synchronous already. */
    public void sync() { }
    public void async() { }

    // ---- storage ----
    private synchronized boolean put(String k, Object v) {
        refresh();
        values.put(k, v);
        return save();
    }

    private synchronized boolean remove(String k) {
        refresh();
        if (values.remove(k) == null) return true;
        return save();
    }

    private Object get(String k) {
        refresh();
        return values.get(k);
    }

    private long stamp() { return file.exists() ? file.lastModified() * 31 + file.length() : 0; }

    /** In multi-process mode, picks up a file another process rewrote. */
    private void refresh() {
        if (mode == MULTI_PROCESS_MODE && stamp() != loadedStamp) load();
    }

    private void load() {
        values.clear();
        loadedStamp = stamp();
        if (!file.isFile()) return;
        try {
            byte[] data = crypt(Files.readAllBytes(file.toPath()), false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readInt() != MAGIC) return; // wrong key or not ours
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String k = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case T_BOOL: values.put(k, in.readBoolean()); break;
                    case T_INT: values.put(k, in.readInt()); break;
                    case T_LONG: values.put(k, in.readLong()); break;
                    case T_FLOAT: values.put(k, in.readFloat()); break;
                    case T_DOUBLE: values.put(k, in.readDouble()); break;
                    case T_STRING: values.put(k, new String(readBlock(in), StandardCharsets.UTF_8)); break;
                    case T_BYTES: values.put(k, readBlock(in)); break;
                    case T_SET: {
                        int m = in.readInt();
                        Set<String> set = new LinkedHashSet<>();
                        for (int j = 0; j < m; j++) set.add(new String(readBlock(in), StandardCharsets.UTF_8));
                        values.put(k, set);
                        break;
                    }
                    default: return;
                }
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            values.clear(); // unreadable file: start empty
        }
    }

    private static byte[] readBlock(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    private static void writeBlock(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    @SuppressWarnings("unchecked")
    private boolean save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(MAGIC);
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte(T_BOOL); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte(T_INT); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte(T_LONG); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeByte(T_FLOAT); out.writeFloat((Float) v); }
                else if (v instanceof Double) { out.writeByte(T_DOUBLE); out.writeDouble((Double) v); }
                else if (v instanceof String) { out.writeByte(T_STRING); writeBlock(out, ((String) v).getBytes(StandardCharsets.UTF_8)); }
                else if (v instanceof byte[]) { out.writeByte(T_BYTES); writeBlock(out, (byte[]) v); }
                else {
                    Set<String> set = (Set<String>) v;
                    out.writeByte(T_SET);
                    out.writeInt(set.size());
                    for (String s : set) writeBlock(out, s.getBytes(StandardCharsets.UTF_8));
                }
            }
            out.flush();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) dir.mkdirs();
            File tmp = new File(dir, file.getName() + ".tmp");
            Files.write(tmp.toPath(), crypt(bytes.toByteArray(), true));
            try {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            loadedStamp = stamp();
            return true;
        } catch (IOException | GeneralSecurityException e) {
            return false;
        }
    }

    /** AES/CFB with a random IV stored before the data; no-op without a crypt key. */
    private byte[] crypt(byte[] data, boolean encrypt) throws GeneralSecurityException {
        if (key == null) return data;
        Cipher c = Cipher.getInstance("AES/CFB/NoPadding");
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        if (encrypt) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            c.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
            byte[] body = c.doFinal(data);
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        }
        if (data.length < 16) throw new GeneralSecurityException("short file");
        c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(Arrays.copyOf(data, 16)));
        return c.doFinal(data, 16, data.length - 16);
    }
}
