/*
 * Small file helpers for the playlist code. They read a whole file into a string decoded with the
 * parser's charset, overwrite a file with a string, and list the plain file names of a directory,
 * or of a file's parent directory. The listing leaves out names whose lowercased form contains the
 * parser's extension marker.
 */
package app.remote.playlist;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Read the whole file content as a string
     */
    public static String readFile(String path) throws IOException {
        FileInputStream fis = new FileInputStream(path);
        // The buffer length comes from available(), and a single read call fills it before the
        // bytes are decoded.
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        String content = new String(buffer, ListParser.CHARSET);
        fis.close();
        return content;
    }

    /**
     * List file names in directory (excluding certain patterns)
     */
    public static List<String> listFileNames(File dir) {
        if (dir == null) {
            return null;
        }
        List<String> fileList = new ArrayList<>();
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Subdirectories are skipped. A name is dropped when its lowercased form contains
            // EXTENSION; the marker itself is not lowercased.
            if (file.isFile() && !file.getName().toLowerCase().contains(ListParser.EXTENSION)) {
                fileList.add(file.getName());
            }
        }
        return fileList;
    }

    /**
     * Write file content to path
     */
    public static synchronized boolean writeFile(String filePath, String fileContent) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filePath));
        BufferedWriter out = new BufferedWriter(writer);
        out.write(fileContent);
        out.close();
        writer.close();
        return true;
    }

    /**
     * List files of directory or parent directory
     */
    public static List<String> listFilesOf(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // For a path to a file, the names listed are those of its whole directory, the file itself
        // included unless filtered. An empty or nonexistent path gives null.
        return file.isDirectory() ? listFileNames(file) : listFileNames(file.getParentFile());
    }
}
