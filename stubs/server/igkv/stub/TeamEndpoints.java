/* Stand-in server endpoints (see StubServer): team members (issue 10). */
package igkv.stub;

public class TeamEndpoints {
    public static void register(StubServer s) {
    }
}
