package app.download;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Names a downloaded file. */
public final class FileUtils {
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    /** From the Content-Disposition header, else the URL's last path segment, else "download"; adds the type's extension if the name has none. */
    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        String name = null;
        if (contentDisposition != null) {
            Matcher m = DISPOSITION_NAME.matcher(contentDisposition);
            if (m.find()) {
                name = m.group(1);
            }
        }
        if (TextUtils.isEmpty(name) && url != null) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (name.indexOf('.') < 0 && !TextUtils.isEmpty(ext)) {
            name = name + "." + ext;
        }
        return name;
    }
}
