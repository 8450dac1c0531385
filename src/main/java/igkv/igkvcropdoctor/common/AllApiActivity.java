package igkv.igkvcropdoctor.common;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import igkv.igkvcropdoctor.db_config.config;

/**
 * The Retrofit client of the Crop Doctor web service (news comments, variety details). Answers are
 * handed to the callbacks on the main thread, as Retrofit does on a phone.
 */
public class AllApiActivity {
    private static AllApiActivity instance;
    private final ApiInterface api;

    private AllApiActivity() {
        api = new Retrofit.Builder()
                .baseUrl(config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }

    public static synchronized AllApiActivity getInstance() {
        if (instance == null) {
            instance = new AllApiActivity();
        }
        return instance;
    }

    public ApiInterface getApi() {
        return api;
    }
}
