/*
 * Calls JSonParser.makeServiceCall directly. With method argument 2 and form pairs sent to the
 * StubServer's FarmerLogin, it returns the response body as text. Against a closed port it returns
 * null instead of throwing.
 */
package igkv.igkvcropdoctor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import igkv.ehaat.Utils.JSonParser;
import igkv.igkvcropdoctor.db_config.config;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JSonParserTest {
    @Test
    public void postsTheFormAndReturnsTheBody() throws Exception {
        StubServer.start();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile_no", "9876543210"));
        params.add(new BasicNameValuePair("password", "1234"));
        String body = new JSonParser().makeServiceCall(config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/FarmerLogin", 2, params);
        // The body is JSON that wraps the answer in FarmerLoginResponse, with Success as the
        // string "1".
        JSONObject answer = new JSONObject(body).getJSONObject("FarmerLoginResponse");
        assertEquals("1", answer.getString("Success"));
        assertEquals("रमेश साहू", answer.getString("Farmer_Name"));
    }

    @Test
    public void unreachableServerGivesNull() {
        // Port 1 on the loopback address refuses the connection.
        assertNull(new JSonParser().makeServiceCall("http://127.0.0.1:1/x", 2, new ArrayList<>()));
    }
}
