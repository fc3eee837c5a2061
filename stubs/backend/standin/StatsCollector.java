package backend.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stats SDK's collector (the real one can't be had): the back-end stand-in hands it each uploaded
 * batch (POST {base}/stats/upload, a JSON body); it keeps what it received and answers {"code":0}, or the code a
 * test's own call to {@link #answerCode} gives (a refused batch).
 */
public final class StatsCollector {
    private static final List<String> batches = new ArrayList<>();
    private static int code;

    public static synchronized String handle(String body) {
        batches.add(body);
        return "{\"code\":" + code + "}";
    }

    public static synchronized void answerCode(int answer) {
        code = answer;
    }

    public static synchronized List<String> batches() {
        return new ArrayList<>(batches);
    }
}
