/* Stand-in server endpoints (see StubServer): online complaints (issue 7). */
package igkv.stub;

public class ComplaintEndpoints {
    public static void register(StubServer s) {
    }
}
