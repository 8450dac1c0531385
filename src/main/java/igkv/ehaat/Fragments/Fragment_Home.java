/*
 * Builds the home screen: an auto-advancing image slider, a two-column grid of sale products, a
 * two-column grid of discount products and a horizontal category strip. onCreateView inflates the
 * layout once and caches it in rootView. It also reads the device location into latitude and
 * longitude when fine location is already granted, wires the slider and click listeners, and
 * starts ProductListTask. ProductListTask posts the language and coordinates to
 * ProductListNamePrice, fills saleProducts and discountProducts off the main thread, then binds
 * both grids and at its end starts CategoryListTask, so categories load only after the products.
 * onResume and onPause start and stop the slider runnable and the shimmer animation, and
 * displaySelectedScreen maps an action code to a fragment that replaces this one in
 * frameContainer.
 */
package igkv.ehaat.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

import app.text.TextHelpers;

import ui.home.listeners.FilterClickListener;
import ui.home.listeners.PostProductClickListener;
import ui.home.listeners.SortClickListener;
import ui.home.listeners.ViewAllClickListener;
import ui.home.listeners.ViewAllDiscountClickListener;

import igkv.ehaat.Activity.NoInternetConnectionActivity;
import igkv.ehaat.Adapter.RVHomeCategoryAdapter;
import igkv.ehaat.Adapter.RVHomeProductGridAdapter;
import igkv.ehaat.Adapter.ViewPagerAdapter;
import igkv.ehaat.Fragments.Farmer.Fragment_Wishlist;
import igkv.ehaat.Model.CategoryHome;
import igkv.ehaat.Model.ProductDetailHome;
import igkv.ehaat.Model.ProductImage;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CheckInternetConnection;
import igkv.ehaat.Utils.CheckPermission;
import igkv.ehaat.Utils.CommonFunctions;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.GPSTracker;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The click listeners get this fragment as their argument, which is why views, prefs and
 * displaySelectedScreen are public.
 */
public class Fragment_Home extends Fragment {

    /*
     * Store Instance Variables
     * */
    public View rootView;
    /**
     * Supplies the language code, the login state and the stored filter options, and receives the
     * coordinates read in onCreateView.
     */
    public AppPreferences prefs;

    public ViewPagerAdapter sliderAdapter;
    public ViewPager sliderPager;
    /**
     * Holds the seven slider image URLs built in onCreateView; the slider wraps on this adapter's
     * count.
     */
    public List<ProductImage> sliderImages;

    /*
     * General Variables
     * */
    public CheckPermission permission;

    //Urls
    public String masterServiceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    /**
     * Prefix for the slider image paths; masterServiceUrl adds MasterService.asmx to the same base
     * for both list requests.
     */
    public String baseUrl = Constants.WEB_SERVICE_URL;


    /**
     * Starts as an empty list in onCreateView and is replaced only when the category response has
     * at least one entry, so the strip stays empty on failure.
     */
    public ArrayList<CategoryHome> categories;
    /**
     * Both start empty in onCreateView; the background task swaps in a new list only when the
     * matching JSON array is non-empty. The adapters built in onPostExecute use whichever list is
     * there at that moment.
     */
    public List<ProductDetailHome> saleProducts, discountProducts;
    public RVHomeProductGridAdapter productGridAdapter;
    public TextView priceLowToHighView, priceHighToLowView, distanceLowToHighView, distanceHighToLowView;
    public RecyclerView categoryRecycler;
    public RecyclerView productGrid;
    public RecyclerView discountRecycler;

    /**
     * Action codes accepted by displaySelectedScreen; the show_key strings "111" and "10" it
     * passes on match VIEW_ALL_PRODUCT_LIST and VIEW_ALL_DISCOUNT.
     */
    public static final int FILTER = 2;

    public static final int FOOTER_HOME = 1;
    public static final int FOOTER_CART = 3;
    // for sending 111 to show all product list
    public static final int VIEW_ALL_PRODUCT_LIST = 111;
    public static final int VIEW_ALL_DISCOUNT = 10;

    /**
     * Replaced in onCreateView by the stored language; "1" selects the Devanagari labels and
     * title.
     */
    public String language = "1";
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout productListsLayout;
    public Handler sliderHandler;
    /**
     * Stay empty unless fine location was granted when read, and are sent as request parameters
     * either way.
     */
    public String latitude = "";
    public String longitude = "";
    public TextView postProductView, viewAllView, viewAllDiscountView;
    /**
     * slideDelayMillis is the gap between slides, 3000 ms, used both for the first post in
     * onResume and for each repost.
     */
    public int selectedSort = 0, slideDelayMillis = 3000, currentSlide = 0;
    public ImageView sortImage, filterImage;

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        // When the fragment returns from the back stack, the cached view is returned as is, so
        // none of this setup runs again and the lists are not reloaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            prefs = new AppPreferences(getActivity());
            // Check Internet is Working or not
            if (!CheckInternetConnection.isConnected(getActivity())) {
                // Setup goes on after this activity starts: the views are still built and the
                // product request is still launched.
                Intent intent = new Intent(getActivity(), NoInternetConnectionActivity.class);
                startActivity(intent);
            }

