/* Stand-in server endpoints (see StubServer): the dashboard, weather, e-Panchang, model form and query (issue 3). */
package igkv.stub;

public class CropDoctorEndpoints {
    public static void register(StubServer s) {
    }
}
