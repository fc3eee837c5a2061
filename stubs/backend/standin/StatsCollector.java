package backend.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stats SDK's collector (the real one can't be had): the back-end stand-in hands it each uploaded
 * batch (POST {base}/stats/upload, a JSON body); it keeps what it received and answers {"code":0}.
 */
public final class StatsCollector {
    private static final List<String> batches = new ArrayList<>();

    public static synchronized String handle(String body) {
        batches.add(body);
        return "{\"code\":0}";
    }

    public static synchronized List<String> batches() {
        return new ArrayList<>(batches);
    }
}
