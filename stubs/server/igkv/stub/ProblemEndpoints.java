/*
 * Stand-in server endpoints (see StubServer): crop groups and crops (crops.json, shared with the
 * varieties part), problem types, problems with their images, and prescriptions (problems.json).
 */
package igkv.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import igkv.igkvcropdoctor.db_config.config;

import static igkv.stub.CommonEndpoints.CROP_DOCTOR;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class ProblemEndpoints {
    public static void register(StubServer s) {
        s.seed("crops.json");
        s.seed("problems.json");
        s.on(CROP_DOCTOR + "getCropGroupList", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : s.select("CropGroup", row -> is(row, "language_id", r.param("language_id")))) {
                groups.add(map("crop_group_id", g.get("crop_group_id"), "name", g.get("name"), "image_path", url(g)));
            }
            return map("CropGroupListResponse", list(groups, "CropGroupList"));
        });
        s.on(CROP_DOCTOR + "getCropList", r -> {
            List<Map<String, Object>> crops = new ArrayList<>();
            for (Map<String, Object> c : s.select("Crop", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "crop_group_id", r.param("crop_group_id")))) {
                crops.add(map("crop_id", c.get("crop_id"), "name", c.get("name"), "image_path", url(c)));
            }
            return map("CropListResponse", list(crops, "CropList"));
        });
        s.on("/DSSNew/webservices/GetAllCropProblemType.aspx", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : s.table("ProblemType")) {
                Map<String, Object> row = new LinkedHashMap<>(t);
                row.put("image_path", url(t));
                types.add(row);
            }
            return map("IGKVDSS_CropProblemType", types);
        });
        // Each image row carries its problem (type, name) in every language the problem has.
        s.on("/DSSNew/webservices/GetAllProblemFromCropAndType.aspx", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : s.table("ProblemDetail")) {
                for (Map<String, Object> p : s.select("Problem", row -> row.get("problem_id").equals(d.get("problem_id"))
                        && row.get("crop_id").equals(d.get("crop_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>(d);
                    row.put("image_path", url(d));
                    row.put("language_id", p.get("language_id"));
                    row.put("problem_type_id", p.get("problem_type_id"));
                    row.put("problem_name", p.get("problem_name"));
                    rows.add(row);
                }
            }
            return map("IGKVDSS_ProblemDetail", rows);
        });
        s.on(CROP_DOCTOR + "getProblemPrescription", r -> {
            List<Map<String, Object>> found = s.select("Problem", row -> is(row, "language_id", r.param("language_id"))
                    && is(row, "crop_id", r.param("crop_id")) && is(row, "problem_id", r.param("problem_id")));
            if (found.isEmpty()) {
                return map("PrescriptionResponse", map("Success", "0", "Message", "कोई उपचार नहीं मिला / No prescription found"));
            }
            return map("PrescriptionResponse", map("Success", "1", "Message", "", "Prescription", found.get(0).get("prescription")));
        });
    }

    /** The row's image as a URL of this server. */
    static String url(Map<String, Object> row) {
        return config.BASE_URL + row.get("image_path");
    }

    /** The app's list answer: Success "1" with the rows under the key, or "0" with a message. */
    static Map<String, Object> list(List<Map<String, Object>> rows, String key) {
        if (rows.isEmpty()) {
            return map("Success", "0", "Message", "कोई रिकॉर्ड नहीं मिला / No record found");
        }
        return map("Success", "1", "Message", "", key, rows);
    }
}
