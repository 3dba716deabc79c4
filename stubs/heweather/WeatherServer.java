/*
 * Stands in for the HeWeather s6 weather service (free-api.heweather.com): answers
 * /s6/weather/hourly and /s6/weather/lifestyle in that API's JSON shape for a few Chinese cities.
 * Run: java stubs/heweather/WeatherServer.java 8080
 */
package heweather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

public final class WeatherServer {

    /** The cities it knows, each with its province. */
    private static final Map<String, String> CITIES = Map.of("上海", "上海", "北京", "北京", "天津", "天津",
            "重庆", "重庆", "广州", "广东", "深圳", "广东", "杭州", "浙江", "南京", "江苏", "成都", "四川", "武汉", "湖北");
    private static final String[] CONDS = {"晴", "多云", "阴", "小雨"};
    private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] TYPES = {"comf", "drsg", "flu", "sport", "trav", "uv", "cw", "air"};
    private static final String[] NAMES = {"舒适度", "穿衣", "感冒", "运动", "旅游", "紫外线", "洗车", "空气污染扩散条件"};
    /** Briefs per type: the first three by coldness (hot to cold), the rest by condition (CONDS). */
    private static final String[][] BRFS = {{"较不舒适", "舒适", "较舒适", "较不舒适"}, {"热", "舒适", "较冷", "冷"},
            {"少发", "少发", "较易发", "易发"}, {"适宜", "适宜", "较适宜", "较不宜"}, {"适宜", "适宜", "较适宜", "一般"},
            {"强", "中等", "弱", "最弱"}, {"较适宜", "较适宜", "较不宜", "不宜"}, {"中", "良", "良", "优"}};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private WeatherServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("HeWeather stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts it on 127.0.0.1 at port (0 takes a free one); stop(0) ends it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/s6/weather/hourly", exchange -> answer(exchange, true));
        server.createContext("/s6/weather/lifestyle", exchange -> answer(exchange, false));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, boolean hourly) throws IOException {
        String location = null;
        String query = exchange.getRequestURI().getRawQuery();
        // Only the location parameter is read and any key parameter is ignored, unlike the real
        // HeWeather service, which rejects a request without a valid key.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("location=")) {
                location = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8).trim();
            }
        }
        String city = location == null ? "" : location.split(",")[0].trim();
        String body;
        if (location == null || location.isEmpty()) {
            body = "{\"status\":\"param invalid\"}";
        } else if (!CITIES.containsKey(city)) {
            body = "{\"status\":\"unknown location\"}";
        } else {
            body = forecast(city, hourly);
        }
        byte[] bytes = ("{\"HeWeather6\":[" + body + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The city's answer, worked out from its name and the current hour in China. */
    private static String forecast(String city, boolean hourly) {
        // The figures are worked out from the city's hash and the current time in China, not from
        // any observation, so one city within one hour gets the same forecast figures on every
        // request.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        int seed = Math.abs(city.hashCode() % 1000);
        StringBuilder json = new StringBuilder(String.format("{\"basic\":{\"location\":\"%s\",\"parent_city\":\"%s\","
                + "\"admin_area\":\"%s\",\"cnty\":\"中国\",\"tz\":\"+8.00\"},\"update\":{\"loc\":\"%s\",\"utc\":\"%s\"},"
                + "\"status\":\"ok\",", city, city, CITIES.get(city), TIME.format(now),
                TIME.format(now.withZoneSameInstant(ZoneOffset.UTC))));
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        if (hourly) {
            json.append("\"hourly\":[");
            for (int i = 0; i < 8; i++, hour = hour.plusHours(1)) {
                int h = hour.getHour();
                json.append(i == 0 ? "" : ",").append(String.format("{\"time\":\"%s\",\"tmp\":\"%d\",\"cond_txt\":\"%s\","
                        + "\"wind_dir\":\"%s\",\"wind_sc\":\"%d-%d\"}", TIME.format(hour), tmp(seed, hour), CONDS[cond(seed, h)],
                        WINDS[(seed + h / 4) % 8], 1 + (seed + h / 3) % 3 * 2, 2 + (seed + h / 3) % 3 * 2));
            }
        } else {
            int h = hour.getHour();
            int tmp = tmp(seed, hour);
            int cold = Math.max(0, Math.min(3, (28 - tmp) / 6));
            json.append("\"lifestyle\":[");
            for (int i = 0; i < TYPES.length; i++) {
                String brf = BRFS[i][i < 3 ? cold : cond(seed, h)];
                json.append(i == 0 ? "" : ",").append(String.format("{\"type\":\"%s\",\"brf\":\"%s\",\"txt\":\"%s%s指数%s，当前%s，气温%d℃。\"}",
                        TYPES[i], brf, city, NAMES[i], brf, CONDS[cond(seed, h)], tmp));
            }
        }
        return json.append("]}").toString();
    }

    /** Degrees Celsius: a base per city, warmest in July and at 14:00. */
    private static int tmp(int seed, ZonedDateTime time) {
        return 20 + seed % 8 - Math.abs(time.getMonthValue() - 7) * 3 - Math.abs(time.getHour() - 14) / 2;
    }

    /** An index into CONDS that changes every six hours. */
    private static int cond(int seed, int hour) {
        return (seed / 7 + hour / 6) % 4;
    }
}
