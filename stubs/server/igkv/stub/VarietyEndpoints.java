/*
 * Stand-in server endpoints (see StubServer): crop varieties and their details, the farmer's
 * added detail values, and the package of practice (practices, their details and table pages,
 * video and audio attachments), from variety.json; the crops are ProblemEndpoints'.
 */
package igkv.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.CommonEndpoints.CROP_DOCTOR;
import static igkv.stub.ProblemEndpoints.list;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class VarietyEndpoints {
    public static void register(StubServer s) {
        s.seed("variety.json");
        s.on(CROP_DOCTOR + "getCalleVioList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : s.select("CalleVio", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "crop_group_id", r.param("crop_group_id")) && is(row, "crop_id", r.param("crop_id")))) {
                rows.add(map("Crop_Variety_ID", v.get("Crop_Variety_ID"), "Crop_Variety_Name", v.get("Crop_Variety_Name")));
            }
            return map("CalleVioListResponse", list(rows, "CalleVioList"));
        });
        s.on(CROP_DOCTOR + "getCalleVioDetail", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!s.select("CalleVio", row -> is(row, "Crop_Variety_ID", r.param("Crop_Variety_ID"))
                    && is(row, "crop_id", r.param("crop_id"))).isEmpty()) {
                for (Map<String, Object> n : s.select("CalleVioDetailName", row -> is(row, "language_id", r.param("language_id")))) {
                    for (Map<String, Object> v : s.select("CalleVioDetailValue", row -> is(row, "language_id", r.param("language_id"))
                            && is(row, "Crop_Variety_ID", r.param("Crop_Variety_ID"))
                            && row.get("Crop_Variety_Detail_Id").equals(n.get("Crop_Variety_Detail_Id")))) {
                        rows.add(map("Crop_Variety_Detail_Id", n.get("Crop_Variety_Detail_Id"),
                                "Crop_Variety_Detail_Name", n.get("Crop_Variety_Detail_Name"), "Crop_Variety_Detail_Value", v.get("value")));
                    }
                }
            }
            return map("CalleVioDetailListResponse", list(rows, "CalleVioDetailList"));
        });
        s.on(CROP_DOCTOR + "getCalleVioDetailValueList", r -> {
            if (!signedIn(r)) {
                return map("CalleVioDetailListResponse", map("Success", "0", "Message", "Invalid user"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : s.select("CalleVioDetailName", row -> is(row, "language_id", r.param("language_id")))) {
                rows.add(map("Crop_Variety_Detail_Id", n.get("Crop_Variety_Detail_Id"), "Crop_Variety_Detail_Name", n.get("Crop_Variety_Detail_Name")));
            }
            return map("CalleVioDetailListResponse", list(rows, "CalleVioDetailList"));
        });
        // A variety's detail keeps one value a language: a second save replaces it.
        s.on(CROP_DOCTOR + "saveCalleVioDetailValue", r -> {
            if (!signedIn(r)) {
                return map("CalleVioDetailResponse", map("Success", "0", "Message", "Invalid user"));
            }
            if (s.select("CalleVio", row -> is(row, "Crop_Variety_ID", r.param("Crop_Variety_ID")) && is(row, "crop_id", r.param("crop_id"))
                    && is(row, "crop_group_id", r.param("crop_group_id"))).isEmpty()
                    || s.select("CalleVioDetailName", row -> is(row, "Crop_Variety_Detail_Id", r.param("Crop_Variety_Detail_Id"))).isEmpty()) {
                return map("CalleVioDetailResponse", map("Success", "0", "Message", "No such variety or detail"));
            }
            List<Map<String, Object>> found = s.select("CalleVioDetailValue", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "Crop_Variety_ID", r.param("Crop_Variety_ID")) && is(row, "Crop_Variety_Detail_Id", r.param("Crop_Variety_Detail_Id")));
            Map<String, Object> row = found.isEmpty() ? s.insert("CalleVioDetailValue", "Crop_Variety_Detail_Value_Id",
                    map("Crop_Variety_ID", StubServer.asLong(r.param("Crop_Variety_ID")),
                            "Crop_Variety_Detail_Id", StubServer.asLong(r.param("Crop_Variety_Detail_Id")),
                            "language_id", StubServer.asLong(r.param("language_id")))) : found.get(0);
            row.put("value", r.param("value"));
            row.put("farmer_id", r.param("farmer_id"));
            return map("CalleVioDetailResponse", map("Success", "1", "Message", "Saved successfully"));
        });
        s.on(CROP_DOCTOR + "getCropActivityList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : s.select("CropActivity", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "crop_id", r.param("crop_id")))) {
                rows.add(map("Crop_Activity_Main_Id", a.get("Crop_Activity_Main_Id"), "Activity_Name", a.get("Activity_Name"),
                        "IsVideoAttachment", a.get("IsVideoAttachment"), "IsAudioAttachment", a.get("IsAudioAttachment")));
            }
            return map("CropActivityListResponse", list(rows, "CropActivityList"));
        });
        s.on(CROP_DOCTOR + "getCropActivityDetailList", r -> map("CropActivityDetailListResponse",
                list(s.select("CropActivityDetail", row -> is(row, "language_id", r.param("language_id"))
                        && is(row, "Crop_Activity_Main_Id", r.param("Crop_Activity_Main_Id"))), "CropActivityDetailList")));
        s.on(CROP_DOCTOR + "getCropActivityAttachmentList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : s.select("CropActivityAttachment", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "Crop_Activity_Main_Id", r.param("Crop_Activity_Main_Id"))
                    && is(row, "Attachment_Type", r.param("Attachment_Type")))) {
                String path = (String) a.get("Attachment_Path");
                rows.add(map("Attachment_Title", a.get("Attachment_Title"),
                        "Attachment_Path", a.get("Attachment_Type").equals("3") ? config.BASE_URL + path : path));
            }
            return map("CropActivityAttachmentListResponse", list(rows, "CropActivityAttachmentList"));
        });
        s.on("/DSSNew/webservices/ActivitySarniTable.aspx", r -> {
            StringBuilder html = new StringBuilder("<html><body><table border=\"1\">");
            for (Map<String, Object> t : s.select("SarniTableRow", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "Crop_Activity_Detail_Id", r.param("Crop_Activity_Detail_Id")))) {
                html.append("<tr><td>").append(t.get("Name")).append("</td><td>").append(t.get("Value")).append("</td></tr>");
            }
            return new StubServer.Raw("text/html; charset=utf-8", html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        for (Map<String, Object> a : s.select("CropActivityAttachment", row -> "3".equals(row.get("Attachment_Type")))) {
            s.on("/" + a.get("Attachment_Path"), r -> new StubServer.Raw("audio/wav", silence()));
        }
    }

    private static boolean signedIn(StubServer.Request r) {
        return r.param("user_name").equals(config.getUserName()) && r.param("user_pass").equals(config.getUserPass());
    }

    /** One second of silence as a WAV file (8 kHz, 8-bit mono): the stand-in's audio recording. */
    private static byte[] silence() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, 36 + samples, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
