/* Stand-in server endpoints (see StubServer): e-Haat own products, orders, requests and delivery (issue 12). */
package igkv.stub;

public class EhaatSellerEndpoints {
    public static void register(StubServer s) {
    }
}
