/*
 * Shows, for one crop passed in the launch intent, its problem types in a horizontal list and the
 * problems of the selected type in a three-column grid. Both lists are read from the local
 * database; when a query comes back empty, a server request stores the rows and reloads. onCreate
 * inflates the layout and calls initView, which registers a language-refresh receiver once, fills
 * the headers and calls getCropProblemType; that method selects the first type through
 * getCropProblem. Tapping a problem opens a dialog whose ViewPager auto-advances on a timer and
 * whose thumbnail strip jumps the pager. Confirming the dialog opens the prescription screen. The
 * handler, runnable, viewPager, customPageAdapter and page fields are shared by the dialog, the
 * timer and the lifecycle callbacks.
 */
package igkv.igkvcropdoctor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.viewpagerindicator.CirclePageIndicator;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.Progressbar.MyProgressbar;
import igkv.igkvcropdoctor.adapter.CD_Crop_ProblemType_Adapter;
import igkv.igkvcropdoctor.adapter.CD_Crop_Problem_Adapter;
import igkv.igkvcropdoctor.adapter.CD_Crop_Problem_Detail_Image_List_Adapter;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.DB_DatabaseHandler;
import igkv.igkvcropdoctor.db_config.DownloadFileFromURL;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.DB_CD__Crop;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Problem_Type;
import igkv.igkvcropdoctor.model.DB_CD__Problem;
import igkv.igkvcropdoctor.model.DB_CD__Problem_Detail_Image;
import igkv.igkvcropdoctor.receiver.MyBroadCastReceiver;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the three adapters is built with this activity as its listener, so type taps, problem
 * taps and thumbnail taps all come back here.
 */
