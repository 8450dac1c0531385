/* Stand-in server endpoints (see StubServer): experts, appointments, videos, news and comments. */
package igkv.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class ExpertEndpoints {
    static final String CROP_DOCTOR = "/DSSNew/webservices/CropDoctor2.asmx/";

    public static void register(StubServer s) {
        s.seed("experts.json");
        s.on(CROP_DOCTOR + "getDistrictList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : s.select("District", row -> true)) {
                rows.add(map("district_id", d.get("district_id"), "name", d.get(r.param("language_id").equals("1") ? "name_hi" : "name_en")));
            }
            return list("DistrictListResponse", "DistrictList", rows);
        });
        s.on(CROP_DOCTOR + "getExpertList", r -> list("ExpertListResponse", "ExpertList", s.select("Expert",
                row -> r.param("district_id").equals("0") || is(row, "District_Id", r.param("district_id")))));
        s.on(CROP_DOCTOR + "bookAppointment", r -> {
            if (r.param("problem_online").trim().isEmpty() || s.select("Expert", row -> is(row, "Expert_Id", r.param("expert_id"))).isEmpty()) {
                return map("BookAppointmentResponse", map("Success", "0", "Message", "अपॉइंटमेंट नहीं हो सका / The appointment could not be booked"));
            }
            s.insert("Appointment", "Appointment_Id", map("Farmer_Id", r.param("farmer_id"), "Expert_Id", r.param("expert_id"),
                    "Problem_Online", r.param("problem_online"), "Created_Date", now("dd-MM-yyyy HH:mm")));
            return map("BookAppointmentResponse", map("Success", "1", "Message", "अपॉइंटमेंट का अनुरोध भेजा गया / Appointment request sent"));
        });
        s.on(CROP_DOCTOR + "getBookedAppointmentList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : s.select("Appointment", row -> is(row, "Farmer_Id", r.param("farmer_id")))) {
                Map<String, Object> e = s.select("Expert", row -> is(row, "Expert_Id", String.valueOf(a.get("Expert_Id")))).get(0);
                rows.add(map("Employee_Name", e.get("Expert_Name"), "Designation", e.get("Designation"), "Speciality", e.get("Speciality"),
                        "Photo", e.get("Expert_Photo"), "Created_Date", a.get("Created_Date"), "Problem_Online", a.get("Problem_Online")));
            }
            return list("BookedAppointmentListResponse", "AppointmentList", rows);
        });
        s.on(CROP_DOCTOR + "getNewsList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : s.select("News", row -> is(row, "Is_Publish", "Y"))) {
                rows.add(news(s, n));
            }
            return list("NewsListResponse", "NewsList", rows);
        });
        s.on(CROP_DOCTOR + "getNewsCommentList", r -> {
            if (s.select("News", row -> is(row, "NewsId", r.param("news_id"))).isEmpty()) {
                throw new IllegalArgumentException("no news " + r.param("news_id"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.select("NewsComment", row -> is(row, "NewsId", r.param("news_id")))) {
                rows.add(map("Id", String.valueOf(c.get("Id")), "NewsId", c.get("NewsId"), "UserId", c.get("UserId"), "Comment", c.get("Comment"),
                        "PostedBy", c.get("UserId"), "PostedByName", farmerName(s, c.get("UserId")), "PostedDate", c.get("PostedDate")));
            }
            return map("IGKVDSSGetNewsCommentList", rows);
        });
        s.on(CROP_DOCTOR + "addNewsComment", r -> {
            if (r.param("comment").trim().isEmpty() || s.select("News", row -> is(row, "NewsId", r.param("news_id"))).isEmpty()) {
                return map("IGKVDSSAddNewsComment", Collections.singletonList(map("Id", "0")));
            }
            Map<String, Object> c = s.insert("NewsComment", "Id", map("NewsId", Long.parseLong(r.param("news_id")), "UserId", r.param("user_id"),
                    "Comment", r.param("comment"), "PostedDate", r.param("posted_date")));
            return map("IGKVDSSAddNewsComment", Collections.singletonList(map("Id", String.valueOf(c.get("Id")))));
        });
    }

    /** A Crop Doctor list reply: Success "1" with the rows, or "0" with a message when there are none. */
    static Map<String, Object> list(String responseKey, String listKey, List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            return map(responseKey, map("Success", "0", "Message", "कोई रिकॉर्ड नहीं मिला / No record found"));
        }
        return map(responseKey, map("Success", "1", "Message", "", listKey, rows));
    }

    /** A news row as the app reads it: full image address, comment count and the author's name. */
    static Map<String, Object> news(StubServer s, Map<String, Object> n) {
        String image = String.valueOf(n.get("NewsImage"));
        return map("NewsId", n.get("NewsId"), "NewsHeading", n.get("NewsHeading"), "NewsLargeDescription", n.get("NewsLargeDescription"),
                "NewsImage", image.isEmpty() ? "" : config.BASE_URL + image, "NewsVideo", n.get("NewsVideo"),
                "IsYouTubeVideo", n.get("IsYouTubeVideo"), "Is_Publish", n.get("Is_Publish"),
                "Comment", String.valueOf(s.select("NewsComment", row -> is(row, "NewsId", String.valueOf(n.get("NewsId")))).size()),
                "CreatedDate", n.get("CreatedDate"), "CreatedBy", farmerName(s, n.get("Farmer_Id")));
    }

    static String farmerName(StubServer s, Object farmerId) {
        List<Map<String, Object>> found = s.select("Farmer", row -> is(row, "Farmer_Id", String.valueOf(farmerId)));
        return found.isEmpty() ? "" : String.valueOf(found.get(0).get("Farmer_Name"));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
