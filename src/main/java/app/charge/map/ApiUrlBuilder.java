package app.charge.map;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApiUrlBuilder {

    /**
     * Shared list of enqueued calls. JsonCache adds to it while holding this class's lock.
     */
    public static List<Call> pendingCalls = new ArrayList<>();

    /**
     * 拼接城市参数
     *
     * @param url  基础 URL
     * @param city 城市名称
     * @return 拼接后的完整 URL
     */
    public static String appendCity(String url, String city) {
        // Appends city as the only query parameter, without encoding. The url is expected to have
        // no query string yet.
        return url + "?city=" + city;
    }

}
