/*
 * Drives the renter's screens of Custom Hiring under Robolectric: each test builds an activity or
 * reaches a fragment through HomeActivity, polls with Wait.until until the server's answers have
 * filled the views, then clicks and checks both the screens and the server's replies. signIn runs
 * before every test, so each one starts with StubServer running and user 1, language 2 stored in
 * AppPreferences. call posts form pairs to an endpoint through JSonParser, which lets a test seed
 * data or read results without the UI. shown, clickDialogButton and select bundle the waits needed
 * after fragment changes, dialog clicks and spinner picks.
 */
package igkv.customhiring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.network.request.ResponseListener;
import igkv.customhiring.Activity.HomeActivity;
import igkv.customhiring.Activity.MapActivity;
import igkv.customhiring.Activity.ProductSearchActivity;
import igkv.customhiring.Activity.Rent_Schedule_Activity;
import igkv.customhiring.Activity.SingleProductDetailActivity;
import igkv.customhiring.Activity.TeamMembersActivity;
import igkv.customhiring.Chat.ChatActivity;
import igkv.customhiring.Database.DB_DatabaseHandler;
import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;
import igkv.customhiring.Fragments.Fragment_Home;
import igkv.customhiring.Fragments.Fragment_Product_List;
import igkv.customhiring.Fragments.Fragment_Profile;
import igkv.customhiring.Model.ProductDetailHome;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;
import igkv.igkvcropdoctor.Wait;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The renter's side of Custom Hiring, against the server stand-in; farmer 1 is signed in. */
@RunWith(RobolectricTestRunner.class)
public class HiringRenterTest {
    @Before
    public void signIn() {
        StubServer.start();
        // Written before any test builds an activity, so every screen starts signed in as farmer 1
        // in language 2.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setUserId("1");
        prefs.setLanguageId("2");
    }

    /** Calls a Custom Hiring endpoint as the app does and gives the answer. */
    static JSONObject call(String method, String... keysAndValues) throws Exception {
        List<org.apache.http.NameValuePair> params = new java.util.ArrayList<>();
        // keysAndValues must come in key, value pairs because i steps by two. For example
        // ("product_id", "2", "farmer_id", "1") makes two pairs, while an odd count throws on the
        // missing last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
        }
        // For "YourOrders" the post goes to WEB_SERVICE_URL followed by "/YourOrders". The reply
        // body is parsed as one JSON object, so an answer of any other shape makes call throw
        // JSONException.
        return new JSONObject(new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/" + method, JSonParser.POST, params));
    }

    /**
     * Returns whatever fragment sits in frameContainer after a wait labelled for the pending
     * transaction. The condition is already true, so the wait is there only for what Wait.until
     * does before it checks. Callers cast the result, so an unexpected screen fails with
     * ClassCastException.
     */
    static Fragment shown(HomeActivity home) {
        Wait.until("the transaction", () -> true);
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE. The latest dialog must
     * be an android.app.AlertDialog or the cast fails, and the wait afterwards gives the click's
     * work a chance to finish.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Wait.until("the dialog's answer", () -> true);
    }

    static void select(Spinner spinner, int position) {
        // Waits until the adapter holds more than position rows, so setSelection always has a row
        // to pick.
        Wait.until("the choices", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // Idling the main looper 50 ms before and after the selection lets queued work settle, so
        // the test reads the activity's id fields only after the selection's work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The property is set only around setSelection and cleared straight after, so it affects
        // this one call and no later spinner or test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void homeListsMachinesAndCategoriesSortsThemAndLoadsTheLanguages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment_Home fragment = (Fragment_Home) shown(home);
        // Waits for at least three machines, exactly three categories and two languages in the
        // local database, all loaded as the home screen opens.
        Wait.until("the grid", () -> fragment.productAdapter != null && fragment.productAdapter.getItemCount() >= 3);
        Wait.until("the categories", () -> fragment.categoryRecyclerView.getAdapter() != null && fragment.categoryRecyclerView.getAdapter().getItemCount() == 3);
        Wait.until("the languages", () -> new DB_DatabaseHandler(home).getLanguageCount() == 2);

        // The reorder happens within the click on the dialog row, so the order is checked straight
        // away without a wait.
        fragment.sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPriceHighToLow).performClick();
        // Each price is compared with the one before it, so with three machines the pairs (0, 1)
        // and (1, 2) must not increase. Prices are strings parsed as doubles, so "2200" ranks
        // above "750" by value, not by text.
        for (int i = 1; i < fragment.products.size(); i++) {
            assertTrue(Double.parseDouble(fragment.products.get(i - 1).getProductPrice()) >= Double.parseDouble(fragment.products.get(i).getProductPrice()));
        }
        // After the high-to-low sort the first machine carries the highest price, 2200.
        assertEquals("2200", fragment.products.get(0).getProductPrice());

        // The rent "view all" button replaces the home fragment with the product list.
        fragment.viewAllRentButton.performClick();
        assertTrue(shown(home) instanceof Fragment_Product_List);
    }

