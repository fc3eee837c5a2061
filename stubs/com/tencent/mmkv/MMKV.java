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
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";
    private static final int MAGIC = 0x4D4D4B56; // "MMKV"
    private static final byte T_BOOL = 1, T_INT = 2, T_LONG = 3, T_FLOAT = 4, T_STRING = 6;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final int mode;
    private final byte[] key; // null = plain file
    private final Map<String, Object> values = new LinkedHashMap<>();
    private long loadedStamp = -1;

    private MMKV(File file, int mode, String cryptKey) {
        this.file = file;
        this.mode = mode;
        this.key = cryptKey == null || cryptKey.isEmpty() ? null
                : Arrays.copyOf(cryptKey.getBytes(StandardCharsets.UTF_8), 16);
        load();
    }

    /** Sets the storage directory to files/mmkv of the app; returns its path. */
    public static synchronized String initialize(Context context) {
        File f = new File(context.getFilesDir(), "mmkv");
        if (!f.isDirectory()) f.mkdirs();
        rootDir = f.getAbsolutePath();
        return rootDir;
    }

    /** The default store (one object per file); initialize must have been called. */
    public static synchronized MMKV defaultMMKV(int mode, String cryptKey) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        File file = new File(rootDir, DEFAULT_ID);
        String k = file.getAbsolutePath();
        MMKV kv = instances.get(k);
        if (kv == null) {
            kv = new MMKV(file, mode, cryptKey);
            instances.put(k, kv);
        }
        return kv;
    }

    // ---- writes ----
    public boolean encode(String k, boolean v) { return put(k, v); }
    public boolean encode(String k, int v) { return put(k, v); }
    public boolean encode(String k, long v) { return put(k, v); }
    public boolean encode(String k, float v) { return put(k, v); }
    public boolean encode(String k, String v) { return v == null ? remove(k) : put(k, v); }

    // ---- reads ----
    public synchronized boolean decodeBool(String k, boolean def) {
        Object v = get(k);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return def;
    }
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
    public synchronized String decodeString(String k, String def) {
        Object v = get(k);
        return v instanceof String ? (String) v : def;
    }

    public synchronized boolean containsKey(String k) { refresh(); return values.containsKey(k); }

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
        // A rewrite by another process is seen only through the file's modification time and
        // length, so one made within the same time tick at the same length goes unnoticed; MMKV
        // instead checks a sequence number kept in its .crc meta file.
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
                    case T_STRING: values.put(k, new String(readBlock(in), StandardCharsets.UTF_8)); break;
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

    private boolean save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(MAGIC);
            // No file lock between processes here: each writer rewrites the whole file from its
            // own map, so a process that writes before it has seen another's latest file
            // overwrites that process's changes, whereas MMKV's multi-process mode guards writes
            // with an inter-process file lock.
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte(T_BOOL); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte(T_INT); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte(T_LONG); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeByte(T_FLOAT); out.writeFloat((Float) v); }
                else { out.writeByte(T_STRING); writeBlock(out, ((String) v).getBytes(StandardCharsets.UTF_8)); }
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
