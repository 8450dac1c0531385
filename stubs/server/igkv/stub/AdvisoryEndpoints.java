/* Stand-in server endpoints (see StubServer): block-based and weather-factor advisory (issue 5). */
package igkv.stub;

public class AdvisoryEndpoints {
    public static void register(StubServer s) {
    }
}
