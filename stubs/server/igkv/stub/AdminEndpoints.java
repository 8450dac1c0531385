/* Stand-in server endpoints (see StubServer): news and video administration. */
package igkv.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.ExpertEndpoints.CROP_DOCTOR;
import static igkv.stub.ExpertEndpoints.list;
import static igkv.stub.ExpertEndpoints.now;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class AdminEndpoints {
    public static void register(StubServer s) {
        s.seed("admin.json");
        s.on(CROP_DOCTOR + "getUserActionButtonList", r -> {
            List<Map<String, Object>> access = s.select("AdminAccess", row -> is(row, "Farmer_Id", r.param("farmer_id")));
            if (access.isEmpty()) {
                return map("ActionButtonResponse", map("Success", "0", "Message", "आपको प्रबंधन का अधिकार नहीं है / You have no administration rights"));
            }
            List<String> ids = Arrays.asList(String.valueOf(access.get(0).get("Button_Ids")).split(","));
            return map("ActionButtonResponse", map("Success", "1", "Message", "", "Action_Type", access.get(0).get("Action_Type"),
                    "ButtonList", s.select("ActionButton", row -> ids.contains(String.valueOf(row.get("Button_Id"))))));
        });
        s.on(CROP_DOCTOR + "getNewsListForAction", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : s.select("News", row -> true)) {
                Map<String, Object> news = ExpertEndpoints.news(s, n);
                news.put("PublishStatus", is(n, "Is_Publish", "Y") ? "प्रकाशित / Published" : "स्वीकृति बाकी / Awaiting approval");
                rows.add(news);
            }
            return list("NewsListResponse", "NewsList", rows);
        });
        s.on(CROP_DOCTOR + "addNews", r -> {
            if (r.param("news_heading").trim().isEmpty()) {
                return map("AddNewsResponse", map("Success", "0", "Message", "शीर्षक नहीं है / The title is missing"));
            }
            Map<String, Object> news = s.insert("News", "NewsId", map("Farmer_Id", r.param("farmer_id"), "NewsHeading", r.param("news_heading"),
                    "NewsLargeDescription", r.param("news_description"), "NewsImage", "", "NewsVideo", "", "IsYouTubeVideo", "N",
                    "Is_Publish", "N", "CreatedDate", now("yyyy-MM-dd")));
            int count = Integer.parseInt(r.param("file_count").isEmpty() ? "0" : r.param("file_count"));
            for (int i = 0; i < count; i++) {
                String path = "DSSNew/NewsFiles/" + news.get("NewsId") + "_" + i + "_" + r.param("file_name_" + i);
                s.putFile("/" + path, Base64.getDecoder().decode(r.param("file_data_" + i).getBytes(StandardCharsets.US_ASCII)));
                if (news.get("NewsImage").equals("") && !path.toLowerCase().endsWith(".pdf")) {
                    news.put("NewsImage", path);
                }
            }
            return map("AddNewsResponse", map("Success", "1", "Message", "समाचार स्वीकृति के लिए भेजा गया / The news was sent for approval",
                    "NewsId", news.get("NewsId")));
        });
        s.on(CROP_DOCTOR + "getYouTubeChannelVideoList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : s.select("YouTubeChannelVideo", row -> true)) {
                Map<String, Object> video = map("Thumbnail", config.BASE_URL + "youtube/vi/" + v.get("VideoId") + "/0.jpg");
                video.putAll(v);
                rows.add(video);
            }
            return list("YouTubeVideoListResponse", "VideoList", rows);
        });
        s.on(CROP_DOCTOR + "mapYouTubeVideo", r -> {
            if (s.select("YouTubeChannelVideo", row -> is(row, "VideoId", r.param("video_id"))).isEmpty()) {
                return map("MapVideoResponse", map("Success", "0", "Message", "वीडियो नहीं मिला / Video not found"));
            }
            s.insert("News", "NewsId", map("Farmer_Id", r.param("farmer_id"), "NewsHeading", r.param("title"),
                    "NewsLargeDescription", r.param("description"), "NewsImage", "", "NewsVideo", r.param("video_id"),
                    "IsYouTubeVideo", "Y", "Is_Publish", "N", "CreatedDate", now("yyyy-MM-dd")));
            return map("MapVideoResponse", map("Success", "1", "Message", "वीडियो स्वीकृति के लिए जोड़ा गया / The video was added for approval"));
        });
        s.on(CROP_DOCTOR + "deleteNews", r -> {
            boolean deleted = s.table("News").removeIf(row -> is(row, "NewsId", r.param("news_id")));
            s.table("NewsComment").removeIf(row -> is(row, "NewsId", r.param("news_id")));
            return map("NewsUpdateResponse", deleted ? map("Success", "1", "Message", "हटा दिया गया / Deleted")
                    : map("Success", "0", "Message", "नहीं मिला / Not found"));
        });
        s.on(CROP_DOCTOR + "updateNewsPublishStatus", r -> {
            List<Map<String, Object>> found = s.select("News", row -> is(row, "NewsId", r.param("news_id")));
            if (found.isEmpty() || !r.param("is_publish").matches("[YN]")) {
                return map("NewsUpdateResponse", map("Success", "0", "Message", "नहीं बदला / Not changed"));
            }
            found.get(0).put("Is_Publish", r.param("is_publish"));
            return map("NewsUpdateResponse", map("Success", "1", "Message", r.param("is_publish").equals("Y")
                    ? "स्वीकृत / Approved" : "अस्वीकृत / Rejected"));
        });
    }
}
