/* Stand-in server endpoints (see StubServer): team members. */
package igkv.stub;

import java.util.List;
import java.util.Map;

import static igkv.stub.StubServer.is;
import static igkv.stub.StubServer.map;

public class TeamEndpoints {
    public static void register(StubServer s) {
        s.seed("team.json");
        s.on(CommonEndpoints.CROP_DOCTOR + "getTeamMemberHeaderList", r -> {
            List<Map<String, Object>> headers = s.select("TeamMemberHeader", row -> is(row, "App_Id", r.param("App_Id")));
            return map("TeamMemberResponse", headers.isEmpty()
                    ? map("Success", "0", "Message", "No Record Found")
                    : map("Success", "1", "Message", "Success", "TeamMemberHeader", headers));
        });
        s.on(CommonEndpoints.CROP_DOCTOR + "getTeamMemberList", r -> {
            List<Map<String, Object>> members = s.select("TeamMember", row -> is(row, "App_Id", r.param("App_Id"))
                    && is(row, "Header_Main_Id", r.param("Header_Main_Id")));
            return map("TeamMemberResponse", members.isEmpty()
                    ? map("Success", "0", "Message", "No Record Found")
                    : map("Success", "1", "Message", "Success", "TeamMemeberList", members));
        });
    }
}
