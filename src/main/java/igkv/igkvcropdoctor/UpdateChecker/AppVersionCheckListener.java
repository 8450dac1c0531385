/*
 * Callback that receives the result of a version check: a success flag and the response string.
 */
package igkv.igkvcropdoctor.UpdateChecker;

public interface AppVersionCheckListener
{
        void onGetResponse(boolean success, String response);

}
