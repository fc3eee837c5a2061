package app.download;

/** Hears a download thread's writes to its file. */
public interface DownloadListener {
    void onWriteStart(long downloadId, String filePath, int length);

    void onWriteFailed(long downloadId, String filePath, int length);
}
