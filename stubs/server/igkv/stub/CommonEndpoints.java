/* Stand-in server endpoints (see StubServer): the farmer's sign-up and sign-in. */
package igkv.stub;

import java.util.List;
import java.util.Map;

import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class CommonEndpoints {
    static final String CROP_DOCTOR = "/DSSNew/webservices/CropDoctor2.asmx/";

    public static void register(StubServer s) {
        s.seed("common.json");
        s.on(CROP_DOCTOR + "FarmerLogin", r -> {
            List<Map<String, Object>> found = s.select("Farmer", row -> is(row, "Mobile_No", r.param("mobile_no"))
                    && is(row, "Password", r.param("password")));
            if (found.isEmpty()) {
                return map("FarmerLoginResponse", map("Success", "0", "Message", "मोबाइल नंबर या पासवर्ड गलत है / Wrong mobile number or password"));
            }
            return map("FarmerLoginResponse", farmer("Logged in", found.get(0)));
        });
        s.on(CROP_DOCTOR + "FarmerSignUp", r -> {
            if (!s.select("Farmer", row -> is(row, "Mobile_No", r.param("mobile_no"))).isEmpty()) {
                return map("FarmerSignUpResponse", map("Success", "0", "Message", "यह मोबाइल नंबर पहले से पंजीकृत है / This mobile number is already registered"));
            }
            Map<String, Object> row = s.insert("Farmer", "Farmer_Id", map("Farmer_Name", r.param("farmer_name"),
                    "Mobile_No", r.param("mobile_no"), "Password", r.param("password")));
            return map("FarmerSignUpResponse", farmer("Registered", row));
        });
    }

    private static Map<String, Object> farmer(String message, Map<String, Object> row) {
        return map("Success", "1", "Message", message, "Farmer_Id", String.valueOf(row.get("Farmer_Id")),
                "Farmer_Name", row.get("Farmer_Name"));
    }
}