            // The title follows the stored language, not the language field, which is assigned a
            // few lines later.
            if (prefs.getLanguage().equals("1")) {
                getActivity().setTitle("ई-हाट");
            } else {
                getActivity().setTitle(R.string.app_name);
            }

            // Get permissions
            permission = new CheckPermission(getActivity());

            language = prefs.getLanguage();

            try {
                GPSTracker gps = new GPSTracker(getActivity());
                if (gps.checkLocationPermission()) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    // Check Permissions now
                    int result;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        result = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        result = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    // Coordinates are read only when fine location is already granted. Otherwise
                    // latitude and longitude keep their initial empty values.
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        latitude = String.valueOf(gps.getLatitude());
                        longitude = String.valueOf(gps.getLongitude());

                    } else {
                        permission.getAllRuntimePermissions();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the location is only logged; latitude and longitude
                // keep whatever they held, empty on a first run.
                TextHelpers.appendExceptionMessage(e, TextHelpers.newStringBuilder("Error getting LatLong : "), "Fragment_Home");
            }

            // Store the location in preferences
            prefs.setLattitude(latitude);
            // Written even when empty, so the stored coordinates always match what the product
            // request sends.
            prefs.setLongitude(longitude);
            // Slider images
            sliderImages = new ArrayList<>();
            // Each URL is baseUrl followed by images/Slider/N.jpg for N from 1 to 7; the adapter
            // count therefore is seven.
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/1.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/2.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/3.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/4.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/5.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/6.jpg")));
            sliderImages.add(new ProductImage(TextHelpers.appendTwoStrings(new StringBuilder(), baseUrl, "images/Slider/7.jpg")));


            // Created on the main thread, so slideRunnable runs on the UI thread where it can move
            // the pager.
            sliderHandler = new Handler();
            sliderPager = rootView.findViewById(R.id.viewpager);
            sliderAdapter = new ViewPagerAdapter(getActivity(), sliderImages);
            sliderPager.setAdapter(sliderAdapter);

            //Bind the page indicator to the pager
            CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
            indicator.setViewPager(sliderPager);

            shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);

            productListsLayout = rootView.findViewById(R.id.linearProductLists);

            // product sale list

            saleProducts = new ArrayList<>();
            productGrid = rootView.findViewById(R.id.grid);

            //discount products
            discountProducts = new ArrayList<>();
            discountRecycler = rootView.findViewById(R.id.recyclerProductDiscount);

            // onPostExecute is delivered on the main thread, which is busy in this method, so it
            // cannot run before the views found below are assigned.
            new ProductListTask().execute();

            categoryRecycler = rootView.findViewById(R.id.recyclerHorCategory);
            // The category strip keeps a fixed size whatever its adapter holds.
            categoryRecycler.setHasFixedSize(true);

            categories = new ArrayList<>();

            postProductView = rootView.findViewById(R.id.tvPostYourProduct);
            postProductView.setOnClickListener(new PostProductClickListener(this));

            viewAllView = rootView.findViewById(R.id.tvViewAll);
            viewAllView.setOnClickListener(new ViewAllClickListener(this));

            viewAllDiscountView = rootView.findViewById(R.id.tvViewAllDiscount);
            viewAllDiscountView.setOnClickListener(new ViewAllDiscountClickListener(this));

            sortImage = rootView.findViewById(R.id.imgSort);
            sortImage.setOnClickListener(new SortClickListener(this));
            filterImage = rootView.findViewById(R.id.imgFilter);
            filterImage.setOnClickListener(new FilterClickListener(this));

            // Must come after postProductView and viewAllDiscountView are found, because
            // setLabelTextLanguage writes to both fields. Other languages keep the layout's own
            // text.
            if (language.equals("1")) {
                setLabelTextLanguage(rootView);
            }

            categoryRecycler.setNestedScrollingEnabled(false);
            productGrid.setNestedScrollingEnabled(false);
            // The three lists are laid out inside productListsLayout and do not take nested scroll
            // gestures themselves.
            discountRecycler.setNestedScrollingEnabled(false);

        }
        return rootView;
    }


    /*
    *  Open the fragment for the given position
    * */

    public void displaySelectedScreen(int position) {
        //Initializing our fragment
        Fragment fragment = null;
        Bundle bundle;

        // Each case sets fragment or leaves it null; only a non-null fragment triggers a
        // transaction below.
        switch (position) {
            case FOOTER_HOME:
                fragment = new Fragment_Home();
                break;

            // Stored filter options are cleared before the product list opens in filter mode, so
            // it starts without them.
            case FILTER:
                prefs.clearFilterOptions(getActivity());
                prefs.clearFilterOptions(getActivity());
                bundle = new Bundle();
                bundle.putString("show_key", "filter");
                fragment = new Fragment_Product_List();
                fragment.setArguments(bundle);
                break;

            case VIEW_ALL_PRODUCT_LIST:
                bundle = new Bundle();
                bundle.putString("show_key", "111");
                fragment = new Fragment_Product_List();
                fragment.setArguments(bundle);
                break;

            case FOOTER_CART:
                // A logged-out user gets the login prompt and fragment stays null, so no
                // navigation happens.
                if (!prefs.isLoggedIn()) {
                    CommonFunctions common = new CommonFunctions();
                    common.askToLogin(getActivity());
                    break;
                }

                fragment = new Fragment_Wishlist();
                break;

            case VIEW_ALL_DISCOUNT:
                bundle = new Bundle();
                bundle.putString("show_key", "10");
                fragment = new Fragment_Product_List();
                fragment.setArguments(bundle);

            default:
                break;
        }

        // Null for unknown codes and for a logged-out cart request.
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Added to the back stack so Back returns here, where the cached rootView is shown
            // again.
            transaction.replace(R.id.frameContainer, fragment).addToBackStack(null);
            transaction.commit();
        }
    }


    /**
     * Raw AsyncTask: doInBackground does the network call and JSON parsing, and onPostExecute
     * binds adapters on the main thread.
     */
    public class ProductListTask extends AsyncTask {
        public String productResponse;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("For_Sale_or_Rent", "S"));
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            params.add(new BasicNameValuePair("lattitute", latitude));
            // Request keys go out spelled lattitute and longitute as they stand; the URL ends in
            // /ProductListNamePrice.
            String productUrl = TextHelpers.appendTwoStrings(TextHelpers.addPairToList(params, new BasicNameValuePair("longitute", longitude)), masterServiceUrl, "/ProductListNamePrice");
            productResponse = jsonParser.makeServiceCall(productUrl, JSonParser.POST, params);

            try {
                // A malformed response, a missing key or a non-numeric Live_Ad_Id throws into the
                // catch. If that happens partway through the sale array, the partly filled new
                // list stays and the discount array is not read at all.
                JSONObject c = new JSONObject(productResponse);
                JSONArray arrayProductSale = c.getJSONArray("ProductListSale");

                // An empty array leaves the previous list, usually the empty one from
                // onCreateView.
                if (arrayProductSale.length() > 0) {
                    saleProducts = new ArrayList<>();
                    for (int i = 0; i < arrayProductSale.length(); i++) {
                        JSONObject jsonObject = arrayProductSale.getJSONObject(i);
                        String prodName = jsonObject.getString("Product_Title").toString();
                        int adId = Integer.parseInt(jsonObject.getString("Live_Ad_Id"));
                        String image = jsonObject.getString("Image_Path");
                        String type = jsonObject.getString("For_Sale_or_Rent");

                        String price = jsonObject.getString("Display_Price");
                        String unit = jsonObject.getString("Display_Unit");
                        String avail = jsonObject.getString("is_available");
                        String distance = jsonObject.getString("distance");
                        Log.d("Fragment_Home", "Image Path : " + image);


                        // The label stored per product comes from the language setting: "1" gives
                        // the Devanagari label, any other value gives "Sale".
                        if (prefs.getLanguage().equals("1")) {
                            type = "सेल";
                        } else {
                            type = "Sale";
                        }

                        saleProducts.add(new ProductDetailHome(image, prodName, price, adId, type, unit, avail, distance));
                    }
                }

                /*
                * For Discount Products
                * */

                JSONArray arrayProductDiscount = c.getJSONArray("ProductDiscount");
                if (arrayProductDiscount.length() > 0) {
                    discountProducts = new ArrayList<>();
                    for (int i = 0; i < arrayProductDiscount.length(); i++) {
                        JSONObject object = arrayProductDiscount.getJSONObject(i);
                        String prodTitle = object.getString("Product_Title");
                        int adId = Integer.parseInt(object.getString("Live_Ad_Id"));
                        String image = object.getString("Image_Path");
                        // The badge text is built here: a Discount_Retail of 15 becomes
                        // "15%\noff", shown on two lines, and is passed in the same slot the sale
                        // list uses for its type label.
                        String discountRetail = object.getString("Discount_Retail") + "%\noff";
                        String price = object.getString("Display_Price");
                        String unit = object.getString("Display_Unit");
                        String avail = object.getString("is_available");
                        String distance = object.getString("distance");

                        discountProducts.add(new ProductDetailHome(image, prodTitle, price, adId, discountRetail, unit, avail, distance));
                    }
                }

            } catch (Exception e) {
                TextHelpers.logInfoMessage(e,TextHelpers.newStringBuilder("Error post getting product list : "),"Fragment_Home");
            }
            // The returned string is not read in onPostExecute, which works from the two list
            // fields.
            return productResponse;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // Stop the shimmer animation
                shimmerContainer.stopShimmerAnimation();
                shimmerContainer.setVisibility(View.GONE);
                // now make the product list visible
                productListsLayout.setVisibility(View.VISIBLE);
                productGridAdapter = new RVHomeProductGridAdapter(getActivity(), saleProducts);
                // Both grids use two columns.
                productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                productGrid.setAdapter(productGridAdapter);

                RVHomeProductGridAdapter discountListAdapter = new RVHomeProductGridAdapter(getActivity(), discountProducts);
                discountRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                discountRecycler.setAdapter(discountListAdapter);

                // Started from here so the category request runs only after both product grids are
                // bound; an exception earlier in this block means categories never load.
                CategoryListTask categoryListTask = new CategoryListTask();
                categoryListTask.execute();

            } catch (Exception e) {
                TextHelpers.logExceptionInfo(e,"Error post");
            }
        }
    }


    public class CategoryListTask extends AsyncTask {
        public String categoryResponse;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            JSonParser jsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("AppNameId", "1002"));
            // Sends AppNameId "1002" and the language to /GetCategoryList under masterServiceUrl.
            String categoryUrl = TextHelpers.appendTwoStrings(TextHelpers.addPairToList(params, new BasicNameValuePair("language_id", prefs.getLanguage())), masterServiceUrl, "/GetCategoryList");
            categoryResponse = jsonParser.makeServiceCall(categoryUrl, JSonParser.POST, params);
            try {
                JSONObject c = new JSONObject(categoryResponse);
                JSONArray arrayCategory = c.getJSONArray("CategoryList");

                if (arrayCategory.length() > 0) {
                    categories = new ArrayList<>();
                    for (int i = 0; i < arrayCategory.length(); i++) {

                        JSONObject object = arrayCategory.getJSONObject(i);
                        String name = object.getString("name").toString();
                        String imagePath = object.getString("image_path").toString();
                        // A non-numeric ad_category_id throws into the catch, keeping the entries
                        // parsed so far.
                        int ads_category_id = Integer.parseInt(object.getString("ad_category_id").toString());

                        categories.add(new CategoryHome(imagePath, ads_category_id, name));
                    }
                }

            } catch (Exception e) {
                TextHelpers.logExceptionInfo(e,"Error post");
            }
            return categoryResponse;
        }

        @Override
        public void onPostExecute(Object o) {
            // No try here: the adapter always gets categories, empty if the request or parse
            // failed.
            RecyclerView.LayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            categoryRecycler.setLayoutManager(categoryLayoutManager);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            RVHomeCategoryAdapter categoryAdapter = new RVHomeCategoryAdapter(getActivity(), categories);
            categoryRecycler.setAdapter(categoryAdapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending slide post so the slider stops while paused; onResume posts one
        // again, so only one chain runs at a time.
        sliderHandler.removeCallbacks(slideRunnable);
        // Stop the animation
        shimmerContainer.stopShimmerAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the slider chain; the first slide change happens slideDelayMillis after
        // resuming.
        sliderHandler.postDelayed(slideRunnable, slideDelayMillis);
        // Start the shimmer animation
        shimmerContainer.startShimmerAnimation();
    }

    /**
     * Only called for language "1"; the header views are looked up in the view passed in, and the
     * two cached fields are written directly.
     */
    public void setLabelTextLanguage(android.view.View view) {
        postProductView.setText("अपनी सामग्री बेचें");
        ((TextView) view.findViewById(R.id.tvProductListHeader)).setText("सभी सामग्री");
        ((TextView) view.findViewById(R.id.tvViewAll)).setText("सभी देखें");
        ((TextView) view.findViewById(R.id.tvProductListDiscountHeader)).setText("डिस्काउंट वाले सामग्री");

        viewAllDiscountView.setText("सभी देखें");
    }

    /**
     * Advances the slider one page per run and reposts itself, so one post keeps it cycling until
     * onPause removes it.
     */
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // After the last page shown the slider goes back to the first.
            if (sliderAdapter.getCount() == sliderPager.getCurrentItem() + 1) {
                currentSlide = 0;
            } else {
                currentSlide = sliderPager.getCurrentItem();
                currentSlide++;
            }
            // The true argument makes the page change animate rather than jump.
            sliderPager.setCurrentItem(currentSlide, true);
            sliderHandler.postDelayed(this, slideDelayMillis);
        }
    };
}
