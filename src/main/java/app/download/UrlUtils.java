package app.download;

/** Tells the types of OMA DRM files, which are converted while they are written. */
public final class UrlUtils {
    public static boolean isDrmMimeType(String mimeType) {
        return "application/vnd.oma.drm.message".equals(mimeType);
    }
}
