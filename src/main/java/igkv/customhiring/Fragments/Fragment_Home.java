/*
 * Builds the home screen once for each fragment instance. It reads the language preference, tries
 * to get the device location, starts an auto-scrolling image slider, and attaches click listeners
 * that receive this fragment. ProductListTask posts the language and coordinates, fills the shared
 * products list in the background, then shows the grid and starts CategoryListTask, so categories
 * always load after products. displaySelectedScreen swaps the fragment shown in frameContainer by
 * mode code. The slider advances through autoScrollRunnable, which is posted in onResume and
 * removed in onPause.
 */
package igkv.customhiring.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

import app.listeners.FilterClickListener;
import app.listeners.HomeScrollListener;
import app.listeners.PostAdClickListener;
import app.listeners.SortDialogClickListener;
import app.listeners.ViewAllRentClickListener;

import igkv.customhiring.Adapter.RVHomeCategoryAdapter;
import igkv.customhiring.Adapter.RVHomeProductGridAdapter;
import igkv.customhiring.Adapter.ViewPagerAdapter;
import igkv.customhiring.Fragments.Farmer.Fragment_Wishlist;
import igkv.customhiring.Model.CategoryHome;
import igkv.customhiring.Model.ProductDetailHome;
import igkv.customhiring.Model.ProductImage;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CheckPermission;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.GPSTracker;
import igkv.customhiring.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment Class - Home page : main screen where all the products are listed.
 * JSON Parsing is done to fetch JSON response from server
 */
public class Fragment_Home extends Fragment {

    public String serviceUrl = Constants.WEB_SERVICE_URL;
    public String baseUrl = Constants.WEB_BASE_URL;
    /**
     * Overwritten from preferences in onCreateView; the value "1" switches the title, labels,
     * units and tags to Hindi.
     */
    public String languageCode = "1";
    /**
     * Replaced by CategoryListTask only when the server returns at least one category.
     */
    public ArrayList<CategoryHome> categories;
    /**
     * Replaced by ProductListTask only when the server returns at least one product.
     */
    public List<ProductDetailHome> products;
    public RecyclerView productRecyclerView;
    public LinearLayout productListLayout;
    public TextView postProductButton, viewAllRentButton, priceLowToHighView, priceHighToLowView, distanceLowToHighView;
    public RecyclerView categoryRecyclerView;
    public RVHomeProductGridAdapter productAdapter;
    public ImageView sortButton, filterButton;
    /**
     * Mode codes understood by displaySelectedScreen.
     */
    public static final int FILTER = 2, VIEW_ALL_RENT = 110, FOOTER_HOME = 1, FOOTER_CART = 3;
    public ShimmerFrameLayout shimmerContainer;
    public View rootView;
    public CheckPermission permissionChecker;
    public AppPreferences prefs;
    public TextView distanceHighToLowView;
    public int selectedSort = 0;
    /**
     * Stay empty strings when no location is read, and are sent to the server and saved to
     * preferences as they are.
     */
    public String latitude = "", longitude = "";

    //slider
    public Handler handler;
    public ViewPager viewPager;
    public List<ProductImage> slideImages;
    /**
     * Delay in milliseconds between slide changes, and the index autoScrollRunnable moves forward.
     */
    public int slideDelay = 3000, currentSlide = 0;
    public ViewPagerAdapter sliderAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached, so when the view is recreated (for example after returning
        // from the back stack) the same view is returned and the tasks do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ch_fragment_home, container, false);
            prefs = new AppPreferences(getActivity());

            if (prefs.getLanguage().equals("1")) {
                getActivity().setTitle("कस्टम हायरिंग");
            } else {
                getActivity().setTitle(R.string.app_name);
            }


            permissionChecker = new CheckPermission(getActivity());

            languageCode = prefs.getLanguage();


            //------------------------For Getting Latitude Longitude-----------------------//
      
            try {
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                // Coordinates are read only inside this branch, when
                // GPSTracker.checkLocationPermission returns true; otherwise they stay empty.
                if (gpsTracker.checkLocationPermission()) {
                    //ask for permission
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                    int permissionLocation;
                    // Context.checkSelfPermission exists only from API 23, so older versions use
                    // checkCallingOrSelfPermission.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        permissionLocation = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        permissionLocation = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    // requestPermissions returns before the user answers, so this check shows the
                    // permission state at this moment, not the answer to the request just made.
                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                        latitude = String.valueOf(gpsTracker.getLatitude());
                        longitude = String.valueOf(gpsTracker.getLongitude());

                    } else {
                        // When permission is not granted, CheckPermission requests the runtime
                        // permissions and the coordinates stay empty.
                        permissionChecker.getAllRuntimePermissions();
                    }

                }
            } catch (Exception ex) {
                // Any failure while reading the location leaves latitude and longitude empty.
                Log.d("Fragment_Home", "Error getting LatLong : " + ex.getMessage());
            }

