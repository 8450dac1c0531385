/* Stand-in server endpoints (see StubServer): experts, appointments, videos, news and comments (issue 4). */
package igkv.stub;

public class ExpertEndpoints {
    public static void register(StubServer s) {
    }
}
