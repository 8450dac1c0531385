/* Stand-in server endpoints (see StubServer): crops, problem types, problems and prescriptions (issue 6). */
package igkv.stub;

public class ProblemEndpoints {
    public static void register(StubServer s) {
    }
}
