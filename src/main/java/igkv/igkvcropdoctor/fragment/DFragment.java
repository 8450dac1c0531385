/*
 * Builds the home dashboard and sends the user from it to the app's other screens. onCreateView
 * inflates the layout; onViewCreated keeps the root and the preferences and then runs initView.
 * initView picks Hindi labels when the language id is "1" and English labels otherwise, then wires
 * nine animated cards, a six-row list and a four-slide image pager. When the network is up it also
 * fills a weather panel from a GPS position through an asynchronous task. A Handler runnable
 * advances the pager every six seconds, from onResume until onPause, and a text-to-speech engine
 * reads a card's label when that card is tapped.
 */
package igkv.igkvcropdoctor.fragment;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.viewpagerindicator.CirclePageIndicator;

import igkv.customhiring.Activity.HomeActivity;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.AskExpertActivity;
import igkv.igkvcropdoctor.activities.CD_Crop;
import igkv.igkvcropdoctor.activities.ModelFormActivity;
import igkv.igkvcropdoctor.activities.PanchangActivity;
import igkv.igkvcropdoctor.adapter.MainDashboardadapter;
import igkv.igkvcropdoctor.admission.activities.DashboardAdmissionActivity;
import igkv.igkvcropdoctor.app.GPSTracker;
import igkv.igkvcropdoctor.app.WeatherFunciton;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.DbContract;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.DashboardViewModel;
import igkv.igkvcropdoctor.model.MainDashboardModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that all nine dashboard cards share the single onClick below,
 * which tells them apart by view id.
 */
public class DFragment extends Fragment implements View.OnClickListener {


    private static final String TAG = "DFragment";


    private String Language_Id;
    /**
     * Filled in getWeatherInfo and kept as fields because the weather task's callback writes to
     * them later, after that method has returned.
     */
    private TextView cityField, date_field, detailsField, currentTemperatureField, humidity_field, pressure_field, weatherIcon, updatedField;
    private TextView Raifall, current_temperature_field_min, current_temperature_field_max, wind_field;
    /**
     * Loaded from the app's assets and applied to weatherIcon, so that the icon string from the
     * weather callback, passed through Html.fromHtml, draws with this font's glyphs.
     */
    private Typeface weatherFont;

    /**
     * Request code given to startResolutionForResult in enableLoc; the answer to the
     * location-settings dialog comes back to the given activity's onActivityResult carrying this
     * code.
     */
    public static final int REQUEST_LOCATION = 199;
    /**
     * Created lazily in enableLoc; its null check makes the client, and the settings check that
     * comes with it, happen at most once per fragment instance.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Today's date as yyyy-MM-dd; getWeatherInfo reads fixed character positions from it to show
     * dd-MM-yyyy.
     */
    private String ToDay;

    /**
     * State for the auto-rotating slider: the pager, its adapter, the Handler that schedules the
     * runnable, the delay between slides in milliseconds, and the next page index the runnable
     * computes.
     */
    private ViewPager viewPager;
    private CustomPageAdapter customPageAdapter;
    private Handler handler;
    private Runnable runnable;
    private int delay = 6000;
    private int page = 0;


    /**
     * Root view passed to onViewCreated; initView and setPagerAdapter both look up their child
     * views through it, so it must be set before either runs.
     */
    private View view;

    private AppPreferences appPreferences;
    /**
     * Localized card labels, kept as fields because onClick passes them to speakNow after initView
     * has returned.
     */
    private String panchang, model_form, identification,expert_advice,ehaat,custom_hiring,query,advisory,video;

    /**
     * Created fresh in each initView call and shut down in onDestroyView; speakNow relies on it
     * being non-null.
     */
    private TextToSpeech tts;

    /**
     * Creates the preferences before initView, because initView reads the language id from them
     * several times.
     */
    @Override
    public void onViewCreated(@NonNull  final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        appPreferences = new AppPreferences(getActivity());
        initView();
    }

