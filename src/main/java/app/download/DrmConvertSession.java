package app.download;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Converts an OMA DRM message to its protected form through the platform's DRM framework while it is written. */
public final class DrmConvertSession {
    public final DrmManagerClient client;
    public final int sessionId;

    public DrmConvertSession(DrmManagerClient client, int sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    /** A session, or null when the framework cannot convert this type. */
    public static DrmConvertSession openSession(Context context, String mimeType) {
        DrmManagerClient client = null;
        try {
            client = new DrmManagerClient(context);
            int id = client.openConvertSession(mimeType);
            if (id >= 0) return new DrmConvertSession(client, id);
        } catch (RuntimeException e) {
        }
        if (client != null) client.release();
        return null;
    }

    public byte[] convertData(byte[] buffer, int length) {
        byte[] data = buffer;
        if (length != buffer.length) {
            data = new byte[length];
            System.arraycopy(buffer, 0, data, 0, length);
        }
        DrmConvertedStatus status = client.convertData(sessionId, data);
        return status == null || status.statusCode != DrmConvertedStatus.STATUS_OK ? null : status.convertedData;
    }

    /** Ends the session: writes the data the framework still holds at its offset in the file (an IOException when it
     *  gives none), then releases the client. */
    public void close(RandomAccessFile file) throws IOException {
        try {
            DrmConvertedStatus status = client.closeConvertSession(sessionId);
            if (status == null || status.statusCode != DrmConvertedStatus.STATUS_OK || status.convertedData == null) {
                throw new IOException();
            }
            file.seek(status.offset);
            file.write(status.convertedData);
        } finally {
            client.release();
        }
    }
}
