package backend.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash-report server (the real one can't be had): the back-end stand-in hands it each uploaded
 * report (POST {base}/crash/upload, the zipped report); it keeps what it received and answers {"code":0}.
 */
public final class CrashReports {
    private static final List<byte[]> reports = new ArrayList<>();

    public static synchronized String handle(byte[] report) {
        reports.add(report);
        return "{\"code\":0}";
    }

    public static synchronized List<byte[]> reports() {
        return new ArrayList<>(reports);
    }
}
