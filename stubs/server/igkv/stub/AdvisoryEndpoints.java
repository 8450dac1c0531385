/* Stand-in server endpoints (see StubServer): block-based and weather-factor advisory. */
package igkv.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static igkv.stub.CommonEndpoints.CROP_DOCTOR;
import static igkv.stub.StubServer.asLong;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class AdvisoryEndpoints {
    static final String NO_RECORD = "कोई रिकॉर्ड नहीं मिला / No record found";

    public static void register(StubServer s) {
        s.seed("advisory.json");
        s.on(CROP_DOCTOR + "getDistrictListZoneWise", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : s.select("District", row -> is(row, "zone_id", r.param("zone_id")))) {
                list.add(map("district_id", row.get("district_id"), "name", name(row, "name", r)));
            }
            return answer("DistrictListResponse", "DistrictList", list);
        });
        s.on(CROP_DOCTOR + "getBlockListDistrictWise", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : s.select("Block", row -> is(row, "district_id", r.param("district_id")))) {
                list.add(map("block_id", row.get("block_id"), "name", name(row, "name", r), "block_lg_code", row.get("block_lg_code")));
            }
            return answer("BlockListResponse", "BlockList", list);
        });
        s.on(CROP_DOCTOR + "getGetUserCurrentRecordLikeZoneDistrictBlock", r -> {
            List<Map<String, Object>> found = s.select("UserLocation", row -> is(row, "farmer_id", r.param("farmer_id")));
            if (found.isEmpty()) {
                return map("UserCurrentRecordResponse", map("Message", NO_RECORD, "Success", "0"));
            }
            Map<String, Object> u = found.get(0);
            return map("UserCurrentRecordResponse", map("Message", "", "Success", "1",
                    "state_id", u.get("state_id"), "state_name", u.get("state_name"),
                    "district_id", u.get("district_id"), "district_name", nameOf(s, "District", "district_id", u),
                    "zone_id", u.get("zone_id"), "zone_name", nameOf(s, "Zone", "zone_id", u),
                    "block_id", u.get("block_id"), "block_name", nameOf(s, "Block", "block_id", u)));
        });
        s.on(CROP_DOCTOR + "getAdvisoryFlag", r -> map("getAdvisoryFlag", map("Message", "", "Success", "1",
                "IS_ADVISORY_GET_FROM_NIC_API", s.table("AdvisorySetting").get(0).get("IS_ADVISORY_GET_FROM_NIC_API"))));
        s.on(CROP_DOCTOR + "getAdvisoryList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : period(s.select("Advisory", row -> place(row, r)), r)) {
                list.add(map("from_date", row.get("from_date"), "to_date", row.get("to_date"),
                        "Advisory_main_id", row.get("Advisory_main_id"), "ID", row.get("ID"), "cname", name(row, "cname", r),
                        "listtype", row.get("listtype"), "location", row.get("location")));
            }
            return answer("AdvisoryListResponse", "AdvisoryList", list);
        });
        s.on(CROP_DOCTOR + "getAdvisoryDetailList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : s.select("AdvisoryDetail", row -> is(row, "Advisory_main_id", r.param("advisory_main_id"))
                    && is(row, "ID", r.param("advisory_category_cid")))) {
                list.add(map("advisory_detail_id", row.get("advisory_detail_id"), "description", name(row, "description", r)));
            }
            return answer("AdvisoryDetailListResponse", "AdvisoryDetailList", list);
        });
        s.on(CROP_DOCTOR + "getAdvisoryWeatherFactorList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : period(s.select("WeatherForecast", row -> place(row, r)), r)) {
                Map<String, Object> factor = s.select("WeatherFactor", f -> f.get("weather_factor_id").equals(row.get("weather_factor_id"))).get(0);
                list.add(map("from_date", row.get("from_date"), "to_date", row.get("to_date"),
                        "weather_factor_id", row.get("weather_factor_id"), "name", name(factor, "name", r)));
            }
            return answer("AdvisoryWeatherFactorListResponse", "AdvisoryWeatherFactorList", list);
        });
        s.on(CROP_DOCTOR + "getAdvisoryWeatherFactorDetailList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> forecast : period(s.select("WeatherForecast", row -> place(row, r)
                    && is(row, "weather_factor_id", r.param("weather_factor_id"))), r)) {
                Date from = date(forecast.get("from_date")), to = date(forecast.get("to_date"));
                for (Map<String, Object> row : s.select("WeatherFactorDetail", row -> place(row, r)
                        && row.get("weather_factor_id").equals(forecast.get("weather_factor_id"))
                        && !date(row.get("date")).before(from) && !date(row.get("date")).after(to))) {
                    list.add(map("value", row.get("value"), "date", row.get("date")));
                }
            }
            return answer("AdvisoryWeatherFactorDetailListResponse", "AdvisoryWeatherFactorDetailList", list);
        });
        // Without IS_AVAILABLE_CROP_ID a block's advisory; with it ("1"), one crop's (crop_id = type_id).
        s.on(CROP_DOCTOR + "getNICAdvisoryApiList", r -> {
            boolean oneCrop = r.param("IS_AVAILABLE_CROP_ID").equals("1");
            List<Map<String, Object>> rows = period(s.select("NICAdvisory", row -> is(row, "block_lg_code", r.param("block_lg_code"))
                    && (!oneCrop || is(row, "type_id", r.param("crop_id")))), r);
            Map<String, Object> result = result("NICAdvisoryList", rows);
            if (!rows.isEmpty()) {
                result.put("From_Date", rows.get(0).get("from_date"));
                result.put("To_Date", rows.get(0).get("to_date"));
            }
            return map("NICAdvisoryListResponse", result);
        });
    }

    private static Map<String, Object> answer(String response, String listKey, List<?> list) {
        return map(response, result(listKey, list));
    }

    private static Map<String, Object> result(String listKey, List<?> list) {
        return list.isEmpty() ? map("Message", NO_RECORD, "Success", "0") : map("Message", "", "Success", "1", listKey, list);
    }

    /** The Hindi (language_id "1") or English value of a column kept as column_hi and column_en. */
    private static Object name(Map<String, Object> row, String column, StubServer.Request r) {
        return row.get(column + (r.param("language_id").equals("1") ? "_hi" : "_en"));
    }

    private static Object nameOf(StubServer s, String table, String idColumn, Map<String, Object> user) {
        List<Map<String, Object>> found = s.select(table, row -> row.get(idColumn).equals(user.get(idColumn)));
        return found.isEmpty() ? "" : found.get(0).get("name_en");
    }

    /** Whether a row is for the asked zone, district and block; a row's 0 (or no value) stands for all. */
    private static boolean place(Map<String, Object> row, StubServer.Request r) {
        for (String column : new String[]{"zone_id", "district_id", "block_id"}) {
            long value = asLong(row.get(column));
            if (value != 0 && value != asLong(r.param(column))) {
                return false;
            }
        }
        return true;
    }

    /** The rows of the latest period that has begun by current_date (d/M/yyyy; today when not given). */
    private static List<Map<String, Object>> period(List<Map<String, Object>> rows, StubServer.Request r) {
        Date day = r.param("current_date").isEmpty() ? new Date() : date(r.param("current_date"));
        Date latest = null;
        for (Map<String, Object> row : rows) {
            Date from = date(row.get("from_date"));
            if (!from.after(day) && (latest == null || from.after(latest))) {
                latest = from;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (date(row.get("from_date")).equals(latest)) {
                out.add(row);
            }
        }
        return out;
    }

    private static Date date(Object text) {
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy");
        format.setLenient(false);
        try {
            return format.parse(String.valueOf(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date (d/M/yyyy): " + text);
        }
    }
}
