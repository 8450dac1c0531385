/*
 * Fetches the current weather for a latitude and longitude in the background and passes eleven
 * display-ready strings to a callback on the main thread. doInBackground builds the URL, reads the
 * whole body and keeps the JSON only when its cod is 200. onPostExecute then picks out the fields
 * and formats them. A failure in either step is logged and the callback is skipped, so callers
 * hear nothing on error.
 */
package igkv.igkvcropdoctor.app;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import igkv.igkvcropdoctor.db_config.config;

/** Current weather at a position, from the weather service (OpenWeatherMap's current-weather form). */
public class WeatherFunciton {

    public interface AsyncResponse {
        void processFinish(String city, String details, String temp, String humidity, String pressure,
                           String updatedAt, String iconHtml, String cnt, String tempMin, String tempMax, String windSpeed);
    }

    /** The weather-icons glyph (an HTML entity) for a weather condition id. */
    public static String setWeatherIcon(int actualId) {
        // 800 is checked before the switch because 800 / 100 is 8, which would otherwise land in
        // the default case.
        if (actualId == 800) {
            return "&#xf00d;";
        }
        // The hundreds digit picks the group. For example, 501 / 100 = 5 selects case 5, and 801 /
        // 100 = 8 falls to the default glyph.
        switch (actualId / 100) {
            case 2: return "&#xf01e;";
            case 3: return "&#xf01c;";
            case 5: return "&#xf019;";
            case 6: return "&#xf01b;";
            case 7: return "&#xf014;";
            default: return "&#xf013;";
        }
    }

    /** execute(latitude, longitude, apiKey); the answer reaches processFinish only when the service gives the weather. */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {
        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // params[0] is the latitude, params[1] the longitude and params[2] the API key.
                // units=metric makes the temperatures come back in Celsius.
                URL url = new URL(config.BASE_URL + "weather/data/2.5/weather?lat=" + params[0] + "&lon=" + params[1]
                        + "&appid=" + params[2] + "&units=metric");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // try-with-resources closes the input stream even when a read throws.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // Copies the body in chunks of up to 4096 bytes until read returns no more
                    // bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONObject data = new JSONObject(body.toString("UTF-8"));
                // optInt returns 0 when cod is absent, so an answer without cod is dropped just
                // like an error answer.
                return data.optInt("cod") == 200 ? data : null;
            } catch (Exception e) {
                Log.e("WeatherFunciton", "weather: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A null result means the request or the parse failed in the background, so nothing is
            // delivered.
            if (json == null) {
                return;
            }
            try {
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                JSONObject wind = json.getJSONObject("wind");
                // dt is in seconds and is multiplied by 1000 for Date. For example, temp 27.46
                // becomes "27.5°C". The cnt argument receives sys.country, and the last argument
                // joins wind speed and direction.
                delegate.processFinish(json.getString("name"),
                        details.getString("description").toUpperCase(Locale.US),
                        String.format(Locale.US, "%.1f°C", main.getDouble("temp")),
                        main.getString("humidity") + "%",
                        main.getString("pressure") + " hPa",
                        DateFormat.getDateTimeInstance().format(new Date(json.getLong("dt") * 1000)),
                        setWeatherIcon(details.getInt("id")),
                        json.getJSONObject("sys").getString("country"),
                        String.format(Locale.US, "%.1f°C", main.getDouble("temp_min")),
                        String.format(Locale.US, "%.1f°C", main.getDouble("temp_max")),
                        wind.getString("speed") + " / " + wind.getString("deg") + "°");
            } catch (Exception e) {
                Log.e("WeatherFunciton", "weather: " + e);
            }
        }
    }
}
