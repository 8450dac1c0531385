/* Stand-in server endpoints (see StubServer): Custom Hiring rent ads, own products, orders, requests and delivery (issue 14). */
package igkv.stub;

public class HiringOwnerEndpoints {
    public static void register(StubServer s) {
    }
}
