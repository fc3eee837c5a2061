// Stand-in for the charging-station server the map screen asks (POST {req_url}?city=X, empty body). It keeps the
// stations of each city it was asked for: made on the first request for that city, around the point the device
// reports (the Baidu location stand-in's "baidu.location.lat"/"baidu.location.lng" properties), and answered the same
// way afterwards.
package backend.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ChargeStations {
    private static final Map<String, List<Map<String, Object>>> byCity = new LinkedHashMap<>();

    /** The answer {code:0, data:[...]} for the query string of a request; no city: code 1. */
    static synchronized Map<String, Object> handle(String city) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (city == null || city.trim().isEmpty()) {
            answer.put("code", 1);
            answer.put("data", new ArrayList<>());
            return answer;
        }
        String name = city.endsWith("市") ? city : city + "市";
        answer.put("code", 0);
        answer.put("data", byCity.computeIfAbsent(name, ChargeStations::make));
        return answer;
    }

    static synchronized void clear() {
        byCity.clear();
    }

    private static List<Map<String, Object>> make(String city) {
        Random random = new Random(city.hashCode());
        double lat = number("baidu.location.lat", 39.9087);
        double lng = number("baidu.location.lng", 116.3975);
        List<Map<String, Object>> stations = new ArrayList<>();
        int count = 2 + random.nextInt(5);
        for (int i = 1; i <= count; i++) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("lat", Math.round((lat + (random.nextDouble() - 0.5) * 0.1) * 1e6) / 1e6);
            s.put("lng", Math.round((lng + (random.nextDouble() - 0.5) * 0.1) * 1e6) / 1e6);
            s.put("company", city + "充电站" + i);
            s.put("address", city + "第" + i + "路" + (1 + random.nextInt(200)) + "号");
            s.put("quantity", String.valueOf(2 + random.nextInt(20)));
            s.put("electricizePrice", String.format("%.2f元/度", 0.8 + random.nextInt(120) / 100.0));
            s.put("payTypeDesc", random.nextBoolean() ? "扫码支付" : "刷卡支付");
            s.put("businessTime", random.nextBoolean() ? "00:00-24:00" : "08:00-22:00");
            s.put("parks", random.nextBoolean() ? "免费停车" : "停车收费");
            stations.add(s);
        }
        return stations;
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
