package app.device.util;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.core.StringDecryptor;

public class FileUtils {
    static {
        ByteUtils.decodeToString(new byte[]{});
    }

    /**
     * Read file and return the content in {@link String}.
     * Return null if any error occurs.
     *
     * @param file the file to be read
     * @return the content of the file
     */
    public static String readFileToString(File file) {
        String s = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            s = readStreamToString(fis);
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return s;
    }

    /**
     * Read stream and return the content in {@link String}.
     * Return null if any error occurs.
     *
     * @param is the input stream to be read
     * @return the content of the file
     */
    public static String readStreamToString(InputStream is) {
        String s = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is);
            CharArrayWriter caw = new CharArrayWriter();
            char[] buf = new char[1024 * 8];
            int len;
            while ((len = isr.read(buf)) > 0) {
                caw.write(buf, 0, len);
            }
            s = caw.toString();
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(isr);
        }
        return s;
    }

    /**
     * Get the path of all external storage in device
     *
     * @param context
     * @return the path list of all external storage in device
     */
    public static ArrayList<String> getExternalStoragePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        StorageManager sm = (StorageManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));
        try {
            // Reflect methods
            Method methodGetVolumeList = StorageManager.class.getMethod(StringDecryptor.decrypt(""));
            Method methodGetVolumeState = StorageManager.class.getMethod(StringDecryptor.decrypt(""), String.class);

            Object[] volumeList = (Object[]) methodGetVolumeList.invoke(sm);
            Object currentVolume = volumeList[0];
            Method methodGetPath;

            if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                methodGetPath = currentVolume.getClass().getMethod(StringDecryptor.decrypt(""));
                for (int i = 0; i < volumeList.length; i++) {
                    File file = (File) methodGetPath.invoke(volumeList[i]);
                    if (file != null) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            } else {
                methodGetPath = currentVolume.getClass().getMethod(StringDecryptor.decrypt(""));

                for (int i = 0; i < volumeList.length; i++) {
                    String path = (String) methodGetPath.invoke(volumeList[i]);
                    String state = (String) methodGetVolumeState.invoke(sm, path);
                    if (StringDecryptor.decrypt("").equals(state)) {
                        paths.add(path);
                    }
                }
            }
        } catch (Exception e) {
        }
        return paths;
    }

    /**
     * Delete a file. If file does not exist, an exception will be thrown.
     *
     * @param file file to delete
     */
    public static void deleteFile(File file) throws IOException {
        boolean filePresent = file.exists();
        if (!file.delete()) {
            if (!filePresent) {
                throw new FileNotFoundException(StringDecryptor.decrypt("") + file);
            }
            String message = StringDecryptor.decrypt("") + file;
            throw new IOException(message);
        }
    }

    /**
     * Callback hook; does nothing.
     *
     * @param callback
     */
    public static void addCallback(Callback2 callback) {
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     * <p>
     * The difference between File.delete() and this method are:
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>You get exceptions when a file or directory cannot be deleted.(java.io.File methods returns a boolean)</li>
     * </ul>
     *
     * @param file file or directory to delete
     * @throws NullPointerException  if the directory is {@code null}
     * @throws FileNotFoundException if the file was not found
     * @throws IOException           in case deletion is unsuccessful
     */
    public static void deleteFileOrDirectory(File file)
            throws IOException {
        if (file.isDirectory()) {
            forceDelete(file);
        } else {
            deleteFile(file);
        }
    }

    /**
     * Delete the contents of a directory, not including the directory itself.
     * A directory to be deleted does not have to be empty.
     * Checked exceptions are rethrown without being declared.
     *
     * @param directory directory to clean
     * @throws NullPointerException     if the directory is {@code null}
     * @throws IllegalArgumentException if {@code directory} is not a directory
     * @throws IOException              in case deletion is unsuccessful or an I/O error occurs
     */
    public static void deleteDirectoryContents(File directory) {
        try {
            if (!directory.exists()) {
                String message =
                        directory + StringDecryptor.decrypt("");
                throw new IllegalArgumentException(message);
            }

            if (!directory.isDirectory()) {
                String message = directory + StringDecryptor.decrypt("");
                throw new IllegalArgumentException(message);
            }

            File[] files = directory.listFiles();
            if (files == null) {  // null if security restricted
                // Io exception
                throw new IOException(StringDecryptor.decrypt("") + directory);
            }

            IOException exception = null;
            for (File file : files) {
                try {
                    deleteFileOrDirectory(file);
                } catch (IOException ioe) {
                    exception = ioe;
                }
            }

            if (null != exception) {
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void forceDelete(File file) throws IOException {
        if (!file.exists()) {
            // not include IOException
            return;
        }

        if (file.isDirectory()) {
            deleteDirectoryContents(file);
        }

        if (!file.delete()) {
            String message =
                    StringDecryptor.decrypt("") + file + StringDecryptor.decrypt("");
            throw new IOException(message);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface Callback2 {
    }
}