            // Saved even when empty, which replaces any coordinates stored earlier.
            prefs.setLattitude(latitude);
            prefs.setLongitude(longitude);

            //------------------------------------
            slideImages = new ArrayList<ProductImage>();

            // Six fixed images under the base URL, shown in the order they are added.
            slideImages.add(new ProductImage(baseUrl + "images/Slider/2.jpg"));
            slideImages.add(new ProductImage(baseUrl + "images/Slider/3.jpg"));
            slideImages.add(new ProductImage(baseUrl + "images/Slider/4.jpg"));
            slideImages.add(new ProductImage(baseUrl + "images/Slider/5.jpg"));
            slideImages.add(new ProductImage(baseUrl + "images/Slider/6.jpg"));
            slideImages.add(new ProductImage(baseUrl + "images/Slider/7.jpg"));

            //---For auto scroll---
            handler = new Handler();
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

            //show simple slider on homepage
            sliderAdapter = new ViewPagerAdapter(getActivity(), slideImages);
            viewPager.setAdapter(sliderAdapter);

            CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            // Keeps the dot indicator in step with the pager's current page.
            indicator.setViewPager(viewPager);
            //---For auto scroll---


            //Initialize Shimmer layout
            shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
            // Hidden until ProductListTask finishes; the shimmer layout shows in its place until
            // then.
            productListLayout = (LinearLayout) rootView.findViewById(R.id.linearProductLists);