    /**
     * Builds the whole dashboard: the cards and their labels, the optional weather panel, the list
     * rows and the slider. handler and runnable are set in here, so onResume and onPause depend on
     * this having run.
     */
    private void initView() {

        // The apply-online row opens the admissions dashboard and finishes the host activity, so
        // Back does not return to this screen.
        view.findViewById(R.id.layout_apply_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(getActivity(), DashboardAdmissionActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.tv_note)).setSelected(true);

        // definitions
        Animation topAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top);
        Animation middleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_meddle);
        Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom);


        // These nine card ids are the ones onClick switches on; a card added here also needs a
        // case there.
        CardView cardViewWeather = (CardView) view.findViewById(R.id.card_view_weather);
        CardView cardModelForm = (CardView) view.findViewById(R.id.card_view_model_form);
        CardView cardViewDisease = (CardView) view.findViewById(R.id.card_view_disease);
        CardView cardViewExpertAdvice = (CardView) view.findViewById(R.id.card_view_expert_advice);
        CardView cardViewEhaat = (CardView) view.findViewById(R.id.card_view_ehaat_app);
        CardView cardViewCustomHiring = (CardView) view.findViewById(R.id.card_view_custom_hiring);
        CardView cardViewQuery = (CardView) view.findViewById(R.id.card_view_query);
        CardView cardViewNews = (CardView) view.findViewById(R.id.card_view_news);
        CardView cardViewVideo = (CardView) view.findViewById(R.id.card_view_video);


        TextView text_view_weather = (TextView) view.findViewById(R.id.tv_weather);
        TextView text_view_model_form = (TextView) view.findViewById(R.id.tv_model_form);
        TextView text_view_disease = (TextView) view.findViewById(R.id.tv_disease);
        TextView text_view_expert_advice = (TextView) view.findViewById(R.id.tv_expert_advice);
        TextView text_view_ehaat = (TextView) view.findViewById(R.id.tv_ehaat);
        TextView text_view_custom_hiring = (TextView) view.findViewById(R.id.tv_custom_hiring);


        // Initialization is asynchronous. The Hindi locale is set only when the init status is not
        // ERROR, and it is set whichever language the labels use.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i !=  TextToSpeech.ERROR)
                {
                    tts.setLanguage(new Locale("hi"));

                }
            }
        });

        TextView text_view_query = (TextView) view.findViewById(R.id.tv_query);
        TextView text_view_news = (TextView) view.findViewById(R.id.tv_news);
        TextView text_view_video = (TextView) view.findViewById(R.id.tv_video);

        // Only the exact string "1" selects Hindi; every other id falls through to English.
        if (appPreferences.getLanguageId().equals("1")){
            panchang = "ई-पंचांग";
            model_form = "मॉडल फॉर्म";
            identification = "समस्या की पहचान";
            expert_advice = "विशेषज्ञो कि सलाह";
            ehaat = "ई-हाट";
            custom_hiring = "कस्टम हायरिंग ";
            query = "सवाल";
            advisory = "मौसम पूर्वानुमान, ब्लॉक आधारित सलाह";
            video = "वीडियो";
        }else {
            panchang = "e-Panchang";
            model_form = "Model Form";
            identification = "Problem Identification";
            expert_advice = "Expert Advice";
            ehaat = "e-Haat";
            custom_hiring = "Custom Hiring";
            query = "Query";
            advisory = "Weather Forcast, Block Based Advisory";
            video = "Video";
        }

        // The card with id card_view_weather carries the panchang label, and onClick treats it as
        // the panchang tab (position 1).
        text_view_weather.setText(panchang);
        text_view_model_form.setText(model_form);
        text_view_disease.setText(identification);
        text_view_expert_advice.setText(expert_advice);
        text_view_ehaat.setText(ehaat);
        text_view_custom_hiring.setText(custom_hiring);
        text_view_query.setText(query);
        text_view_news.setText(advisory);
        text_view_video.setText(video);

        // Every card is routed to this fragment's onClick, which dispatches on the card's id.
        cardViewWeather.setOnClickListener(this);
        cardModelForm.setOnClickListener(this);
        cardViewDisease.setOnClickListener(this);
        cardViewExpertAdvice.setOnClickListener(this);
        cardViewEhaat.setOnClickListener(this);
        cardViewCustomHiring.setOnClickListener(this);
        cardViewQuery.setOnClickListener(this);
        cardViewNews.setOnClickListener(this);
        cardViewVideo.setOnClickListener(this);

        // Cards enter in three rows of three: the first three use the top animation, the next
        // three the middle one and the last three the bottom one.
        cardViewWeather.startAnimation(topAnim);
        cardModelForm.startAnimation(topAnim);
        cardViewDisease.startAnimation(topAnim);
        cardViewExpertAdvice.startAnimation(middleAnim);
        cardViewEhaat.startAnimation(middleAnim);
        cardViewCustomHiring.startAnimation(middleAnim);
        cardViewQuery.startAnimation(bottomAnim);
        cardViewNews.startAnimation(bottomAnim);
        cardViewVideo.startAnimation(bottomAnim);


        LinearLayout tableLayouttop = (LinearLayout) view.findViewById(R.id.weatherLayout);
        // With no network the panel is hidden and getWeatherInfo never runs, so no location is
        // requested and no weather task starts.
        boolean status = NetworkCheckActivity.isNetworkAvailable(getActivity());
        if(status) {
            tableLayouttop.setVisibility(View.VISIBLE);
            getWeatherInfo(view);
            tableLayouttop.setBackgroundResource(R.drawable.weather_bg);
        }
        else
            {
            tableLayouttop.setVisibility(View.GONE);
        }

        // Labels for the list rows below; these are separate from the card labels and differ
        // slightly in wording, for example "Expert advice" against "Expert Advice".
        String news, usefulLinks, youTube, expertAdvice, ehaat1, customHiring;

        if (appPreferences.getLanguageId().equals("1")){
            news = "समाचार";
            usefulLinks = "उपयोगी लिंक";
            youTube = "यूट्यूब वीडियो";
            expertAdvice = "विशेषज्ञ की सलाह लें";
            ehaat1 = "ई-हाट";
            customHiring = "कस्टम हायरिंग";

        }else {
            news = "News";
            usefulLinks = "Useful Links";
            youTube = "You Tube Video";
            expertAdvice = "Expert advice";
            ehaat1 = "e-Haat";
            customHiring = "Custom Hiring";
        }

        // Fixed size plus nested scrolling turned off, set both through ViewCompat and directly,
        // so the list scrolls with its parent instead of on its own.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_dashboard_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        recyclerView.setNestedScrollingEnabled(false);
        // Six rows, each built from 0, a DbContract id, the localized label and an icon; they are
        // handed to MainDashboardadapter in this order.
        ArrayList<MainDashboardModel> dashboardModelArrayList = new ArrayList<>();
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.CUSTOM_HIRING, customHiring, R.drawable.customhiring));
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.ASK_EXPERT, expertAdvice, R.drawable.expert_advice));
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.E_HAT, ehaat1, R.drawable.ehaat));
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.NEWS, news, R.drawable.ic_newspaper));
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.VIDEO, youTube, R.drawable.ic_video));
        dashboardModelArrayList.add(new MainDashboardModel(0, DbContract.USEFUL_LINKS, usefulLinks, R.drawable.ic_related_ink));
        MainDashboardadapter mainDashboardadapter = new MainDashboardadapter(getActivity(), dashboardModelArrayList);
        recyclerView.setAdapter(mainDashboardadapter);
        mainDashboardadapter.notifyDataSetChanged();


        Language_Id = appPreferences.getLanguageId();
        // The no-argument Handler binds to the looper of the thread running this, the main thread
        // inside a fragment callback, so the runnable can change the pager.
        handler = new Handler();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Four slides; only the first two carry DbContract ids, and the last two carry 0, which
        // the click handler in instantiateItem compares against PANCHANG, IDENTIFICATION_PROBLEM
        // and MODEL_FORM.
        final ArrayList<DashboardViewModel> dashboardViewModelArrayList = new ArrayList<>();
        dashboardViewModelArrayList.add(new DashboardViewModel(DbContract.PANCHANG, R.drawable.e_panchang_image, false));
        dashboardViewModelArrayList.add(new DashboardViewModel(DbContract.IDENTIFICATION_PROBLEM, R.drawable.crop_doctor_image, false));
        dashboardViewModelArrayList.add(new DashboardViewModel(0, R.drawable.ehaat_image, false));
        dashboardViewModelArrayList.add(new DashboardViewModel(0, R.drawable.custom_hiring_image, false));

        // Creates the runnable without posting it; onResume, which runs after onViewCreated, posts
        // the first tick.
        setPagerAdapter(dashboardViewModelArrayList);
        // Slider height is 55% of the display height in pixels, truncated: a 1920 px tall screen
        // gives (int)(1920 * .55) = 1056. The value is written onto the layout params object the
        // view already holds.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.slider_home);
        ViewGroup.LayoutParams linearParams = coordinatorLayout.getLayoutParams();
        linearParams.height = (int) (height * .55);


    }

    /**
     * Attaches the adapter and the circle indicator to the pager, then builds the self-reposting
     * slider runnable; it only defines that runnable and leaves the scheduling to onResume.
     */
    private void setPagerAdapter(final List<DashboardViewModel> dashboardViewModelArrayList) {

        customPageAdapter = new CustomPageAdapter(getActivity(), dashboardViewModelArrayList);
        viewPager.setAdapter(customPageAdapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        runnable = new Runnable() {
            @Override
            public void run() {
                // When the adapter is null the runnable neither moves the pager nor posts itself
                // again, which ends the cycle.
                if (customPageAdapter != null) {
                    // Rotates through the slides every delay ms. When the shown slide is the last it
                    // wraps to 0; otherwise it moves to the item after the one shown.
                    if (customPageAdapter.getCount() == viewPager.getCurrentItem() + 1) {
                        page = 0;
                    } else {
                        // With 4 slides: when item 3 is shown, getCount() 4 equals 3 + 1 and page
                        // becomes 0; when item 1 is shown, page becomes 2.
                        page = viewPager.getCurrentItem();
                        page++;
                    }
                    // Moves with animation, sets the depth transformer again on each tick, then
                    // reposts itself every delay ms until onPause removes it.
                    viewPager.setCurrentItem(page, true);
                    viewPager.setPageTransformer(true, new DepthPageTransformer());
                    handler.postDelayed(this, delay);
                }
            }
        };

    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken, so quick successive taps speak only the
     * latest label.
     */
    private void speakNow(String speakstring) {
        tts.speak(speakstring,TextToSpeech.QUEUE_FLUSH,null);
    }

    /**
     * Pager adapter with one page per DashboardViewModel. Each page view is inflated when the
     * pager asks for it and removed when the pager discards it, and the view itself serves as the
     * page's key object.
     */
    public class CustomPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        private List<DashboardViewModel> dashboardViewModels;

        /**
         * Private, so only this fragment's setPagerAdapter builds it; it keeps the list reference
         * it is given, so getCount follows that list's size.
         */
        private CustomPageAdapter(Context context, List<DashboardViewModel> dashboardViewModels) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dashboardViewModels = dashboardViewModels;


        }

        @Override
        public int getCount() {
            return dashboardViewModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is all the pager needs to match a page to its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated with attachToRoot false, then added to the container by hand further down,
            // because a PagerAdapter must add the page itself before returning it.
            View view = layoutInflater.inflate(R.layout.pager_crop_proble_detail_image_list_items, container, false);
            final AppCompatImageView apImage = view.findViewById(R.id.large_image);
            final RelativeLayout imageLayout = view.findViewById(R.id.layout_root);
            apImage.setVisibility(View.VISIBLE);
            // The slide picture is set as the image view's background, taken from the model at
            // this position.
            apImage.setBackgroundResource(dashboardViewModels.get(position).getImage());

            apImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three checks run independently against the slide's id; a slide whose id
                    // matches none of them opens nothing when tapped.
                    if (dashboardViewModels.get(position).getId() == DbContract.PANCHANG) {
                        Intent intent = new Intent(getActivity(), PanchangActivity.class);
                        getActivity().startActivity(intent);
                    }
                    if (dashboardViewModels.get(position).getId() == DbContract.IDENTIFICATION_PROBLEM) {
                        Intent intent = new Intent(getActivity(), CD_Crop.class);
                        getActivity().startActivity(intent);
                    }
                    if (dashboardViewModels.get(position).getId() == DbContract.MODEL_FORM) {
                        Intent intent = new Intent(getActivity(), ModelFormActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * Builds and connects a Play Services client once, then asks the Settings API whether the
     * device settings satisfy a high-accuracy request. Only RESOLUTION_REQUIRED is acted on, by
     * showing the system dialog against the given activity with REQUEST_LOCATION; every other
     * status code is left alone.
     */
    public void enableLoc(final Activity activity) {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // After a suspension the client reconnects right away.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    }).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            // High accuracy with a 30 000 ms interval and a 5 000 ms fastest interval; these
            // values only shape the settings check, since no updates are requested here.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Always-show makes the system dialog appear without the option to turn it down
            // permanently.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // The dialog's outcome arrives later in the activity's
                                // onActivityResult; a SendIntentException is caught and nothing
                                // more happens.
                                status.startResolutionForResult(activity, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Asks for fine-location permission with request code 1 without waiting for the answer, then
     * reads coordinates from a new GPSTracker. The result is always "latitude|longitude", for
     * example "21.25|81.63", whether or not canGetLocation is true.
     */
    public String getLocation() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{ACCESS_FINE_LOCATION}, 1);
        GPSTracker gps = new GPSTracker(getActivity());
        // Check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

        }
        return gps.getLatitude()+"|"+gps.getLongitude();
    }


    //    ----------------------------------------WEATHER---------------------------------------------------------------


    public void getWeatherInfo(View v) {
        // The location string is split at its first '|': "21.25|81.63" gives latitude "21.25" and
        // longitude "81.63".
        final String latitude, longitude;

        String location = getLocation();

        latitude = location.toString().substring(0, location.indexOf("|"));
        longitude = location.substring(location.indexOf("|") + 1, location.length());

        // Characters 8-10 hold the day, 5-7 the month and 0-4 the year, so the date field shows
        // dd-MM-yyyy; an exception while slicing is caught and leaves the field as it was.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        ToDay = sdf.format(new Date());
        date_field = (TextView) v.findViewById(R.id.date_field);
        try {
            date_field.setText(ToDay.substring(8, 10) + "-" + ToDay.substring(5, 7) + "-" + ToDay.substring(0, 4));
        } catch (Exception ex) {
        }

        final Context context = getActivity();

        // Requires getActivity() to be non-null; the font is applied only to the weather icon
        // view.
        weatherFont = Typeface.createFromAsset(context.getAssets(), "fonts/weathericons-regular-webfont.ttf");

        cityField = (TextView) v.findViewById(R.id.city_field);
        updatedField = (TextView) v.findViewById(R.id.updated_field);
        detailsField = (TextView) v.findViewById(R.id.details_field);
        currentTemperatureField = (TextView) v.findViewById(R.id.current_temperature_field);
        humidity_field = (TextView) v.findViewById(R.id.humidity_field);
        pressure_field = (TextView) v.findViewById(R.id.pressure_field);
        weatherIcon = (TextView) v.findViewById(R.id.weather_icon);
        weatherIcon.setTypeface(weatherFont);


        current_temperature_field_min = (TextView) v.findViewById(R.id.current_temperature_field_min);
        current_temperature_field_max = (TextView) v.findViewById(R.id.current_temperature_field_max);
        wind_field = (TextView) v.findViewById(R.id.wind_field);

        // Every field is blanked before the task starts, so earlier values are not shown while the
        // new result is pending.
        cityField.setText("");
        updatedField.setText("");
        detailsField.setText("");
        currentTemperatureField.setText("");
        humidity_field.setText("");
        pressure_field.setText("");
        weatherIcon.setText("");
        current_temperature_field_min.setText("");
        current_temperature_field_max.setText("");
        wind_field.setText("");

        cityField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = cityField.getText().toString();
            }
        });

        detailsField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = detailsField.getText().toString();
            }
        });

        humidity_field.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = humidity_field.getText().toString();
            }
        });
        pressure_field.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = pressure_field.getText().toString();
            }
        });
        current_temperature_field_min.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = current_temperature_field_min.getText().toString();
            }
        });
        current_temperature_field_max.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s = current_temperature_field_max.getText().toString();
            }
        });

        wind_field.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                wind_field = (TextView) v.findViewById(R.id.wind_field);
                String s = wind_field.getText().toString();
            }
        });

        // The callback writes each value into its view; humidity, pressure, the min and max
        // temperatures and the wind get fixed Hindi prefixes whatever the language id.
        WeatherFunciton.placeIdTask asyncTask = new WeatherFunciton.placeIdTask(new WeatherFunciton.AsyncResponse() {
            public void processFinish(String city_field, String Details, String temp, String Humidity, String hpa,
                                      String Updatedat, String Weather_icon, String cnt, String temp_min, String temp_max, String speed) {

                cityField.setText(city_field);
                updatedField.setText(Updatedat);
                detailsField.setText(Details);
                currentTemperatureField.setText(temp);
                humidity_field.setText("आर्द्रता: " + Humidity);
                pressure_field.setText("दबाव: " + hpa);
                weatherIcon.setText(Html.fromHtml(Weather_icon));
                current_temperature_field_min.setText("न्यूनतम तापमान : " + temp_min);
                current_temperature_field_max.setText("अधिकतम तापमान : " + temp_max);
                wind_field.setText("हवा की गति kmpl & दिशा: " + speed);
            }
        });
        // Passes latitude, longitude and a value from config to the task, in that order.
        asyncTask.execute(latitude, longitude, config.GET_OPEN_WEATHER_MAP_API());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the framework then hands this view to onViewCreated.
        return inflater.inflate(R.layout.fragment_d, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending slider tick so the pager stops while the fragment is not visible;
        // handler must already exist, which initView ensures.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules the first slide change one delay after resuming; the runnable keeps itself
        // going from then on.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is made anew with each view in initView.
        tts.shutdown();
    }

    @Override
    public void onClick(View v) {
        Intent intentOpenFragment;
        // The custom hiring, disease, expert advice and e-Haat cards speak their label and start
        // an activity. The weather, model form, query, news and video cards set
        // DbContract.TAB_POSITION to 1, 2, 5, 6 or 7 and then broadcast
        // DashboardViewFragment.INTENT_CALL_FRAGMENT.
        switch (v.getId()) {
            case R.id.card_view_custom_hiring:
                speakNow(custom_hiring);
                getActivity().startActivity(new Intent(getContext(), HomeActivity.class));
                break;
            case R.id.card_view_disease:
                speakNow(identification);
                getActivity().startActivity(new Intent(getContext(), CD_Crop.class));
                break;
            case R.id.card_view_expert_advice:
                speakNow(expert_advice);
                getActivity().startActivity(new Intent(getContext(), AskExpertActivity.class));
                break;
            case R.id.card_view_weather:
                speakNow(panchang);
                // The static position is written before the broadcast is sent, so any receiver
                // that reads TAB_POSITION sees the new value.
                DbContract.TAB_POSITION = 1;
                intentOpenFragment = new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT);
                getActivity().sendBroadcast(intentOpenFragment);
                break;
            case R.id.card_view_ehaat_app:
                speakNow(ehaat);
                getActivity().startActivity(new Intent(getContext(), igkv.ehaat.Activity.HomeActivity.class));
                break;
            // The model form, query, news and video cards switch tabs without speaking their
            // label.
            case R.id.card_view_model_form:
                DbContract.TAB_POSITION = 2;
                intentOpenFragment = new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT);
                getActivity().sendBroadcast(intentOpenFragment);
                break;
            case R.id.card_view_query:
                DbContract.TAB_POSITION = 5;
                intentOpenFragment = new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT);
                getActivity().sendBroadcast(intentOpenFragment);
                break;
            case R.id.card_view_news:
                DbContract.TAB_POSITION = 6;
                intentOpenFragment = new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT);
                getActivity().sendBroadcast(intentOpenFragment);
                break;
            case R.id.card_view_video:
                DbContract.TAB_POSITION = 7;
                intentOpenFragment = new Intent(DashboardViewFragment.INTENT_CALL_FRAGMENT);
                getActivity().sendBroadcast(intentOpenFragment);
                break;
        }
    }

    /**
     * Page transformer that the slider runnable sets on every tick. position is relative to the
     * centre: 0 is the current page, -1 one page to the left and 1 one page to the right.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets translation and scale because the same page view may still hold the
                // shrunken values from when it sat on the right.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the page has alpha 0.5, is shifted back by half its width so it
                // stays in place, and is scaled to 0.75 + 0.25 * 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
