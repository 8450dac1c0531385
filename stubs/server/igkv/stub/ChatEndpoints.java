/* Stand-in server endpoints (see StubServer): Custom Hiring chat (issue 15). */
package igkv.stub;

public class ChatEndpoints {
    public static void register(StubServer s) {
    }
}
