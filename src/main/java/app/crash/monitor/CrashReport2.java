package app.crash.monitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** A crash report being built: named texts and binaries, attached files, and how each attachment is de-duplicated. */
public interface CrashReport2 {
    /** What makes an attachment already sent: the error, its content, both, or either. */
    enum CrashReportLevel { ERROR_AND_CONTENT, ERROR, CONTENT, ERROR_OR_CONTENT }

    interface MemoryAccess {
        void putText(String name, String text);

        void setText(String key, String text);

        void putFile(String key, File file) throws FileNotFoundException;

        void putStream(String key, InputStream input);

        byte[] getBytes2(String key);
    }

    interface FileAccess {
        void save(String name, File file) throws IOException;

        File fileFor(String name);
    }

    void setStrategy(String key, CrashReportLevel policy);

    MemoryAccess getMemory();

    FileAccess getFileStore();
}
