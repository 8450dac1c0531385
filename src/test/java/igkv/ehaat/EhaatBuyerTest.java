/*
 * Drives the e-Haat buyer screens under Robolectric against StubServer. Besides checking screens,
 * it reads the server's tables directly through server.table and server.select to see what each
 * action wrote. start runs before each test and signs in user 1 with language 2; tests that need a
 * signed-out farmer clear the user id and later set it again. home, list and wishlist return the
 * fragment in frameContainer, with list and wishlist giving null for any other screen so
 * Wait.until keeps polling. rows counts adapter items, choose drives a spinner's listener
 * directly, and oneRow lays a RecyclerView out one pixel tall.
 */
package igkv.ehaat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import igkv.ehaat.Activity.Deal_Done_Delivery_Address_Activity;
import igkv.ehaat.Activity.Farmer.PostNewAddProductActivity;
import igkv.ehaat.Activity.HomeActivity;
import igkv.ehaat.Activity.LoginActivity;
import igkv.ehaat.Activity.MapActivity;
import igkv.ehaat.Activity.NoInternetConnectionActivity;
import igkv.ehaat.Activity.RegistrationActivity;
import igkv.ehaat.Activity.FullScreenImageActivity;
import igkv.ehaat.Activity.SingleProductDetailActivity;
import igkv.ehaat.Adapter.RVSpecificationFieldAdapter;
import igkv.ehaat.Fragments.Farmer.Fragment_Wishlist;
import igkv.ehaat.Fragments.Fragment_Home;
import igkv.ehaat.Fragments.Fragment_Product_List;
import igkv.ehaat.Model.ProductDetailHome;
import igkv.ehaat.Model.ProductSpecification;
import igkv.ehaat.Utils.AppPreferences;
import igkv.igkvcropdoctor.Wait;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EhaatBuyerTest {
    /**
     * Kept so tests can read the tables the server wrote, such as EhaatWishlist and EhaatOrder.
     */
    private StubServer server;
    private AppPreferences prefs;

    @Before
    public void start() {
        server = StubServer.start();
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setUserId("1");
        prefs.setLanguageId("2");
    }

    private static Fragment_Home home(HomeActivity activity) {
        // The cast assumes the home fragment is shown. The wait returns only once both the product
        // grid adapter and the category adapter exist.
        final Fragment_Home home = (Fragment_Home) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        Wait.until("the home lists", () -> home.productGridAdapter != null && home.categoryRecycler.getAdapter() != null);
        return home;
    }

    private static int rows(View list) {
        // A list with no adapter yet counts as zero rows, so a wait can poll it before its data
        // arrives without a NullPointerException.
        return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The farmer's pick of a spinner row, as the framework reports it once the row is laid out. */
    private static void choose(final Spinner spinner, int position) {
        Wait.until("the choices", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // The listener gets the row view from getView and the position as both position and id.
        // The spinner's own selection therefore stays where it was, and only the listener sees the
        // new row.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(position, null, spinner), position, position);
    }

    @Test
    public void homeShowsGridsAndCategoriesAndTheWelcomeClosesItself() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The welcome dialog is the latest dialog right after setup and must be showing before any
        // time passes.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        Fragment_Home home = home(activity);
        assertTrue(home.saleProducts.size() >= 3);
        assertEquals(2, home.discountProducts.size());
        Wait.until("the categories", () -> rows(home.categoryRecycler) == 3);
        // Idling WELCOME_MILLIS on the main looper must close the welcome dialog by itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(HomeActivity.WELCOME_MILLIS));
        assertFalse(welcome.isShowing());

        // The slider advances a page a tick and goes back to the first after the last.
        int pages = home.sliderAdapter.getCount();
        // Each tick of slideDelayMillis moves one page and wraps with modulo: with three pages
        // starting at 0, the pages read 1, 2, then 0.
        int start = home.sliderPager.getCurrentItem();
        for (int tick = 1; tick <= pages; tick++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(home.slideDelayMillis));
            assertEquals((start + tick) % pages, home.sliderPager.getCurrentItem());
        }
    }

    @Test
    public void sortReordersTheGridByPrice() {
        Fragment_Home home = home(Robolectric.buildActivity(HomeActivity.class).setup().get());
        home.sortImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPriceHighToLow).performClick();
        // Choosing high to low sets selectedSort to 2.
        assertEquals(2, home.selectedSort);
        // previous starts at Double.MAX_VALUE so the first price always passes; each later price
        // must not exceed the one before it.
        double previous = Double.MAX_VALUE;
        for (ProductDetailHome product : home.saleProducts) {
            assertTrue(Double.parseDouble(product.getProductPrice()) <= previous);
            previous = Double.parseDouble(product.getProductPrice());
        }
    }

    @Test
    public void viewAllDiscountAndFilterListTheirProducts() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment_Home home = home(activity);
        // The discount view opens the product list keyed "10", holding as many products as the
        // home discount list: two.
        home.viewAllDiscountView.performClick();
        Wait.until("the discounted list", () -> list(activity) != null && list(activity).showKey.equals("10") && list(activity).products.size() == 2);

        // Popping the back stack returns to the home fragment so the filter image can be clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Filter category 2 is stored before the filter opens, yet the list must first appear with
        // its category spinner at position 0.
        prefs.setFilterCategoryId(2);
        home.filterImage.performClick();
        Wait.until("the filtered list", () -> list(activity) != null && list(activity).showKey.equals("filter") && !list(activity).products.isEmpty()
                && list(activity).categorySpinner.getSelectedItemPosition() == 0);
        // Picking category position 2 through the listener narrows the list to one product, in
        // Grains.
        choose(list(activity).categorySpinner, 2);
        Wait.until("the grains", () -> list(activity).products.size() == 1 && list(activity).products.get(0).getCategory().equals("Grains"));
    }

    private static Fragment_Product_List list(HomeActivity activity) {
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Gives null for any other fragment, so wait conditions stay false until the list has
        // replaced home.
        return fragment instanceof Fragment_Product_List ? (Fragment_Product_List) fragment : null;
    }

    @Test
    public void productDetailAddsToTheWishlistWhichRemovesAgain() {
        // Signed out for the first wish-list tap.
        prefs.setUserId("");
        SingleProductDetailActivity detail = Robolectric.buildActivity(SingleProductDetailActivity.class,
                new Intent().putExtra("product_id", "1")).setup().get();
        // Product 1 must load with one specification and two photos.
        Wait.until("the details", () -> detail.specifications.size() == 1 && detail.images.size() == 2);
        // A photo opens the full-screen viewer at that photo.
        ((android.view.ViewGroup) detail.findViewById(R.id.linearPhotos)).getChildAt(1).performClick();
        // Tapping the second photo starts the viewer, which opens at index 1 of its two pages.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, viewer).setup().get();
        assertEquals(1, full.viewPager.getCurrentItem());
        assertEquals(2, full.adapter.getCount());
        detail.findViewById(R.id.btnAddToWishlist).performClick();
        // Signed out, the tap shows a dialog and writes no wishlist row for Live_Ad_Id 1.
        assertNotNull("asked to log in", ShadowDialog.getLatestDialog());
        assertTrue(server.select("EhaatWishlist", w -> StubServer.is(w, "Live_Ad_Id", "1")).isEmpty());

        prefs.setUserId("1");
        // Signed in again, the same tap writes the row; the wait polls the server table directly.
        detail.findViewById(R.id.btnAddToWishlist).performClick();
        Wait.until("the wishlist row", () -> !server.select("EhaatWishlist", w -> StubServer.is(w, "Live_Ad_Id", "1")).isEmpty());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.displaySelectedScreen(R.id.nav_wishlist);
        // The wishlist shows two rows: the one just added and one the server already held.
        Wait.until("the wishlist", () -> wishlist(activity) != null && rows(wishlist(activity).recyclerView) == 2);
        // tomato is the adapter position of product 1, so the test does not rely on which of the
        // two rows comes first.
        int tomato = wishlist(activity).wishlistItems.get(0).getProductID() == 1 ? 0 : 1;
        RecyclerView rowsView = wishlist(activity).recyclerView;
        // Laying the list out creates view holders; without this, findViewHolderForAdapterPosition
        // returns null.
        rowsView.measure(0, 0);
        rowsView.layout(0, 0, 1000, 5000);
        rowsView.findViewHolderForAdapterPosition(tomato).itemView.findViewById(R.id.tvDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, both wishlistItems and the adapter must drop to one row, and the
        // server row for product 1 must be gone.
        Wait.until("the removal", () -> wishlist(activity) != null && wishlist(activity).wishlistItems.size() == 1 && rows(wishlist(activity).recyclerView) == 1);
        assertTrue(server.select("EhaatWishlist", w -> StubServer.is(w, "Live_Ad_Id", "1")).isEmpty());
    }

    private static Fragment_Wishlist wishlist(HomeActivity activity) {
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // null for other fragments, as in list.
        return fragment instanceof Fragment_Wishlist ? (Fragment_Wishlist) fragment : null;
    }

    @Test
    public void buyingPlacesTheOrderThroughUnitQuantityAndAddress() {
        // The new order is expected at index before, right after the rows that already existed.
        int before = server.table("EhaatOrder").size();
        Deal_Done_Delivery_Address_Activity deal = Robolectric.buildActivity(Deal_Done_Delivery_Address_Activity.class,
                new Intent().putExtra("Product_id", "2")).setup().get();
        // Opening the screen loads unit 2, then the first quantity and address, which gives
        // addressId 1.
        Wait.until("the unit, then the first quantity and address", () -> deal.unitId == 2 && deal.addressId == 1);
        // addressId is reset to 0 so the next wait can tell that the addresses were loaded again
        // after the quantity pick, not left over from the first load.
        deal.addressId = 0;
        // Quantity position 1 gives quantityId 2 and reloads the addresses back to 1.
        choose(deal.quantitySpinner, 1);
        Wait.until("the quantity and the addresses again", () -> deal.quantityId == 2 && deal.addressId == 1);
        // Choosing value row 1 moves addressId to 2.
        choose(deal.valueSpinner, 1);
        Wait.until("the address", () -> deal.addressId == 2);
        choose(deal.addressSpinner, 1);
        // The second address's detail must read "Kendri, Abhanpur, Raipur".
        Wait.until("the address detail", () -> deal.addressDetailView.getText().toString().equals("Kendri, Abhanpur, Raipur"));
        deal.findViewById(R.id.btnConfirmOrder).performClick();
        Wait.until("the order", deal::isFinishing);
        // Numbers are compared as Long and Double, so the table must hold those boxed types; an
        // Integer 2 would not equal 2L.
        Map<String, Object> order = server.table("EhaatOrder").get(before);
        assertEquals(2L, order.get("Live_Ad_Id"));
        assertEquals(2L, order.get("quantity"));
        assertEquals(3990.0, order.get("price"));
        assertEquals(102L, order.get("Delivery_Person_ID"));
    }

    @Test
    public void postYourProductAsksToLogInThenPostsToTheHomeGrid() {
        prefs.setUserId("");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment_Home home = home(activity);
        home.postProductView.performClick();
        // Signed out, tapping post starts no activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        prefs.setUserId("101");
        home.postProductView.performClick();
        // Signed in as 101, the tap starts PostNewAddProductActivity, which the test then builds
        // itself.
        assertEquals(PostNewAddProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PostNewAddProductActivity post = Robolectric.buildActivity(PostNewAddProductActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.etProductTitle)).setText("Brinjal");
        ((EditText) post.findViewById(R.id.etPrice)).setText("25");
        // Waits for the unit spinner to hold a selection. imageData is set directly so no photo
        // has to be picked.
        Wait.until("the units", () -> post.unitSpinner.getSelectedItem() != null);
        post.imageData = "AAAA";
        post.findViewById(R.id.btnSave).performClick();
        Wait.until("the post", post::isFinishing);

        // A fresh home screen must list Brinjal at 25 among the sale products; shown is or-ed over
        // every product, so any one match counts.
        Fragment_Home again = home(Robolectric.buildActivity(HomeActivity.class).setup().get());
        boolean shown = false;
        for (ProductDetailHome product : again.saleProducts) {
            shown |= product.getProductName().equals("Brinjal") && product.getProductPrice().equals("25");
        }
        assertTrue(shown);
    }

    @Test
    public void aRecycledSpecificationRowShowsItsOwnValue() {
        // The first two values start empty and the third is Red, so the row reused at position 2
        // must replace the typed Hybrid with Red.
        List<ProductSpecification> specs = Arrays.asList(new ProductSpecification("Variety", ""), new ProductSpecification("Weight", ""), new ProductSpecification("Colour", "Red"));
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        RVSpecificationFieldAdapter adapter = new RVSpecificationFieldAdapter(activity, specs);
        list.setAdapter(adapter);
        // With no view cache and a list one pixel tall, only one row is bound at a time. A holder
        // scrolled off goes to the recycled pool and is reused for the next position.
        list.setItemViewCacheSize(0);
        oneRow(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((RVSpecificationFieldAdapter.ProductListHolder) row).specificationValueInput.setText("Hybrid");
        for (int position = 1; position <= 2; position++) {
            list.scrollToPosition(position);
            oneRow(list);
        }
        // The same holder object now sitting at position 2 proves it was reused.
        assertTrue(row == list.findViewHolderForAdapterPosition(2));
        assertEquals("Red", ((RVSpecificationFieldAdapter.ProductListHolder) row).specificationValueInput.getText().toString());
        assertEquals("Hybrid", specs.get(0).getSpecificationValue());
    }

    private static void oneRow(RecyclerView list) {
        // Exact 1000 by 1 pixel specs fix the height so that only one row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1);
    }

    @Test
    public void registrationThenLoginKeepTheFarmer() {
        prefs.setUserId("");
        // Signed out before registering.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) registration.findViewById(R.id.etName)).setText("Geeta Sahu");
        ((EditText) registration.findViewById(R.id.etMobile)).setText("9111100001");
        ((EditText) registration.findViewById(R.id.etPassword)).setText("pw");
        // Waits until the first district's villages have loaded, which sets detailId.
        Wait.until("the first district's villages", () -> registration.detailId != 0);
        // City position 1 loads its blocks, giving cityId 2 and stateId 3. It then loads the
        // villages, giving detailId 4, named Jamgaon.
        choose(registration.citySpinner, 1);
        Wait.until("the blocks", () -> registration.cityId == 2 && registration.stateId == 3);
        Wait.until("the villages", () -> registration.detailId == 4 && registration.detailName.equals("Jamgaon"));
        registration.findViewById(R.id.btnRegister).performClick();
        Wait.until("the registration", registration::isFinishing);
        // Registering signs the new farmer in and stores a non-empty user id.
        String farmerId = prefs.getUserId();
        assertFalse(farmerId.isEmpty());

        prefs.setUserId("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // login is called directly with a wrong password; the refusal toast contains "Wrong" and
        // the farmer stays logged out.
        login.login("9111100001", "wrong");
        Wait.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Wrong"));
        assertFalse(prefs.isLoggedIn());
        ((EditText) login.findViewById(R.id.etMobile)).setText("9111100001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw");
        // The right password, entered through the fields and button, signs in again with the id
        // from registration.
        login.findViewById(R.id.btnLogin).performClick();
        Wait.until("the sign-in", login::isFinishing);
        assertEquals(farmerId, prefs.getUserId());
    }

    @Test
    public void menuAsksASignedOutFarmerToLogIn() {
        prefs.setUserId("");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Signed out, the wishlist entry shows messageDialog.
        activity.displaySelectedScreen(R.id.nav_wishlist);
        assertTrue(activity.messageDialog.isShowing());
        // The dialog's login button starts LoginActivity, and its close button hides the dialog.
        activity.messageDialog.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.messageDialog.findViewById(R.id.btnClose).performClick();
        assertFalse(activity.messageDialog.isShowing());

        // Signed in, the profile is Custom Hiring's profile screen.
        prefs.setUserId("1");
        activity.displaySelectedScreen(R.id.nav_profile);
        Wait.until("the profile", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer)
                instanceof igkv.customhiring.Fragments.Fragment_Profile);
    }

    @Test
    public void mapShowsTheDeviceLocation() {
        // Fine location is granted, and GPS gives a last known position of 21.25, 81.63.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.25);
        here.setLongitude(81.63);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The camera is first moved elsewhere, so the later title can only come from the GPS
        // button.
        map.moveCamera(new LatLng(0, 0), 15f, "Elsewhere");
        map.searchText.setText("No such place");
        // 3 is EditorInfo.IME_ACTION_SEARCH. A place the search cannot find leaves the camera and
        // title as they were.
        map.searchText.onEditorAction(3);
        assertEquals("Elsewhere", map.mapView.getTitle());
        // The GPS button moves to the last known location titled "My Location", checked to within
        // 0.001 degrees.
        map.findViewById(R.id.ic_gps).performClick();
        assertEquals("My Location", map.mapView.getTitle());
        assertEquals(21.25, map.mapView.getTarget().latitude, 0.001);
    }

    @Test
    public void homeWithoutInternetOpensTheNoInternetScreen() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, HomeActivity must start NoInternetConnectionActivity during
        // setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(NoInternetConnectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