public class CD_Crop_Problem_Type extends BaseActivity implements CD_Crop_ProblemType_Adapter.OnButtonClickListener
        , CD_Crop_Problem_Adapter.OnButtonClickListener, CD_Crop_Problem_Detail_Image_List_Adapter.OnButtonClickListener {
    private RecyclerView recycler_horizontal_crops, grid_recycler_view_crop, recycler_crops_problem_detail_images;
    private String Language_Id;
    private LayoutInflater inflater;
    private TextView tv_title_crops;
    /**
     * Crop read from the "model_obj" extra; every query and header uses its crop id, group id and
     * name.
     */
    private DB_CD__Crop db_cd__crop;
    private DB_DatabaseHandler db;
    private CustomPageAdapter customPageAdapter;
    private ViewPager viewPager;
    /**
     * Replaced in initView and again each time a detail dialog opens; onPause and onResume remove
     * and repost runnable on whichever handler is current.
     */
    private Handler handler;
    /**
     * Auto-advance task of the most recently opened dialog's pager; it stays null until a dialog
     * has been shown.
     */
    private Runnable runnable;
    private Dialog alertDialog;
    /**
     * Milliseconds between two auto-advance steps of the pager.
     */
    private int delay = 3000;
    private AppPreferences appPreferences;
    /**
     * Pager index written by the timer and by thumbnail taps.
     */
    private int page = 0;
    private MyProgressbar progressDialog;
    private MyBroadCastReceiver autoRefreshLanguage;
    private IntentFilter intentFilter;

    /**
     * Shows a placeholder while loading, caches in memory and on disk, honours EXIF orientation,
     * and decodes as RGB_565, which takes 2 bytes per pixel instead of 4.
     */
    public final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logoblur)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .postProcessor(new BitmapProcessor() {
                public Bitmap process(Bitmap bmp) {
                    // Squares every bitmap to half the screen width without keeping its aspect
                    // ratio; on a screen 1080 px wide a 1600x1200 photo becomes 540x540.
                    int dendity = (getResources().getDisplayMetrics().widthPixels) / 2;
                    Bitmap rounded = Bitmap.createScaledBitmap(bmp, dendity, dendity, false);
                    return rounded;
                }
            })
            .build();

    /**
     * Set in the CustomPageAdapter constructor, which also initializes the shared ImageLoader
     * instance.
     */
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame is looked up after super.onCreate, and this screen's layout is inflated
        // into it rather than set as the whole content view.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_cd_crop_problem_type, contentFrameLayout);
        progressDialog = new MyProgressbar(this);
        appPreferences = new AppPreferences(this);
        // The database handler must exist before initView, because initView queries it at once.
        db = new DB_DatabaseHandler(this);
        initView();
    }

    /**
     * The receiver reruns initView on INTENT_REFRESH_LANGUAGE, so headers and both lists are
     * rebuilt in the newly chosen language.
     */
    private void setAutoRefreshInitDrawer() {
        autoRefreshLanguage = new MyBroadCastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(INTENT_REFRESH_LANGUAGE)) {
                    initView();
                }
            }
        };
        intentFilter = new IntentFilter(INTENT_REFRESH_LANGUAGE);
        registerReceiver(autoRefreshLanguage, intentFilter);
    }

    /**
     * Called from onCreate and again from the language receiver; the null check keeps the receiver
     * from being registered a second time on a refresh.
     */
    private void initView() {
        if (autoRefreshLanguage == null) {
            setAutoRefreshInitDrawer();
        }
        tv_title_crops = (TextView) findViewById(R.id.tv_title_crops);

        recycler_horizontal_crops = (RecyclerView) findViewById(R.id.recycler_horizontal_crops);
        recycler_horizontal_crops.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_horizontal_crops.setLayoutManager(layoutManager);

        grid_recycler_view_crop = (RecyclerView) findViewById(R.id.grid_recycler_view_crop);
        grid_recycler_view_crop.setHasFixedSize(true);
        // The problem grid shows three items per row.
        RecyclerView.LayoutManager NumberOfColumn = new GridLayoutManager(this, 3);
        grid_recycler_view_crop.setLayoutManager(NumberOfColumn);
        grid_recycler_view_crop.setItemAnimator(new DefaultItemAnimator());
        handler = new Handler();

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Language id "1" selects the Hindi text; any other id gives English.
        tv_title.setText(appPreferences.getLanguageId().equals("1") ? "क्रॉप डॉक्टर" : "Crop Doctor");

        // The extra must hold a DB_CD__Crop, because db_cd__crop is dereferenced a few lines
        // below.
        if (getIntent().getExtras() != null) {
            db_cd__crop = (DB_CD__Crop) getIntent().getExtras().getSerializable("model_obj");
        }
        // Language_Id is passed to Integer.parseInt in every query, so it must be a numeric
        // string.
        Language_Id = appPreferences.getLanguageId();

        TextView tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        String cropGroupName =db.getCropGroupName(Integer.parseInt(Language_Id), db_cd__crop.getCrop_Group_id());
        // Builds a header such as "Crop Problem Type ( <group> >> <crop> )", with the group name
        // looked up by language and group id.
        tv_header_title.setText(new StringBuilder()
                .append(appPreferences.getLanguageId().equals("1") ? "फसल समस्या का प्रकार ( " : "Crop Problem Type ( ")
                .append(cropGroupName).append(" >> ").append(db_cd__crop.getCrop_Name()).append(" )").toString());


        // The types are loaded first, because getCropProblemType is what picks the first type and
        // fills the grid.
        getCropProblemType();
        setSmoothScroll();
    }

    /**
     * Turns off nested scrolling on both lists, so neither one sends nested scroll events to a
     * scrolling parent.
     */
    private void setSmoothScroll() {
        recycler_horizontal_crops.setNestedScrollingEnabled(false);
        grid_recycler_view_crop.setNestedScrollingEnabled(false);
    }

    /**
     * Reads problems for the current crop and the given type from the local database. When none
     * exist, a server fetch starts. The adapter is still set with the empty list so the grid
     * clears. The response handler calls this again only if it stored problems of this crop and type.
     */
    public void getCropProblem(String Problem_Type_Id, String Problem_Type_Name) {

        // Title example: type "Disease" gives "Related to Disease" in English, or the name
        // followed by the Hindi suffix when the language is "1".
        tv_title_crops.setText(Language_Id.equals("1") ?
                new StringBuilder().append(Problem_Type_Name).append(" से संबंधित").toString()
                : new StringBuilder().append("Related to ").append(Problem_Type_Name).toString());
        // Problems are filtered by language, current crop and type id; the type id string must
        // parse as an int.
        List<DB_CD__Problem> db_cd__problems = db.getAllProblem(Integer.parseInt(Language_Id), db_cd__crop.getCrop_id(),
                Integer.parseInt(Problem_Type_Id));

        if (db_cd__problems.size() == 0) {
            getCropProblemFormServer(Problem_Type_Id, Problem_Type_Name);
        }
        // The adapter also receives the grid view itself.
        CD_Crop_Problem_Adapter hl_adapter = new CD_Crop_Problem_Adapter(this, db_cd__problems, this, grid_recycler_view_crop);
        grid_recycler_view_crop.setAdapter(hl_adapter);
        hl_adapter.notifyDataSetChanged();
    }

    /**
     * Loads the types of the current crop in the current language. On an empty result it starts
     * getCropProblemTypeFormServer, whose handler calls this method again only once rows exist, so
     * a crop with no types on the server does not loop.
     */
    public void getCropProblemType() {
        // The String.valueOf and parseInt round trip gives back the same int crop id.
        List<DB_CD__Crop_Problem_Type> db_cd__crop_problem_types = db.getAllProblemTypeAccrodingCrop(Integer.parseInt(Language_Id),
                Integer.parseInt(String.valueOf(db_cd__crop.getCrop_id())));

        if (db_cd__crop_problem_types.size() == 0) {
            getCropProblemTypeFormServer();
        }
        CD_Crop_ProblemType_Adapter hl_adapter = new CD_Crop_ProblemType_Adapter(this, db_cd__crop_problem_types, this);
        recycler_horizontal_crops.setAdapter(hl_adapter);
        hl_adapter.notifyDataSetChanged();

        // the list is still empty while the types are being fetched from the server
        if (!db_cd__crop_problem_types.isEmpty()) {
            // The first type is selected automatically, so the grid shows its problems without a
            // tap.
            getCropProblem(String.valueOf(db_cd__crop_problem_types.get(0).get_Problem_Type_Id()),
                    db_cd__crop_problem_types.get(0).get_Problem_Type_Name());
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade animation when leaving the screen with the back key.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes with the same fade; returning true marks the event as handled.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        return true;
    }

    @Override
    public void onClickCropProblemType(DB_CD__Crop_Problem_Type problemType) {
        // A type tap replaces the grid with that type's problems and updates the title.
        getCropProblem(String.valueOf(problemType.get_Problem_Type_Id()), problemType.get_Problem_Type_Name());
    }

    @Override
    public void onClickCropProblem(DB_CD__Problem problems) {
        // A problem tap opens the detail dialog for that problem.
        displayProblemDetailDialog(problems);
    }

    /**
     * Builds the detail dialog, fills the pager and thumbnails, wires Confirm, and starts the
     * auto-advance timer. viewPager and the thumbnail list must be found before
     * getCropProblemDetailImage runs, because setPagerAdapter uses viewPager and alertDialog.
     */
    private void displayProblemDetailDialog(final DB_CD__Problem problems) {

        View view = View.inflate(this, R.layout.dialog_problem_detail, null);
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        alertDialog.setContentView(view);
        // Applies the MyAlertDialogStyle animations to the dialog window.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogStyle;

        // A new handler for this dialog; the runnable below is posted on it.
        handler = new Handler();
        viewPager = (ViewPager) alertDialog.findViewById(R.id.viewpager);
        recycler_crops_problem_detail_images = (RecyclerView) alertDialog.findViewById(R.id.recycler_crops_problem_detail_images);
        Button btn_confirm = (Button) alertDialog.findViewById(R.id.btn_confirm);

        recycler_crops_problem_detail_images.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_crops_problem_detail_images.setLayoutManager(layoutManager);
        // Adapters are attached before show, so the dialog opens with its images in place.
        getCropProblemDetailImage(problems);
        alertDialog.show();

        btn_confirm.setText(appPreferences.getLanguageId().equals("1") ? "पुष्टि करें" : "Confirm");
        // Confirm passes both the crop and the chosen problem to the prescription screen, closes
        // the dialog and stops the timer so it no longer moves a dismissed pager.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CD_Crop_Problem_Type.this, CD__Crop_Problem_Prescription.class);
                intent.putExtra("model_obj", db_cd__crop);
                intent.putExtra("model_CD__Problem", problems);
                CD_Crop_Problem_Type.this.startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                alertDialog.dismiss();
                handler.removeCallbacks(runnable);
            }
        });


        // Auto start of viewpager
        runnable = new Runnable() {
            public void run() {
                // Once customPageAdapter exists, each tick reposts itself, so the pager keeps
                // cycling until the callback is removed.
                if (customPageAdapter != null) {
                    // After the last image the pager goes back to the first.
                    if (customPageAdapter.getCount() == viewPager.getCurrentItem() + 1) {
                        // Example with 4 images: on item 3 the count 4 equals 3 + 1, so page
                        // becomes 0; on item 1, page becomes 2.
                        page = 0;
                    } else {
                        page = viewPager.getCurrentItem();
                        page++;
                    }
                    viewPager.setCurrentItem(page, true);
                    handler.postDelayed(this, delay);
                }
            }
        };
        // First step comes one delay after the dialog opens.
        handler.postDelayed(runnable, delay);

    }

    /**
     * One page per detail image. A page shows a locally cached copy when it exists; otherwise it
     * shows the remote URL and, when online, downloads the file so later views can use the copy.
     */
    public class CustomPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private List<DB_CD__Problem_Detail_Image> db_cd__problem_detail_images;

        /**
         * Besides storing its arguments, the constructor sets the activity's inflater and
         * imageLoader fields and initializes the shared ImageLoader with the default
         * configuration.
         */
        private CustomPageAdapter(Context context, List<DB_CD__Problem_Detail_Image> problem_detail_images) {
            this.context = context;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.db_cd__problem_detail_images = problem_detail_images;

            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        }


        @Override
        public boolean isViewFromObject(@NonNull View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a page to its key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem for this position.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {

            View view = layoutInflater.inflate(R.layout.pager_crop_proble_detail_image_list_items, container, false);
            final AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.large_image);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


            String imagePathUrl = "";
            String imagePath = "";
            String offlineFilePathName = "";
            String imagePathUri = "";

            // The remote URL is the fallback source when no cached file is used.
            imagePathUrl = db_cd__problem_detail_images.get(position).get_Image_Path_URL();
            imagePath = db_cd__problem_detail_images.get(position).get_Image_Path();
            imagePathUri = imagePathUrl;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                File folderPath;
                // Using java.io.File(parent, child), the external storage path is joined under the
                // app files directory, so the cache folder is a subfolder of getFilesDir.
                folderPath = new File(context.getApplicationContext().getFilesDir(), Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/app_tempimages/");

                if (!folderPath.exists()) {
                    folderPath.mkdirs();
                }
                // Cache name is position_crop_problem_imagePath, for example "0_12_45_leaf.jpg";
                // because the position is part of the name, the same image at another position is
                // cached as a separate file.
                offlineFilePathName = folderPath.getCanonicalFile() + "/" +
                        position
                        + "_" + db_cd__problem_detail_images.get(position).get_Crop_id()
                        + "_" + db_cd__problem_detail_images.get(position).get_Problem_Id()
                        + "_" + imagePath;

                File fileWithinMyDir = new File(offlineFilePathName);
                if (fileWithinMyDir.exists()) {
                    Uri myImageUrl = Uri.fromFile(new File(offlineFilePathName));
                    imagePathUri = myImageUrl.toString();
                    // Uri.fromFile encodes '%' as "%25", so a "%20" in the file name comes out as
                    // "%2520"; this turns it back into "%20".
                    String outputSubString = imagePathUri.replace("%2520", "%20");
                    imagePathUri = outputSubString;

                } else {
                    // file is not there first check internet connecttion is available if available than download image otherwise skip
                    if (NetworkCheckActivity.isNetworkAvailable(context)) {
                        // Spaces in the URL are sent as "%20". The download only fills the cache;
                        // this page still loads from the URL.
                        new DownloadFileFromURL().execute(imagePathUrl.replace(" ", "%20"), offlineFilePathName);
                    }
                }
            } catch (Exception e) {
                // On any error while building the path, the loader gets an empty URI instead of
                // the URL.
                imagePathUri = "";
            }
            String imageUrl = imagePathUri;
            // The progress bar is shown when loading starts and hidden on success or failure.
            ImageLoader.getInstance().displayImage(imageUrl, imageView
                    , options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current,
                                                     int total) {
                            // Progress as a percentage: 30 of 120 units gives round(25.0) = 25.
                            progressBar.setProgress(Math.round(100.0f * current / total));
                        }

                    });
            // A tap opens the full-screen viewer at this page's position. The cast requires the
            // list object to be Serializable.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomPageAdapter.this.context, FullScreenImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("ImageList1", (Serializable) CustomPageAdapter.this.db_cd__problem_detail_images);
                    CustomPageAdapter.this.context.startActivity(intent);
                }
            });
            // The page has to be added to the container, because the pager shows only views added
            // to it here.
            container.addView(view);

            return view;
        }


        @Override
        public int getCount() {
            // This count drives the wrap-around check in the timer.
            return db_cd__problem_detail_images.size();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registered for language refreshes.
        unregisterReceiver(autoRefreshLanguage);
    }


    /**
     * Posts to GetAllCropProblemType.aspx with no parameters and stores every entry of
     * "IGKVDSS_CropProblemType" through AddProblemType. It then reloads the list if the current
     * crop now has types.
     */
    private void getCropProblemTypeFormServer() {
        progressDialog.show();
        String url = config.BASE_URL + "DSSNew/webservices/GetAllCropProblemType.aspx";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        Log.d("response", response);
                        progressDialog.dismiss();
                        // This local handler hides the activity's db field inside the response.
                        DB_DatabaseHandler db = new DB_DatabaseHandler(CD_Crop_Problem_Type.this);
                        JSONArray ja = jObj.getJSONArray("IGKVDSS_CropProblemType");
                        String pathName = "";
                        for (int i = 0; i < ja.length(); i++) {

                            JSONObject c = ja.getJSONObject(i);
                            Log.d("sasa--", "" + c.getString("problem_type_name"));
                            String Problem_Type_Id = c.getString("problem_type_id");
                            // This local Language_Id hides the field only inside the loop; the
                            // check after the loop uses the field.
                            String Language_Id = c.getString("language_id");
                            String Problem_Type_Name = c.getString("problem_type_name");
                            String Insert_Date_Time = c.getString("insertDateTime");
                            String Image_Path = c.getString("image_path");
                            pathName = "";
                            try {
                                File folderPath;
                                folderPath = new File(CD_Crop_Problem_Type.this.getApplicationContext().getFilesDir(), Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/app_tempimages/");

                                if (!folderPath.exists()) {
                                    folderPath.mkdirs();
                                }
                                // Local name is the last path segment with spaces turned into
                                // "%20"; "img/leaf spot.jpg" gives
                                // ".../app_tempimages/leaf%20spot.jpg". Without a "/",
                                // substring(-1) throws, the catch swallows it, and pathName stays
                                // "".
                                pathName = folderPath.getCanonicalFile() + "/" +
                                        Image_Path.substring(Image_Path.lastIndexOf("/"), Image_Path.length())
                                                .replace("/", "").replace(" ", "%20");

                            } catch (Exception e) {
                            }

                            // Each row keeps both the computed local path and the original server
                            // path.
                            db.AddProblemType(new DB_CD__Crop_Problem_Type(Integer.parseInt(Language_Id),
                                    Integer.parseInt(Problem_Type_Id),
                                    Problem_Type_Name,
                                    Insert_Date_Time,
                                    pathName,
                                    Image_Path));

                        }
                        // Reloads only when the crop now has problem types; otherwise it would fetch again.
                        if (!db.getAllProblemTypeAccrodingCrop(Integer.parseInt(Language_Id), db_cd__crop.getCrop_id()).isEmpty()) {
                            getCropProblemType();
                        }

                    } catch (JSONException ee) {
                        ee.printStackTrace();
                        System.out.println("    catch  JSONException   ");
                    }

                } else {
                    Log.e("JSON Data", "JSON data error!");
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner closes and the error message is shown as a toast.
                progressDialog.dismiss();
                Toast.makeText(CD_Crop_Problem_Type.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {

                return new HashMap<>();
            }

        };

        // Adding request to request queue
        MyApplication.getInstance(this).addToRequestQueue(jsonObjReq);

    }


    /**
     * Posts to GetAllProblemFromCropAndType.aspx with no parameters. Each entry of
     * "IGKVDSS_ProblemDetail" produces one problem row and one detail-image row. Afterwards the
     * grid reloads only if the requested crop and type now have problems.
     */
    private void getCropProblemFormServer(final String Problem_Type_Id, final String Problem_Type_Name) {
        progressDialog.show();
        String url = config.BASE_URL + "DSSNew/webservices/GetAllProblemFromCropAndType.aspx";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        Log.d("CD_Crop_Problem_Type", response);
                        progressDialog.dismiss();
                        // A local handler that hides the activity's db field for this response.
                        DB_DatabaseHandler db = new DB_DatabaseHandler(CD_Crop_Problem_Type.this);
                        JSONArray ja = jObj.getJSONArray("IGKVDSS_ProblemDetail");
                        Log.d("sasa--", "" + ja.length());
                        String pathName = "";
                        for (int i = 0; i < ja.length(); i++) {

                            JSONObject c = ja.getJSONObject(i);

                            String Problem_Detail_Id = c.getString("problem_detail_id");
                            String Problem_Id = c.getString("problem_id");
                            String Image_Path = c.getString("image_path");
                            String Insert_Date_Time = c.getString("insertDateTime");
                            String Crop_id = c.getString("crop_id");
                            String Base_on_Crop_Yn = c.getString("base_on_crop_yn");

                            pathName = "";
                            try {
                                File folderPath = new File(CD_Crop_Problem_Type.this.getApplicationContext().getFilesDir(), Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/app_tempimages/");

                                if (!folderPath.exists()) {
                                    folderPath.mkdirs();
                                }
                                // Same naming rule as for problem types: the last URL segment with
                                // spaces as "%20", or "" when the path has no "/".
                                pathName = folderPath.getCanonicalFile() + "/" +
                                        Image_Path.substring(Image_Path.lastIndexOf("/"), Image_Path.length())
                                                .replace("/", "").replace(" ", "%20");

                            } catch (Exception e) {
                            }

                            // Language id and problem type id are read as ints here; the other ids
                            // come as strings and are parsed.
                            db.AddProblem(new DB_CD__Problem(Integer.parseInt(Problem_Id), c.getInt("language_id"),
                                    Integer.parseInt(Crop_id), c.getInt("problem_type_id"), c.getString("problem_name"), Image_Path));
                            // Each detail row links back to its problem and crop ids, which
                            // getAllProblemDetail later filters on.
                            db.AddProblemDetailImage(new DB_CD__Problem_Detail_Image(
                                    Integer.parseInt(Problem_Id),
                                    Integer.parseInt(Problem_Detail_Id),
                                    pathName,
                                    Insert_Date_Time,
                                    Integer.parseInt(Crop_id),
                                    Base_on_Crop_Yn,
                                    Image_Path));

                        }

                        // Reloads only when the response held problems of this crop and type.
                        if (!db.getAllProblem(Integer.parseInt(Language_Id), db_cd__crop.getCrop_id(),
                                Integer.parseInt(Problem_Type_Id)).isEmpty()) {
                            getCropProblem(Problem_Type_Id, Problem_Type_Name);
                        }


                    } catch (JSONException ee) {
                        ee.printStackTrace();
                        System.out.println("    catch  JSONException   ");
                    }

                } else {
                    Log.e("JSON Data", "JSON data error!");
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner closes and the grid keeps the list it was last given.
                progressDialog.dismiss();
                Toast.makeText(CD_Crop_Problem_Type.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // Adding request to request queue
        MyApplication.getInstance(this).addToRequestQueue(jsonObjReq);

    }


    /**
     * The same list feeds both the pager and the thumbnail strip, so a thumbnail's position is
     * also a valid pager index for onClickCropProblemDetailImage.
     */
    private void getCropProblemDetailImage(DB_CD__Problem problems) {
        // Detail images are filtered by problem id and the current crop id.
        List<DB_CD__Problem_Detail_Image> db_cd__problem_detail_images = db.getAllProblemDetail(problems.get_Problem_Id(),
                db_cd__crop.getCrop_id());
        setPagerAdapter(db_cd__problem_detail_images);

        CD_Crop_Problem_Detail_Image_List_Adapter hl_adapter = new CD_Crop_Problem_Detail_Image_List_Adapter(this,
                db_cd__problem_detail_images, this);
        recycler_crops_problem_detail_images.setAdapter(hl_adapter);
        hl_adapter.notifyDataSetChanged();
    }


    /**
     * Needs viewPager and alertDialog from displayProblemDetailDialog; the circle indicator is
     * bound to the pager after the adapter is set.
     */
    private void setPagerAdapter(List<DB_CD__Problem_Detail_Image> db_cd__problem_detail_images) {
        customPageAdapter = new CustomPageAdapter(CD_Crop_Problem_Type.this, db_cd__problem_detail_images);
        viewPager.setAdapter(customPageAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) alertDialog.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Closes the spinner in case a server fetch left it showing.
        progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the screen is in the background.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the auto-advance; the language receiver stays registered from onCreate to onDestroy.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onClickCropProblemDetailImage(int positon) {
        // A thumbnail tap scrolls the pager to the same index with animation.
        viewPager.setCurrentItem(positon, true);
        page = 0;
        // page records the tapped index; the timer itself works out its next step from the pager's
        // current item.
        page = positon;

    }
}