    @Test
    public void filterListsOnlyMachinesUpToThePrice() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((Fragment_Home) shown(home)).filterButton.performClick();
        Fragment_Product_List list = (Fragment_Product_List) shown(home);
        // Waits for the unfiltered list first, so the later drop below three can only come from
        // the price filter.
        Wait.until("all machines", () -> list.products.size() >= 3);

        SeekBar seekBar = list.priceSeekBar;
        seekBar.setProgress(1000);
        // setProgress alone must already update the label to the new value.
        assertEquals("1000", list.tvProgressValue.getText().toString());
        // setProgress does not call onStopTrackingTouch, so the test calls it through the shadow;
        // the wait after it expects the list to reload for the new price.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // The list must shrink but not empty: fewer than three machines, at least one, and each
        // priced 1000 or less.
        Wait.until("the cheap machines", () -> !list.products.isEmpty() && list.products.size() < 3);
        for (ProductDetailHome product : list.products) {
            assertTrue(Double.parseDouble(product.getProductPrice()) <= 1000);
        }

        // Toggling the filter off brings the full list of at least three back.
        list.filterToggle.performClick();
        Wait.until("all machines again", () -> list.products.size() >= 3);
    }

    @Test
    public void searchFindsByTagAndSaysWhenNothingIsFound() {
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        // Waits for the adapter and at least three machines before typing, so the filter works on
        // the full list.
        Wait.until("the machines", () -> search.adapter != null && search.adapter.getItemCount() >= 3);
        ((EditText) search.findViewById(R.id.etSearch)).setText("HARVEST");
        // The count is read right after setText with no wait, so filtering happens during the text
        // change itself. The upper-case query finds exactly one machine.
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("Combine harvester", search.adapter.displayedProducts.get(0).getProductTitle());

        ((EditText) search.findViewById(R.id.etSearch)).setText("bulldozer");
        // A query that matches nothing leaves the adapter empty and shows tvNotFound with the
        // query in its text.
        assertEquals(0, search.adapter.getItemCount());
        TextView notFound = search.findViewById(R.id.tvNotFound);
        assertTrue(notFound.isShown());
        assertTrue(notFound.getText().toString().contains("bulldozer"));
    }

    @Test
    public void detailAddsToTheWishListOnceAndOpensTheChat() {
        // The detail screen reads the machine id from the "product_id" extra; id 3 is the Power
        // sprayer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleProductDetailActivity.class).putExtra("product_id", "3");
        SingleProductDetailActivity detail = Robolectric.buildActivity(SingleProductDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tvProductName);
        Wait.until("the details", () -> name.getText().toString().equals("Power sprayer"));

        // Each toast is awaited because the answer comes from the server. A second tap on the same
        // machine must bring the refusal toast instead of a second entry.
        detail.findViewById(R.id.btnAddToWishlist).performClick();
        Wait.until("the answer", () -> "Added to your wish list".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btnAddToWishlist).performClick();
        Wait.until("the refusal", () -> "Already in your wish list".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.btnChat).performClick();
        // The chat intent carries "Details" under "From" and the id under "PRODUCT_ID", a
        // different key from the "product_id" the detail screen received.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Details", chat.getStringExtra("From"));
        assertEquals("3", chat.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void wishListOrdersThroughTheScheduleAndRemoves() throws Exception {
        // Seeds a wish list entry for product 2 through the endpoint, so the list has at least one
        // row whatever it held before.
        call("AddToWishList", "product_id", "2", "farmer_id", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.ch_nav_wishlist);
        RecyclerView list = shown(home).getView().findViewById(R.id.recyclerWishList);
        Wait.until("the wish list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only when laid out, so the list is measured and laid
        // out at 480 by 2000 before getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // count is taken before the booking, so the final check also expects the booking to leave
        // the wish list unchanged.
        int count = list.getAdapter().getItemCount();

        // Confirm asks first, and only the positive button starts Rent_Schedule_Activity. The
        // started intent is reused below to build the schedule screen twice.
        list.getChildAt(0).findViewById(R.id.tvConfirm).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(Rent_Schedule_Activity.class.getName(), order.getComponent().getClassName());

        Rent_Schedule_Activity schedule = Robolectric.buildActivity(Rent_Schedule_Activity.class, order).setup().get();
        ((EditText) schedule.findViewById(R.id.etScheduleDate)).setText("01-01-2031");
        // Booking with a date but no slot is refused at once with a toast, without any wait.
        schedule.findViewById(R.id.btnBook).performClick();
        assertEquals("Select a time slot", ShadowToast.getTextOfLatestToast());
        // The three slot rows appear only after the server answers; the second slot, at index 1,
        // is the one booked.
        Wait.until("the time slots", () -> schedule.slotRecycler.getChildCount() == 3);
        ((CheckBox) schedule.slotRecycler.getChildAt(1).findViewById(R.id.chkInnerOptions)).setChecked(true);
        schedule.findViewById(R.id.btnBook).performClick();
        // A successful booking finishes the activity.
        Wait.until("the booking", schedule::isFinishing);

        // A second schedule screen built from the same intent, with the same date and slot, must
        // get the server's refusal, so a slot can be booked only once.
        Rent_Schedule_Activity again = Robolectric.buildActivity(Rent_Schedule_Activity.class, order).setup().get();
        ((EditText) again.findViewById(R.id.etScheduleDate)).setText("01-01-2031");
        Wait.until("the time slots", () -> again.slotRecycler.getChildCount() == 3);
        ((CheckBox) again.slotRecycler.getChildAt(1).findViewById(R.id.chkInnerOptions)).setChecked(true);
        again.findViewById(R.id.btnBook).performClick();
        Wait.until("the refusal", () -> "This time is already booked".equals(ShadowToast.getTextOfLatestToast()));

        // Deletion uses the rows laid out earlier and again needs the positive button.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The list view is fetched afresh from the shown fragment rather than reusing list, so the
        // check reads whatever view the fragment shows after the deletion.
        RecyclerView after = shown(home).getView().findViewById(R.id.recyclerWishList);
        Wait.until("the shorter list", () -> after.getAdapter() != null && after.getAdapter().getItemCount() == count - 1);
    }

    @Test
    public void dealDoneOrdersTheChosenRateQuantityAndTime() throws Exception {
        // This screen reads "Product_id" with a capital P, unlike the detail screen's
        // "product_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Deal_Done_Delivery_Address_Activity.class).putExtra("Product_id", "1");
        Deal_Done_Delivery_Address_Activity deal = Robolectric.buildActivity(Deal_Done_Delivery_Address_Activity.class, intent).setup().get();
        // Submitting before any choice is refused at once with the required-fields toast.
        deal.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please fill all required fields.", ShadowToast.getTextOfLatestToast());
        // Orders are counted before the deal, so the later check asks for exactly one more without
        // assuming an empty order list.
        int before = call("YourOrders", "farmer_id", "1").getJSONArray("OrderList").length();

        // Each select checks that the matching id field follows the spinner position: position 2
        // gives 2, position 3 gives 3 and position 1 gives 1.
        select(deal.firstSpinner, 2);
        assertEquals(2, deal.firstSpinnerId);
        select(deal.secondSpinner, 3);
        assertEquals(3, deal.secondSpinnerId);
        select(deal.thirdSpinner, 1);
        assertEquals(1, deal.thirdSpinnerId);
        // Picking the first address fills tvAddressDetail with that address's detail, which
        // contains Mandhar.
        select(deal.addressSpinner, 0);
        assertTrue(deal.tvAddressDetail.getText().toString().contains("Mandhar"));
        deal.findViewById(R.id.btnSubmit).performClick();
        Wait.until("the deal", deal::isFinishing);

        JSONArray orders = call("YourOrders", "farmer_id", "1").getJSONArray("OrderList");
        assertEquals(before + 1, orders.length());
        // The newest order is taken to be the last one in OrderList. Its Delivery_Main_ID fetches
        // the request, whose price and unit must match the chosen spinner rows.
        String id = orders.getJSONObject(orders.length() - 1).getString("Delivery_Main_ID");
        JSONObject request = call("RequestedProductDetails", "item_id", id, "farmer_id", "1").getJSONArray("RequestDetails").getJSONObject(0);
        // The price is compared as the string "750.0" and the unit by its name, as the endpoint
        // returns them.
        assertEquals("750.0", request.getString("price"));
        assertEquals("Per Hour", request.getString("Unit_Name"));
    }

    @Test
    public void profileShowsTheFarmerAndSavesANewPhoto() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // clickMenuItem opens the profile through the navigation menu, as a tap would.
        shadowOf(home).clickMenuItem(R.id.ch_nav_profile);
        Fragment_Profile profile = (Fragment_Profile) shown(home);
        // The name is awaited exactly as the server gives it, in Devanagari script, and the
        // address must start with Mandhar.
        Wait.until("the profile", () -> profile.nameView.getText().toString().equals("रमेश साहू"));
        assertTrue(profile.addressView.getText().toString().startsWith("Mandhar"));

        // With READ_MEDIA_IMAGES granted, item 1 of the photo dialog must start an ACTION_PICK for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        profile.getView().findViewById(R.id.btnChangePhoto).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // Item 0 is the camera. CAMERA is granted and external storage is pointed at the public
        // directory before that item is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(null).toPath()); // as on a phone
        java.util.Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache"); // it keeps folders across tests
        // Cleared before the camera click so FileProvider resolves its roots against this test's
        // storage. It is cleared again after the click so later tests do not inherit these roots.
        roots.clear();
        profile.getView().findViewById(R.id.btnChangePhoto).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        roots.clear();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        camera.migrateExtraStreamToClipData(home);
        StrictMode.enableDeathOnFileUriExposure(); // as Android 7 and later do for the app
        try {
            camera.prepareToLeaveProcess(home);
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }

        // The gallery result is simulated: a 40 by 30 JPEG is registered under a content URI and
        // passed to onActivityResult with the fragment's galleryRequestCode.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        profile.onActivityResult(profile.galleryRequestCode, Activity.RESULT_OK, new Intent().setData(photo));
        // A successful save shows "Photo saved", and the server profile must then hold a non-empty
        // profile_photo.
        Wait.until("the save", () -> "Photo saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(call("FarmerProfile", "farmer_id", "1").getJSONArray("Profile").getJSONObject(0).getString("profile_photo").isEmpty());
    }

    @Test
    public void teamAnswerWithoutItsKeysClosesTheDialog() {
        TeamMembersActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // A ResponseListener fed "{}", an answer lacking the expected keys, must still dismiss the
        // progress dialog it was given.
        ProgressDialog dialog = new ProgressDialog(team);
        dialog.show();
        new ResponseListener(team, dialog).onResponse("{}");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mapGivesBackThePlace() {
        // The position arrives as strings in "lattitude" and "longitude". The map centres there
        // and titles the marker with both values to five decimals, so "21.25" shows as "21.25000".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("lattitude", "21.25").putExtra("longitude", "81.63");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals(21.25, map.mapView.getTarget().latitude, 1e-9);
        assertEquals("21.25000, 81.63000", map.mapView.getTitle());
        // Selecting the location finishes the activity with RESULT_OK. It returns the same two
        // strings unchanged plus a non-empty address.
        map.findViewById(R.id.btnSelectLocation).performClick();
        assertTrue(map.isFinishing());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(Arrays.asList("21.25", "81.63"), Arrays.asList(result.getStringExtra("lattitude"), result.getStringExtra("longitude")));
        assertFalse(result.getStringExtra("address").isEmpty());
    }
}
