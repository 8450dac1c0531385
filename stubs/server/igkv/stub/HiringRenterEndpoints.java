/* Stand-in server endpoints (see StubServer): Custom Hiring home, products, search, wishlist, rent schedule (issue 13). */
package igkv.stub;

public class HiringRenterEndpoints {
    public static void register(StubServer s) {
    }
}
