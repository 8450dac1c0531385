/*
 * Robolectric tests that drive the seller, order and delivery screens of the ehaat module against
 * an in-process StubServer. They check what the lists and detail screens show, and which rows the
 * server tables hold afterwards. Each test gets a fresh server and language preference from start.
 * Most then open HomeActivity through home with a user id and a navigation item, use shown to wait
 * for the fragment in frameContainer, and poll with Wait.until until the background loads have
 * filled the lists. Tests that need one-row or empty lists copy a seeded row under the unused
 * owner id 900, so the seeded rows of other users are left as they were.
 */
package igkv.ehaat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import igkv.ehaat.Activity.DeliveryPerson.DeliveryItemToBuyerActivity;
import igkv.ehaat.Activity.Delivery_Persons_List_Activity;
import igkv.ehaat.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.ehaat.Activity.Farmer.RequestedProductDetailsActivity;
import igkv.ehaat.Activity.HomeActivity;
import igkv.ehaat.Fragments.DeliveryPerson.Fragment_Delivery_Product_Dashboard;
import igkv.ehaat.Fragments.DeliveryPerson.Fragment_Delivery_Product_List;
import igkv.ehaat.Fragments.Farmer.Fragment_Request_For_Product_Dashboard;
import igkv.ehaat.Fragments.Farmer.Fragment_Request_For_Product_List;
import igkv.ehaat.Fragments.Farmer.Fragment_Request_For_Product_Stage;
import igkv.ehaat.Fragments.Farmer.Fragment_Your_Orders;
import igkv.ehaat.Fragments.Farmer.Fragment_Your_Product_List;
import igkv.ehaat.Utils.AppPreferences;
import igkv.igkvcropdoctor.Wait;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EhaatSellerTest {
    /**
     * Started again before every test; tests read, insert and remove its table rows directly, and
     * the screens see those changes on their next load.
     */
    private StubServer server;
    /**
     * Preferences on the application context; setUserId here decides whose products, orders or
     * deliveries a screen built afterwards loads.
     */
    private AppPreferences prefs;

    @Before
    public void start() {
        server = StubServer.start();
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Set before any activity is built in a test, so every screen starts with language id 2.
        prefs.setLanguageId("2");
    }

    /**
     * Stores the user id before setup() so the activity is created with that user already signed
     * in, then switches to the navigation item navId.
     */
    private static HomeActivity home(String farmerId, int navId) {
        new AppPreferences(RuntimeEnvironment.getApplication()).setUserId(farmerId);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.displaySelectedScreen(navId);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(HomeActivity activity, Class<T> type) {
        // Fragment transactions may not be committed yet when the activity returns, so this polls
        // until frameContainer holds an instance of type; the cast below matches the type the wait
        // just checked.
        Wait.until(type.getSimpleName(), () -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer)));
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The row at the position, laid out as the list shows it. */
    private static android.view.View row(RecyclerView list, int position) {
        // Measuring and laying out into a fixed 1000 by 5000 box makes the RecyclerView bind view
        // holders; without a layout, findViewHolderForAdapterPosition returns null for every
        // position, and rows past what fits in that height stay null too.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView list) {
        // A list without an adapter counts as zero rows, so waits can poll before the fragment has
        // set one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void yourProductsShowTheSellersProductsWithTheirCounts() {
        Fragment_Your_Product_List products = shown(home("101", R.id.nav_your_products), Fragment_Your_Product_List.class);
        // Waits for at least two products and for the adapter count to equal the list size, so the
        // loaded list has reached the adapter before the assertions read it.
        Wait.until("the products", () -> products.products.size() >= 2 && rows(products.recyclerView) == products.products.size());
        assertEquals("Tomato", products.products.get(0).getTitle());
        assertTrue(products.products.get(1).getPurchaseCount() >= 1);
    }

    @Test
    public void yourProductsEmptyOnceTheLastIsGoneWithOneDivider() throws Exception {
        // Copies the first seeded product of user 101 into a new map, so changing Farmer_Id to 900
        // leaves the seeded row untouched; insert takes Live_Ad_Id as the key column, and user 900
        // is then expected to see exactly one row.
        Map<String, Object> product = new HashMap<>(server.select("EhaatProduct", p -> StubServer.is(p, "Farmer_Id", "101")).get(0));
        product.put("Farmer_Id", 900L);
        server.insert("EhaatProduct", "Live_Ad_Id", product);
        Fragment_Your_Product_List products = shown(home("900", R.id.nav_your_products), Fragment_Your_Product_List.class);
        // Runs the load task directly and blocks on get(), so the list reflects the inserted row
        // before the wait starts.
        products.new LoadProductsTask().execute().get();
        Wait.until("the product", () -> rows(products.recyclerView) == 1);
        // Removes the very map that was inserted and reloads; the empty result must leave zero
        // rows and still exactly one item decoration, so reloading does not stack a second
        // divider.
        server.table("EhaatProduct").remove(product);
        products.new LoadProductsTask().execute().get();
        Wait.until("the empty list", () -> rows(products.recyclerView) == 0);
        assertEquals(1, products.recyclerView.getItemDecorationCount());
    }

    @Test
    public void morePhotosFromCameraAndGalleryAreSaved() throws Exception {
        // Both permissions are granted before the activity is built, so the photo choices run with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        prefs.setUserId("101");
        AddMoreProductPhotoActivity activity = Robolectric.buildActivity(AddMoreProductPhotoActivity.class,
                new Intent().putExtra("product_id", "2")).setup().get();
        // Photos already stored for ad 2; the final check expects exactly two more, one per
        // upload.
        int before = server.select("EhaatPhoto", p -> StubServer.is(p, "Live_Ad_Id", "2")).size();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // One small 40 by 30 JPEG serves both as the camera output and as the gallery stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        pick(activity, 0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://igkv.igkvcropdoctor.fileprovider/"));
        // No camera app runs under Robolectric, so the JPEG bytes are written to the activity's
        // tempPathAll before the camera result is delivered.
        try (FileOutputStream out = new FileOutputStream(activity.tempPathAll)) {
            out.write(jpeg.toByteArray());
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        activity.uploadButton.performClick();

        // Choice 1 is the gallery; the picked content URI is registered with the shadow content
        // resolver so reading it returns the same JPEG bytes.
        pick(activity, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        activity.uploadButton.performClick();
        // Each upload click adds one photo, so after the camera and the gallery picks the list
        // holds two.
        assertEquals(2, activity.uploadedPhotosList.getAdapter().getItemCount());

        activity.saveButton.performClick();
        Wait.until("the save", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(before + 2, server.select("EhaatPhoto", p -> StubServer.is(p, "Live_Ad_Id", "2")).size());
    }

    /**
     * Clicks the select view, takes the latest dialog (it must be an androidx AlertDialog) and
     * clicks the item at index choice: 0 opens the camera and 1 the gallery.
     */
    private static void pick(AddMoreProductPhotoActivity activity, int choice) {
        activity.selectPhotoView.performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choices).performItemClick(choice);
    }

    @Test
    public void yourOrdersListTheBuyersOrders() {
        Fragment_Your_Orders orders = shown(home("1", R.id.nav_your_orders), Fragment_Your_Orders.class);
        Wait.until("the orders", () -> orders.orders.size() >= 2 && rows(orders.recyclerView) == orders.orders.size());
        assertEquals(android.view.View.GONE, orders.noProductsText.getVisibility());
        assertEquals("Tomato", orders.orders.get(0).getProductTitle());
    }

    @Test
    public void anOrderReachesTheSellersRequestsAndTheDeliveryWherePaymentCompletesIt() {
        // Inserts an unpaid order at stage 1 for ad 1, buyer 1 and delivery person 102, keyed by
        // Delivery_Main_ID; the returned map is read again after payment to see the server's
        // updates to this row.
        Map<String, Object> order = server.insert("EhaatOrder", "Delivery_Main_ID", StubServer.map("Live_Ad_Id", 1L, "Buyer_Id", 1L,
                "Delivery_Person_ID", 102L, "Unit_Id", 1L, "quantity", 5L, "Address_Id", 1L, "price", 150.0, "Order_Date", "2024-12-01",
                "Expected_Delivery_date", "2024-12-04", "Delivery_Stage_ID", 1, "Is_Delivered", "0", "Delivery_Date", "",
                "Is_Payment_Done", "0", "Payment_Date", ""));
        // Kept as a string because the intent extras carry the id as a string and the item ids are
        // compared through string concatenation.
        String id = "" + order.get("Delivery_Main_ID");

        HomeActivity seller = home("101", R.id.nav_requests);
        Fragment_Request_For_Product_Dashboard dashboard = shown(seller, Fragment_Request_For_Product_Dashboard.class);
        // The thresholds count the seeded orders plus this one, so the new order is already part
        // of the counts before the card is clicked.
        Wait.until("the counts", () -> dashboard.newOrdersCount >= 3 && dashboard.completedCount >= 1);
        dashboard.newOrdersCard.performClick();
        Fragment_Request_For_Product_Stage stages = shown(seller, Fragment_Request_For_Product_Stage.class);
        // Waits until the first stage row is "New order" before clicking it, so the click opens
        // the new-order list.
        Wait.until("the stages", () -> rows(stages.recyclerView) > 0 && stages.stageCounts.get(0).getActionName().equals("New order"));
        row(stages.recyclerView, 0).performClick();
        Fragment_Request_For_Product_List requests = shown(seller, Fragment_Request_For_Product_List.class);
        Wait.until("the new orders", () -> rows(requests.recyclerView) > 0);
        // The inserted order is expected to be the last row of the new-order list.
        int last = requests.products.size() - 1;
        assertEquals(id, "" + requests.products.get(last).getItemID());
        row(requests.recyclerView, last).performClick();
        Intent details = shadowOf(seller).getNextStartedActivity();
        assertEquals(id, details.getStringExtra("item_id"));
        RequestedProductDetailsActivity detail = Robolectric.buildActivity(RequestedProductDetailsActivity.class, details).setup().get();
        Wait.until("the request", () -> ((TextView) detail.findViewById(R.id.tvBuyer)).getText().toString().contains("रमेश साहू"));

        // The same order is followed as delivery person 102; home replaces the signed-in user
        // before building the second HomeActivity.
        HomeActivity carrier = home("102", R.id.nav_delivery);
        Fragment_Delivery_Product_Dashboard delivery = shown(carrier, Fragment_Delivery_Product_Dashboard.class);
        Wait.until("the delivery counts", () -> delivery.newOrdersCount >= 1 && delivery.pendingOrdersCount >= 1);
        delivery.newOrdersCard.performClick();
        Fragment_Delivery_Product_List list = shown(carrier, Fragment_Delivery_Product_List.class);
        // Waits until the last delivery row is the inserted order, because the list may show rows
        // before the load has finished.
        Wait.until("the deliveries", () -> rows(list.productsRecycler) > 0 && ("" + list.products.get(list.products.size() - 1).getItemId()).equals(id));
        row(list.productsRecycler, list.products.size() - 1).performClick();
        Intent toBuyer = shadowOf(carrier).getNextStartedActivity();
        DeliveryItemToBuyerActivity item = Robolectric.buildActivity(DeliveryItemToBuyerActivity.class, toBuyer).setup().get();
        Wait.until("the item", () -> ((TextView) item.findViewById(R.id.tvProductName)).getText().toString().equals("Tomato"));
        item.paymentButton.performClick();
        Wait.until("the payment", item::isFinishing);
        // Payment finishes the screen and starts the next activity with the order id; the server
        // row then holds Is_Payment_Done "1" and Delivery_Stage_ID 111.
        assertEquals(id, shadowOf(item).getNextStartedActivity().getStringExtra("Delivery_Main_ID"));
        assertEquals("1", order.get("Is_Payment_Done"));
        assertEquals(111, order.get("Delivery_Stage_ID"));

        // Reopens the same intent on the paid order: the screen shows "Payment received", and
        // pressing payment again yields the error toast.
        DeliveryItemToBuyerActivity again = Robolectric.buildActivity(DeliveryItemToBuyerActivity.class, toBuyer).setup().get();
        Wait.until("the paid state", () -> again.paymentText.getText().toString().startsWith("Payment received"));
        again.paymentButton.performClick();
        Wait.until("the refusal", () -> "An error occured!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveriesShowTheEmptyTextOnceTheLastLeavesWithOneDivider() throws Exception {
        // Copies seeded order 2 to delivery person 900, the same way the product test does, so
        // that user has exactly one pending delivery.
        Map<String, Object> order = new HashMap<>(server.select("EhaatOrder", o -> StubServer.is(o, "Delivery_Main_ID", "2")).get(0));
        order.put("Delivery_Person_ID", 900L);
        server.insert("EhaatOrder", "Delivery_Main_ID", order);
        HomeActivity carrier = home("900", R.id.nav_delivery);
        Fragment_Delivery_Product_Dashboard delivery = shown(carrier, Fragment_Delivery_Product_Dashboard.class);
        Wait.until("the delivery counts", () -> delivery.pendingOrdersCount == 1);
        delivery.pendingOrdersCard.performClick();
        Fragment_Delivery_Product_List list = shown(carrier, Fragment_Delivery_Product_List.class);
        // Runs the list task directly and blocks on get(), so the one-row and empty states are
        // each checked after a finished load.
        list.new ProductListTask().execute().get();
        Wait.until("the delivery", () -> rows(list.productsRecycler) == 1);
        // After the last order is removed and the list reloaded, the empty text shows, zero rows
        // remain and only one divider is attached.
        server.table("EhaatOrder").remove(order);
        list.new ProductListTask().execute().get();
        Wait.until("the empty text", () -> list.noProductsText.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, rows(list.productsRecycler));
        assertEquals(1, list.productsRecycler.getItemDecorationCount());
    }

    @Test
    public void theDeliveryItemsDialogGoesWithItsScreen() {
        // Paused executor holds AsyncTask background work until runAll, so the loading dialog is
        // still showing when the activity is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        prefs.setUserId("102");
        ActivityController<DeliveryItemToBuyerActivity> item = Robolectric.buildActivity(DeliveryItemToBuyerActivity.class,
                new Intent().putExtra("Delivery_Main_ID", "2")).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Destroying the screen must dismiss its dialog while the load is still held.
        item.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // Lets the held load finish after the activity is gone; the test fails if that late
        // completion throws.
        background.runAll();
        Wait.until("the late answer", () -> true);
    }

    @Test
    public void nearbyDeliveryPersonsAreListed() {
        Delivery_Persons_List_Activity activity = Robolectric.buildActivity(Delivery_Persons_List_Activity.class).setup().get();
        // Exactly one delivery person is expected from the stub data.
        Wait.until("the delivery persons", () -> rows(activity.recyclerView) == 1);
        assertEquals("मोहन पटेल", activity.deliveryPersons.get(0).getFarmerName());
        assertEquals("(Including Transport Charge)", activity.deliveryPersons.get(0).getTransportLabel());
    }
}
