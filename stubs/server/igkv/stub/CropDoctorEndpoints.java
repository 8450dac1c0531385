/*
 * Stand-in server endpoints (see StubServer): the dashboard's current weather (a stand-in for the
 * OpenWeatherMap-style weather service: the nearest station of stub-data/cropdoctor.json), and
 * e-Panchang, model form and query, and the useful-links page the dashboard's quick list
 * opens in the browser.
 */
package igkv.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.CommonEndpoints.CROP_DOCTOR;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class CropDoctorEndpoints {
    public static void register(StubServer s) {
        s.seed("cropdoctor.json");
        // Unlike the OpenWeatherMap current-weather call, which reports current conditions for the
        // given coordinates, this stub answers with the stored values of the WeatherStation row
        // nearest to lat and lon, stamps dt with the present time, and leaves out fields the real
        // answer carries, such as coord, visibility, clouds, timezone, and the sunrise and sunset
        // times under sys.
        s.on("/weather/data/2.5/weather", r -> {
            if (!r.param("appid").equals(config.GET_OPEN_WEATHER_MAP_API())) {
                return map("cod", 401, "message", "Invalid API key");
            }
            double lat = Double.parseDouble(r.param("lat"));
            double lon = Double.parseDouble(r.param("lon"));
            Map<String, Object> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> row : s.table("WeatherStation")) {
                double dLat = ((Number) row.get("lat")).doubleValue() - lat;
                double dLon = ((Number) row.get("lon")).doubleValue() - lon;
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = row;
                }
            }
            return map("cod", 200, "name", nearest.get("name"), "dt", System.currentTimeMillis() / 1000,
                    "sys", map("country", nearest.get("country")),
                    "weather", Collections.singletonList(map("id", nearest.get("weather_id"), "description", nearest.get("description"))),
                    "main", map("temp", nearest.get("temp"), "humidity", nearest.get("humidity"), "pressure", nearest.get("pressure"),
                            "temp_min", nearest.get("temp_min"), "temp_max", nearest.get("temp_max")),
                    "wind", map("speed", nearest.get("wind_speed"), "deg", nearest.get("wind_deg")));
        });
        s.on(CROP_DOCTOR + "getPanchangList", r -> {
            List<Map<String, Object>> rows = s.select("Panchang", row -> is(row, "month", r.param("month"))
                    && is(row, "language_id", r.param("language_id")));
            return map("PanchangListResponse", answer(rows, "PanchangList"));
        });
        s.on(CROP_DOCTOR + "getModelFormList", r -> map("ModelFormListResponse",
                answer(s.select("ModelForm", row -> is(row, "language_id", r.param("language_id"))), "ModelFormList")));
        s.on(CROP_DOCTOR + "getFarmerQueryList", r -> map("QueryListResponse",
                answer(s.select("FarmerQuery", row -> is(row, "farmer_id", r.param("farmer_id"))), "QueryList")));
        s.on(CROP_DOCTOR + "saveFarmerQuery", r -> {
            if (r.param("farmer_id").isEmpty() || r.param("query").trim().isEmpty()) {
                return map("SaveFarmerQueryResponse", map("Success", "0", "Message", "कृपया लॉगिन करें और सवाल लिखें / Please sign in and write your question"));
            }
            s.insert("FarmerQuery", "query_id", map("farmer_id", r.param("farmer_id"), "query", r.param("query").trim(),
                    "answer", "", "query_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
            return map("SaveFarmerQueryResponse", map("Success", "1", "Message", "आपका सवाल भेज दिया गया है / Your question has been sent"));
        });
        s.on("/DSSNew/UsefulLinks.aspx", r -> {
            StringBuilder html = new StringBuilder("<html><body><ul>");
            for (Map<String, Object> link : s.table("UsefulLink")) {
                html.append("<li><a href=\"").append(link.get("url")).append("\">").append(link.get("name")).append("</a></li>");
            }
            return new StubServer.Raw("text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Map<String, Object> answer(List<Map<String, Object>> rows, String listKey) {
        if (rows.isEmpty()) {
            return map("Success", "0", "Message", "कोई जानकारी नहीं मिली / No record found");
        }
        return map("Success", "1", "Message", "", listKey, rows);
    }
}
