/* Stand-in server endpoints (see StubServer): crop varieties and package of practice (issue 8). */
package igkv.stub;

public class VarietyEndpoints {
    public static void register(StubServer s) {
    }
}