            products = new ArrayList<ProductDetailHome>();
            productRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerProductList);
            productRecyclerView.setHasFixedSize(true);

            // The scroll listener is given this fragment.
            productRecyclerView.setOnScrollListener(new HomeScrollListener(this));
            // Starts the product request; the category request is started from its onPostExecute,
            // not here.
            new ProductListTask().execute();

            categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerHorCategory);
            categoryRecyclerView.setHasFixedSize(true);
            // Stays empty until CategoryListTask sets a new list.
            categories = new ArrayList<CategoryHome>();

            postProductButton = (TextView) rootView.findViewById(R.id.tvPostYourProduct);
            // Each click listener is given this fragment.
            postProductButton.setOnClickListener(new PostAdClickListener(this));

            viewAllRentButton = (TextView) rootView.findViewById(R.id.tvViewAllRent);
            viewAllRentButton.setOnClickListener(new ViewAllRentClickListener(this));

            sortButton = (ImageView) rootView.findViewById(R.id.imgSort);
            sortButton.setOnClickListener(new SortDialogClickListener(this));

            filterButton = (ImageView) rootView.findViewById(R.id.imgFilter);
            filterButton.setOnClickListener(new FilterClickListener(this));

            // Must come after the buttons are found, because setLabelTextLanguage writes to
            // postProductButton and viewAllRentButton.
            if (languageCode.equals("1")) {
                setLabelTextLanguage(rootView);
            }

            categoryRecyclerView.setNestedScrollingEnabled(false);
            productRecyclerView.setNestedScrollingEnabled(false);
        }

        return rootView;
    }


    /**
     * Maps a mode code to a new fragment and replaces frameContainer with it, adding the change to
     * the back stack so Back returns here. An unknown mode leaves fragment null and does nothing.
     */
    public void displaySelectedScreen(int mode) {
        Fragment fragment = null;
        switch (mode) {
            case FOOTER_HOME:
                fragment = new Fragment_Home(); //Home Screen
                break;
            case VIEW_ALL_RENT:
                Bundle b = new Bundle();
                // The mode travels as text under "show_key"; the filter case sends "filter"
                // instead.
                b.putString("show_key", "110");
                fragment = new Fragment_Product_List();
                fragment.setArguments(b);

                break;
            case FOOTER_CART:
                // A user who is not logged in gets the login prompt and the screen does not
                // change.
                if (!prefs.isLoggedIn()) {
                    new CommonFunctions().askToLogin(getActivity());
                    return;
                } else {
                    fragment = new Fragment_Wishlist();
                }
                break;

            case FILTER:
                Bundle bundle = new Bundle();
                bundle.putString("show_key", "filter");
                fragment = new Fragment_Product_List();
                fragment.setArguments(bundle);

                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frameContainer, fragment).addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Remove callback
        handler.removeCallbacks(autoScrollRunnable);
        shimmerContainer.stopShimmerAnimation();
    }

    /**
     * Uses its own currentSlide counter, so a manual swipe does not change which page comes next.
     * With six images getCount() - 1 is 5, so after slide 5 it returns to 0. Each run schedules
     * the next one, so cycling goes on until onPause removes it.
     */
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            //Increment pager to display
            if (sliderAdapter.getCount() - 1 == currentSlide) {
                currentSlide = 0;
            } else {
                currentSlide = currentSlide + 1;
            }
            viewPager.setCurrentItem(currentSlide, true);
            handler.postDelayed(this, slideDelay);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first automatic change happens one slideDelay after resuming.
        handler.postDelayed(autoScrollRunnable, slideDelay);
        // Restarts on every resume, including when the container is already hidden after products
        // have loaded.
        shimmerContainer.startShimmerAnimation();
    }

    /**
     * This method is used to set all Label value according to required Language
     *
     * @param rootView
     */
    public void setLabelTextLanguage(View rootView) {
        // Needs postProductButton and viewAllRentButton to be set before it is called.
        this.postProductButton.setText("अपनी सामग्री डालें");

        TextView headerView = (TextView) rootView.findViewById(R.id.tvProductListHeader);
        headerView.setText("सभी सामग्री");

        ((TextView) rootView.findViewById(R.id.tvViewAllRent)).setText("सभी देखें");
        viewAllRentButton.setText("सभी देखें");

    }

    /**
     * Posts a fixed AppNameId and the current language to GetCategoryList, builds a new categories
     * list in the background, and binds it to a horizontal list on the UI thread.
     */
    public class CategoryListTask extends AsyncTask {

        public String responseText;

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser sh = new JSonParser();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("AppNameId", "1003"));
            nameValuePairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));

            String urlCategory = serviceUrl + "/GetCategoryList";

            // Making a request to url and getting response
            this.responseText = sh.makeServiceCall(urlCategory, JSonParser.POST, nameValuePairs);

            try {

                JSONObject jsonObject = new JSONObject(responseText);
                JSONArray jsonArray = jsonObject.getJSONArray("CategoryList");
                // An empty array keeps the previous list, which is the empty list made in
                // onCreateView.
                if (jsonArray.length() > 0) {
                    categories = new ArrayList<CategoryHome>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        String name = jsonObject.getString("name");
                        String url = jsonObject.getString("image_path");
                        // A non-numeric id throws, and the catch below leaves categories holding
                        // only the entries parsed so far, because the list was already replaced.
                        int id = Integer.parseInt(jsonObject.getString("ad_category_id"));


                        categories.add(new CategoryHome(url, id, name));
                    }
                }

            } catch (Exception ex) {
                // A null or malformed response ends up here, and categories keeps its earlier
                // contents.
                Log.d("Fragment_Home", "doInBackground: error cat bg : " + ex.toString());
            }

            // The return value is passed to onPostExecute, which does not use it.
            return responseText;
        }

        @Override
        public void onPostExecute(Object o) {
            // set up the RecyclerView
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            categoryRecyclerView.setLayoutManager(layoutManager);
            categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter is built from whatever categories holds when the background work ends.
            RVHomeCategoryAdapter categoryAdapter = new RVHomeCategoryAdapter(getActivity(), categories);
            categoryRecyclerView.setAdapter(categoryAdapter);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Posts a rent-only query with language and coordinates to ProductListNamePrice, builds a new
     * products list in the background, then on the UI thread hides the shimmer, shows a two-column
     * grid and starts CategoryListTask.
     */
    public class ProductListTask extends AsyncTask {

        public String responseText;

        @Override
        public Object doInBackground(Object[] params) {
            JSonParser sh = new JSonParser();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("For_Sale_or_Rent", "R")); //---static--
            nameValuePairs.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            // Coordinates are sent under these key spellings, as empty strings when no location
            // was read.
            nameValuePairs.add(new BasicNameValuePair("lattitute", latitude));
            nameValuePairs.add(new BasicNameValuePair("longitute", longitude));

            String url = serviceUrl + "/ProductListNamePrice";

            // Making a request to url and getting response
            this.responseText = sh.makeServiceCall(url, JSonParser.POST, nameValuePairs);
            Log.d("Fragment_Home", "doInBackground: product list response : " + this.responseText);

            try {

                JSONObject jsonObject = new JSONObject(responseText);
                JSONArray jsonArray = jsonObject.getJSONArray("ProductList");
                // An empty array keeps the previous products list.
                if (jsonArray.length() > 0) {
                    products = new ArrayList<ProductDetailHome>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        String productName = jsonObject.getString("Product_Title");
                        // A non-numeric id throws, and the catch below leaves products holding
                        // only the entries parsed so far.
                        int id = Integer.parseInt(jsonObject.getString("Live_Ad_Id"));
                        String imagePath = jsonObject.getString("Image_Path");
                        Log.d("Fragment_Home", "Image path : " + imagePath);
                        String price = jsonObject.getString("Display_Price");
                        String unit = jsonObject.getString("Display_Unit");
                        String available = jsonObject.getString("is_available");
                        String distance = jsonObject.getString("distance");
                        // Only the first matching unit phrase is translated; for example "Per
                        // Hour" becomes its Hindi form, while an unmatched unit stays as sent.
                        if (prefs.getLanguage().equals("1")) {
                            if (unit.contains("Per Day"))
                                unit = unit.replace("Per Day", "प्रतिदिन"); //per day in Hindi
                            else if (unit.contains("Per Hour"))
                                unit = unit.replace("Per Hour", "प्रति घंटा"); //per hour in Hindi
                            else if (unit.contains("Per KM"))
                                unit = unit.replace("Per KM", "प्रति किमी"); //per KM in Hindi

                        }
                        //set Rent tag
                        String tag = (prefs.getLanguage().equals("1"))
                                ? "रेंट"
                                : "Rent";


                        // Every product gets the same tag, because every request asks only for
                        // rentals.
                        products.add(new ProductDetailHome(imagePath, productName, price, id, tag, unit, available, distance));
                    }
                }

            } catch (Exception ex) {
                // A null or malformed response ends up here, and products keeps its earlier
                // contents.
                Log.d("Fragment_Home", "doInBackground: error post : " + ex.toString());
            }

            return responseText;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object o) {
            try {

                // Runs even when the request failed, so the grid then shows whatever products
                // holds, possibly nothing.
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);
                productListLayout.setVisibility(View.VISIBLE);

                // set up the RecyclerView
                productAdapter = new RVHomeProductGridAdapter(getActivity(), products);
                // Two columns per row.
                productRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                productRecyclerView.setAdapter(productAdapter);

                //category list
                new CategoryListTask().execute();

            } catch (Exception ex) {
                // If a view call above throws first, CategoryListTask is never started and
                // categories are not loaded.
                Log.d("Fragment_Home", "onPostExecute: error post : " + ex.toString());
            }
        }
    }
}
