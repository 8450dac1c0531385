/* Stand-in server endpoints (see StubServer): online complaints. */
package igkv.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static igkv.stub.CommonEndpoints.CROP_DOCTOR;
import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class ComplaintEndpoints {
    public static void register(StubServer s) {
        s.seed("complaint.json");
        s.on(CROP_DOCTOR + "GetComplainProblemList", r -> rows("ComplainProblemList",
                s.select("ComplainProblem", row -> is(row, "User_Type_Id", r.param("USER_TYPE_ID")))));
        s.on(CROP_DOCTOR + "GetComplainSubProblemList", r -> rows("ComplainSubProblemList",
                s.select("ComplainSubProblem", row -> is(row, "Problem_Id", r.param("PROBLEM_ID")))));
        s.on(CROP_DOCTOR + "GetMyComplainList", r -> {
            String number = r.param("mobile_or_regno").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.select("Complain", row -> !number.isEmpty()
                    && (is(row, "mobile_no", number) || is(row, "reg_no", number)))) {
                Map<String, Object> complaint = new LinkedHashMap<>(row);
                complaint.put("Problem_Name", name(s, "ComplainProblem", "Problem_Id", row.get("Problem_Id"), "Problem_Name"));
                complaint.put("Sub_Problem_Name", name(s, "ComplainSubProblem", "Sub_Problem_Id", row.get("Sub_Problem_Id"), "Sub_Problem_Name"));
                list.add(complaint);
            }
            return rows("ComplainList", list);
        });
        s.on(CROP_DOCTOR + "SaveComplain", r -> {
            String problemId = r.param("PROBLEM_ID");
            String subProblemId = r.param("SUB_PROBLEM_ID");
            String refusal = null;
            if (s.select("ComplainSubProblem", row -> is(row, "Sub_Problem_Id", subProblemId) && is(row, "Problem_Id", problemId)).isEmpty()) {
                refusal = "कृपया समस्या का प्रकार और उप-प्रकार चुनें / Please select the problem type and sub type";
            } else if (!r.param("mobile_no").matches("\\d{10}") && r.param("reg_no").trim().isEmpty()) {
                refusal = "कृपया 10 अंकों का मोबाइल नंबर या पंजीयन नंबर भरें / Please enter a 10 digit mobile number or a registration number";
            } else if (r.param("problem").trim().isEmpty()) {
                refusal = "कृपया अपनी समस्या लिखें / Please describe your problem";
            }
            if (refusal != null) {
                return map("SaveComplain", Collections.singletonList(map("Success", "0", "Message", refusal)));
            }
            Map<String, Object> row = s.insert("Complain", "complain_id", map("Problem_Id", Long.parseLong(problemId),
                    "Sub_Problem_Id", Long.parseLong(subProblemId), "mobile_no", r.param("mobile_no"), "reg_no", r.param("reg_no").trim(),
                    "Student_ID", r.param("Student_ID"), "problem", r.param("problem").trim(),
                    "problem_date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "resolve_yn", "N", "ResolveDate", ""));
            return map("SaveComplain", Collections.singletonList(map("Success", "1", "Message",
                    "आपकी शिकायत क्र. " + row.get("complain_id") + " दर्ज हो गई है / Your complaint No. " + row.get("complain_id") + " has been registered")));
        });
    }

    private static Object name(StubServer s, String table, String idColumn, Object id, String nameColumn) {
        List<Map<String, Object>> found = s.select(table, row -> is(row, idColumn, String.valueOf(id)));
        return found.isEmpty() ? "" : found.get(0).get(nameColumn);
    }

    /** A list answer in the service's form: X_Has_Row [{Has_Rows}] and X [rows]. */
    private static Map<String, Object> rows(String key, List<Map<String, Object>> rows) {
        return map(key + "_Has_Row", Collections.singletonList(map("Has_Rows", rows.isEmpty() ? "0" : "1")), key, rows);
    }
}
