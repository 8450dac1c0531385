/* Stand-in server endpoints (see StubServer): news and video administration (issue 9). */
package igkv.stub;

public class AdminEndpoints {
    public static void register(StubServer s) {
    }
}
