/* Stand-in server endpoints (see StubServer): e-Haat home, products, wishlist, purchase, registration (issue 11). */
package igkv.stub;

public class EhaatBuyerEndpoints {
    public static void register(StubServer s) {
    }
}
