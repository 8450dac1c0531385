/*
 * Robolectric tests that drive the owner's screens of the machine-rental app against a stub
 * server, checking both what the screens show and what the server returns afterwards. Before each
 * test the stub server is started and the shared preferences sign in user 21 with language 2; a
 * test switches the user id to act as the other party. Helpers post an ad straight to the server,
 * hand activities a fake gallery photo and search the public rental list. Wait.until polls until
 * asynchronous loads finish, and call, select, shown and clickDialogButton are shared from
 * HiringRenterTest.
 */
package igkv.customhiring;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import igkv.customhiring.Activity.DeliveryPerson.DeliveryItemToBuyerActivity;
import igkv.customhiring.Activity.Farmer.AddMoreProductPhotoActivity;
import igkv.customhiring.Activity.Farmer.FarmerProductPopularityActivity;
import igkv.customhiring.Activity.Farmer.FarmerSingleProductDetailActivity;
import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.Activity.Farmer.RequestedProductDetailsActivity;
import igkv.customhiring.Activity.Farmer.UpdateDriverDetailsActivity;
import igkv.customhiring.Activity.HomeActivity;
import igkv.customhiring.Activity.MapActivity;
import igkv.customhiring.Adapter.RVRequestForProductListAdapter;
import igkv.customhiring.Adapter.RVSpecificationFieldAdapter;
import igkv.customhiring.Chat.ChatActivity;
import igkv.customhiring.Chat.Chat_Status;
import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;
import igkv.customhiring.Fragments.DeliveryPerson.Fragment_Delivery_Product_Dashboard;
import igkv.customhiring.Fragments.DeliveryPerson.Fragment_Delivery_Product_List;
import igkv.customhiring.Fragments.Farmer.Fragment_Your_Orders;
import igkv.customhiring.Fragments.Farmer.Fragment_Your_Product_List;
import igkv.customhiring.Model.ProductSpecification;
import igkv.customhiring.Model.RequestForProduct;
import igkv.customhiring.Utils.AppPreferences;
import igkv.igkvcropdoctor.Wait;
import igkv.stub.StubServer;

import static igkv.customhiring.HiringRenterTest.call;
import static igkv.customhiring.HiringRenterTest.clickDialogButton;
import static igkv.customhiring.HiringRenterTest.select;
import static igkv.customhiring.HiringRenterTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's side of Custom Hiring: farmer 21 owns the seeded machines, farmer 1 rents. */
@RunWith(RobolectricTestRunner.class)
public class HiringOwnerTest {
    /**
     * One preferences object for the whole test; changing its user id changes who every screen
     * built afterwards acts for.
     */
    AppPreferences prefs;

    /**
     * Runs before every test, so each test starts from a freshly started stub server and user 21.
     */
    @Before
    public void signIn() {
        StubServer.start();
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setUserId("21");
        prefs.setLanguageId("2");
    }

    /**
     * Compresses a blank 40 by 30 bitmap to JPEG at quality 90, giving bytes that really decode as
     * an image.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A picked gallery photo, as the gallery gives it back. */
    static Intent galleryPhoto(Activity activity, int n) {
        // The URI only has to differ per n; registering the JPEG stream under it makes the
        // activity's content-resolver read of the URI succeed.
        Uri photo = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        return new Intent().setData(photo);
    }

    /** A new machine of farmer 21, posted straight to the server; gives its id. */
    static String postAd(String title) throws Exception {
        // Posts a per-day rental of 100 with category 3, subcategory 4, a supply limit of 2 and
        // one photo, then reads live_ad_id from the first element of "Response".
        return call("PostNewAdRent", "Farmer_Reg_Id", "21", "Ad_Category_Id", "3", "Ad_Sub_Category_Id", "4", "Product_Title", title,
                "Rate_Per_Day", "100", "Rate_Per_Hour", "0", "Rate_Per_KM", "0", "Display_Price", "100", "Display_Unit", "Per Day",
                "Is_Available", "Y", "Max_Supply_Limit", "2", "Product_Photos", Base64.encodeToString(jpeg(), Base64.DEFAULT))
                .getJSONArray("Response").getJSONObject(0).getString("live_ad_id");
    }

    static boolean listed(String title) throws Exception {
        // Searching the JSON text for the title in quotes matches only a string value equal to the
        // whole title, not a longer title that contains it.
        return call("ProductListNamePrice", "For_Sale_or_Rent", "R").getJSONArray("ProductList").toString().contains("\"" + title + "\"");
    }

    @Test
    public void postedAdShowsInTheGridAndInYourProducts() throws Exception {
        PostNewAddRentActivity post = Robolectric.buildActivity(PostNewAddRentActivity.class).setup().get();
        // Picking category item 1 and subcategory item 2 fills in productTitle, which the
        // assertion checks before any typing.
        select(post.categorySpinner, 1);
        select(post.subCategorySpinner, 2);
        assertEquals("Rotavator", post.productTitle);
        ((EditText) post.findViewById(R.id.etProductDescription)).setText("Rotavator, 6 ft");
        post.perDayCheck.performClick();
        ((EditText) post.findViewById(R.id.etRatePerDay)).setText("700");

        // The read-media permission is granted first; picking item 1 of the source dialog must
        // then start the gallery with the driver-photo request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PostNewAddRentActivity.showPhotoSourceDialog(post, post.driverPhotoType);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(post.galleryDriverPhotoRequest, shadowOf(post).getNextStartedActivityForResult().requestCode);

        // Saving before any photo is added must be refused with the two-photo toast.
        post.findViewById(R.id.btnSave).performClick();
        assertEquals("Select minimum two photos of product", ShadowToast.getTextOfLatestToast());
        // Each round hands back a picked photo and uploads it, so two rounds give the two items
        // counted below.
        for (int n = 1; n <= 2; n++) {
            post.onActivityResult(post.galleryProductPhotoRequest, Activity.RESULT_OK, galleryPhoto(post, n));
            post.findViewById(R.id.btnUploadProductPhoto).performClick();
        }
        assertEquals(2, post.uploadedPhotoRecycler.getAdapter().getItemCount());

        post.findViewById(R.id.btnSelectLocation).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(post).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The map result is handed back directly with request code 555 and the extras "lattitude",
        // "longitude" and "address"; the address text must then show in locationText.
        post.onActivityResult(555, Activity.RESULT_OK, new Intent().putExtra("lattitude", "21.2").putExtra("longitude", "81.6").putExtra("address", "Selud, Patan"));
        assertEquals("Selud, Patan", post.locationText.getText().toString());

        post.findViewById(R.id.btnSave).performClick();
        // The save is asynchronous; the activity finishing marks that it is done.
        Wait.until("the save", post::isFinishing);
        Intent home = shadowOf(post).getNextStartedActivity();
        // The home intent started after the save must carry show_my_product "1", and the server
        // must list the new ad publicly.
        assertEquals("1", home.getStringExtra("show_my_product"));
        assertTrue(listed("Rotavator"));

        // Building HomeActivity from that intent must open the owner's product list, which must
        // load the ad with the rate 700 typed above.
        HomeActivity mine = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Fragment_Your_Product_List products = (Fragment_Your_Product_List) shown(mine);
        Wait.until("your products", () -> products.products.stream().anyMatch(p -> p.title.equals("Rotavator") && p.rate.equals("700")));
    }

    @Test
    public void hiddenOrDeletedAdLeavesTheGrid() throws Exception {
        String id = postAd("Seed drill");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarmerSingleProductDetailActivity.class).putExtra("product_id", id);
        FarmerSingleProductDetailActivity own = Robolectric.buildActivity(FarmerSingleProductDetailActivity.class, intent).setup().get();
        Wait.until("the details", () -> own.productTitle.equals("Seed drill"));

        // Each visibility tap asks for confirmation; confirming flips isProductVisible, and the
        // public list must follow, first without the ad, then with it again.
        own.visibilityButton.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Wait.until("hidden", () -> !own.isProductVisible);
        assertFalse(listed("Seed drill"));
        own.visibilityButton.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Wait.until("shown", () -> own.isProductVisible);
        assertTrue(listed("Seed drill"));

        // Deleting, once confirmed, closes the screen and removes the ad from both the public list
        // and the owner's own list.
        own.findViewById(R.id.btnDelete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Wait.until("deleted", own::isFinishing);
        assertFalse(listed("Seed drill"));
        assertFalse(call("YourProductList", "farmer_id", "21").toString().contains("Seed drill"));
    }

    @Test
    public void morePhotosAreAddedToTheAd() throws Exception {
        String id = postAd("Cultivator");
        FarmerSingleProductDetailActivity own = Robolectric.buildActivity(FarmerSingleProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FarmerSingleProductDetailActivity.class).putExtra("product_id", id)).setup().get();
        // The add-photos button starts AddMoreProductPhotoActivity for a result; the test builds
        // that activity from the started intent.
        own.findViewById(R.id.btnAddPhotos).performClick();
        Intent intent = shadowOf(own).getNextStartedActivityForResult().intent;
        AddMoreProductPhotoActivity photos = Robolectric.buildActivity(AddMoreProductPhotoActivity.class, intent).setup().get();
        photos.onActivityResult(photos.galleryRequestCode, Activity.RESULT_OK, galleryPhoto(photos, 5));
        photos.findViewById(R.id.btnUploadProductPhoto).performClick();
        photos.findViewById(R.id.btnSave).performClick();
        Wait.until("the upload", photos::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // postAd sent one photo, so after adding one more the server holds 2.
        assertEquals(2, call("MyProductDetails", "product_id", id, "farmer_id", "21").getJSONArray("ProductImages").length());
    }

    @Test
    public void popularityListsWhoViewedAndOpensTheChatWithThem() throws Exception {
        String id = postAd("Thresher");
        // Opening the details as farmer 1 records one view, so the "view" popularity list must
        // hold exactly that one farmer.
        call("ProductDetails", "product_id", id, "farmer_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarmerProductPopularityActivity.class)
                .putExtra("product_id", id).putExtra("product_title", "Thresher").putExtra("show_key", "view");
        FarmerProductPopularityActivity popularity = Robolectric.buildActivity(FarmerProductPopularityActivity.class, intent).setup().get();
        Wait.until("the viewers", () -> popularity.popularityList.size() == 1);
        assertEquals("रमेश साहू", popularity.popularityList.get(0).farmerName);

        RecyclerView list = popularity.popularityRecycler;
        Wait.until("the row", () -> list.getChildCount() == 1);
        // Tapping the viewer's row opens the chat, marked as coming from "MyProductDetails" and
        // addressed to farmer "1".
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(popularity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("MyProductDetails", chat.getStringExtra("From"));
        assertEquals("1", chat.getStringExtra("FARMER_2_ID"));
    }

    @Test
    public void driverDetailsAreCheckedAndSaved() throws Exception {
        String id = postAd("Reaper");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDriverDetailsActivity.class).putExtra("product_id", id);
        UpdateDriverDetailsActivity driver = Robolectric.buildActivity(UpdateDriverDetailsActivity.class, intent).setup().get();
        Wait.until("the saved driver", () -> true);
        driver.driverNameEdit.setText("Mohan");
        // A five-digit mobile number must be rejected with an error on the field while the screen
        // stays open.
        driver.driverMobileEdit.setText("98765");
        driver.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter valid mobile number!", driver.driverMobileEdit.getError().toString());
        assertFalse(driver.isFinishing());

        // With ten digits and a photo the save goes through, and the server must then hold the
        // driver's name and a non-empty image path.
        driver.driverMobileEdit.setText("9876512345");
        driver.onActivityResult(driver.galleryRequestCode, Activity.RESULT_OK, galleryPhoto(driver, 9));
        driver.findViewById(R.id.btnSave).performClick();
        Wait.until("the save", driver::isFinishing);
        JSONObject saved = call("MyProductDetails", "product_id", id, "farmer_id", "21").getJSONArray("ProductDetails").getJSONObject(0);
        assertEquals("Mohan", saved.getString("Driver_Name"));
        assertFalse(saved.getString("Driver_Image_Path").isEmpty());
    }

    @Test
    public void orderShowsInYourOrdersRequestsAndDeliveryUntilPaid() throws Exception {
        String id = postAd("Laser leveller");
        // The order is placed as farmer 1 for quantity 2 of an ad priced at 100 per day, which is
        // why the request must later show an amount of 200.0.
        call("DealDone", "Product_id", id, "farmer_id", "1", "Unit_ID", "1", "Quantity", "2", "Time_Slot_Id", "1", "Delivery_Address", "Mandhar");

        // As the renter, the orders screen must list the new order.
        prefs.setUserId("1");
        HomeActivity renter = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(renter).clickMenuItem(R.id.ch_nav_orders);
        Fragment_Your_Orders orders = (Fragment_Your_Orders) shown(renter);
        Wait.until("the order", () -> orders.orders.stream().anyMatch(o -> o.productTitle.equals("Laser leveller")));

        // Back as the owner, the requests screen first shows 4 stage rows, the first starting with
        // "New order (".
        prefs.setUserId("21");
        HomeActivity owner = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(owner).clickMenuItem(R.id.ch_nav_requests);
        RecyclerView stages = shown(owner).getView().findViewById(R.id.recyclerProducts);
        Wait.until("the stages", () -> stages.getChildCount() == 4 && ((TextView) stages.getChildAt(0)).getText().toString().startsWith("New order ("));
        stages.getChildAt(0).performClick();
        // Tapping a stage replaces the fragment's content, so the recycler is looked up again.
        RecyclerView requests = shown(owner).getView().findViewById(R.id.recyclerProducts);
        Wait.until("the requests", () -> requests.findViewHolderForAdapterPosition(0) != null && requests.getAdapter().getItemCount() >= 1);
        // The newest request is taken to be the last row; the delivery check below confirms that
        // its item id matches.
        int last = requests.getAdapter().getItemCount() - 1;
        // RecyclerView builds holders only for rows in view, so the list is scrolled before the
        // holder is asked for.
        requests.scrollToPosition(last);
        Wait.until("the last request", () -> requests.findViewHolderForAdapterPosition(last) != null);
        requests.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent detail = shadowOf(owner).getNextStartedActivity();
        RequestedProductDetailsActivity request = Robolectric.buildActivity(RequestedProductDetailsActivity.class, detail).setup().get();
        TextView details = request.findViewById(R.id.tvRequestDetails);
        Wait.until("the request", () -> details.getText().toString().contains("Amount : ₹ 200.0"));

        shadowOf(owner).clickMenuItem(R.id.ch_nav_delivery);
        Fragment_Delivery_Product_Dashboard dashboard = (Fragment_Delivery_Product_Dashboard) shown(owner);
        // The delivery dashboard must count at least one new order before its card is tapped.
        Wait.until("the counts", () -> dashboard.newOrdersCount > 0);
        dashboard.newOrdersCard.performClick();
        Fragment_Delivery_Product_List toDeliver = (Fragment_Delivery_Product_List) shown(owner);
        // A second load is run by hand; after it, the list must still have exactly one item
        // decoration, so repeated loads must not stack decorations.
        Fragment_Delivery_Product_List.FetchProductListTask reload = toDeliver.new FetchProductListTask();
        reload.execute();
        Wait.until("the loads", () -> reload.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1, toDeliver.recyclerView.getItemDecorationCount());

        // Delivery status "N" lists pending deliveries; the last one must be the item of the
        // request opened above.
        JSONArray delivery = call("DeliveryProductList", "farmer_id", "21", "Delivery_Staus_DP", "N").getJSONArray("RequestList");
        String item = delivery.getJSONObject(delivery.length() - 1).getString("Item_ID");
        assertEquals(detail.getStringExtra("item_id"), item);
        Intent deliver = new Intent(RuntimeEnvironment.getApplication(), DeliveryItemToBuyerActivity.class).putExtra("Delivery_Main_ID", item);
        DeliveryItemToBuyerActivity delivering = Robolectric.buildActivity(DeliveryItemToBuyerActivity.class, deliver).setup().get();
        Wait.until("the item", () -> ((TextView) delivering.findViewById(R.id.tvProductName)).getText().toString().equals("Laser leveller"));
        // Receiving payment must move the item from the "N" list to the "C" list.
        delivering.receivePaymentButton.performClick();
        Wait.until("the payment", delivering::isFinishing);
        assertFalse(call("DeliveryProductList", "farmer_id", "21", "Delivery_Staus_DP", "N").toString().contains("\"Item_ID\":\"" + item + "\""));
        assertTrue(call("DeliveryProductList", "farmer_id", "21", "Delivery_Staus_DP", "C").toString().contains("\"Item_ID\":\"" + item + "\""));
    }

    @Test
    public void recycledRowsShowTheirOwnRequestStatusAndSpecification() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The first request has the status "Delivered" and the second an empty one; both are bound
        // to the same holder, as happens when a row is recycled.
        RVRequestForProductListAdapter requests = new RVRequestForProductListAdapter(activity, Arrays.asList(
                new RequestForProduct("Reaper", "1", "", 1, "", "", "", "Delivered"), new RequestForProduct("Tiller", "1", "", 2, "", "", "", "")));
        RVRequestForProductListAdapter.ProductListHolder row = (RVRequestForProductListAdapter.ProductListHolder) requests.onCreateViewHolder(new FrameLayout(activity), 0);
        requests.onBindViewHolder(row, 0);
        requests.onBindViewHolder(row, 1);
        // After rebinding to the second request, the holder must show that request's empty status,
        // not the text left from the first.
        assertEquals("", row.orderStatus.getText().toString());

        List<ProductSpecification> specifications = new ArrayList<>();
        // Twenty rows in a list 400 pixels high cannot all be in view, so scrolling recycles rows.
        for (int i = 0; i < 20; i++) {
            specifications.add(new ProductSpecification());
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RVSpecificationFieldAdapter(activity, specifications));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        ((EditText) list.getChildAt(0).findViewById(R.id.etSpecificationValue)).setText("6 ft");
        assertEquals("6 ft", specifications.get(0).getSpecificationValue());
        // After each 100-pixel scroll, every row in view must show its own item's value, so a
        // recycled field never carries text from another item.
        for (int step = 0; step < 10; step++) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                assertEquals(specifications.get(list.getChildAdapterPosition(child)).getSpecificationValue(),
                        ((EditText) child.findViewById(R.id.etSpecificationValue)).getText().toString());
            }
        }
    }

    // ---- chat ----

    static ChatActivity chat(String... extras) {
        // The extras are given as key and value in turn; an odd count throws at the last key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat is ready once it has a positive chatId and its progress dialog is closed.
        Wait.until("the conversation", () -> chat.chatId > 0 && !chat.progressDialog.isShowing());
        return chat;
    }

    static boolean says(ChatActivity chat, String text, int isSelf) {
        // In these tests a farmer's own sent message has isSelf 0, and the other farmer's message
        // has 1.
        return chat.messages.stream().anyMatch(m -> m.getMessageText().equals(text) && m.getIsSelf() == isSelf);
    }

    @Test
    public void messagesReachTheOtherFarmerAndAreSeen() {
        prefs.setUserId("1");
        // The renter opens the chat from the details of product 2; their sent message must end up
        // with SENT status.
        ChatActivity renter = chat("From", "Details", "PRODUCT_ID", "2");
        assertEquals("सुरेश वर्मा", ((TextView) renter.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Combine harvester", ((TextView) renter.findViewById(R.id.tvProductTitle)).getText().toString());
        renter.messageEditText.setText("Free on Monday?");
        renter.sendButton.performClick();
        Wait.until("the message", () -> says(renter, "Free on Monday?", 0));
        assertEquals(Chat_Status.SENT, renter.messages.get(renter.messages.size() - 1).getMessageStatus());

        prefs.setUserId("21");
        // The owner opens the chat from their own product with both farmer ids and must get the
        // same chatId, so both sides share one conversation.
        ChatActivity owner = chat("From", "MyProductDetails", "PRODUCT_ID", "2", "FARMER_ID", "21", "FARMER_2_ID", "1");
        assertEquals(renter.chatId, owner.chatId);
        assertEquals("रमेश साहू", ((TextView) owner.findViewById(R.id.tvTitle)).getText().toString());
        Wait.until("the renter's message", () -> says(owner, "Free on Monday?", 1));
        // The preset row is measured and laid out so that its children exist and the first can be
        // tapped, which sends that preset text.
        owner.presetRecyclerView.measure(0, 0);
        owner.presetRecyclerView.layout(0, 0, 2000, 100);
        owner.presetRecyclerView.getChildAt(0).performClick();
        Wait.until("the preset", () -> says(owner, "Is this product available now?", 0));

        prefs.setUserId("1");
        // An "IncidentNo" extra of chat id, a bar and the product id opens the same conversation;
        // the first message must then show SEEN after the owner has read it.
        ChatActivity notice = chat("IncidentNo", renter.chatId + "|2");
        Wait.until("the answer", () -> says(notice, "Is this product available now?", 1));
        assertEquals(Chat_Status.SEEN, notice.messages.get(0).getMessageStatus());
    }

    @Test
    public void emptyMessageBeepsAndTheChatsToolsWork() {
        // The media player is given a 200 ms clip so that the beep can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        prefs.setUserId("1");
        ChatActivity chat = chat("From", "Details", "PRODUCT_ID", "3");
        // Two loads are started back to back; the first load's dialog must be closed too, not only
        // the last one.
        chat.new LoadConversationTask().execute();
        Dialog firstLoad = chat.progressDialog;
        chat.new LoadConversationTask().execute();
        Wait.until("both loads", () -> !chat.progressDialog.isShowing());
        assertFalse(firstLoad.isShowing());
        // Sending an empty message must show the toast and play the beep.
        chat.sendButton.performClick();
        assertEquals("Type a message", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.mediaPlayer.isPlaying());

        chat.emojiButton.performClick();
        assertTrue(chat.popupLayoutParams.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW); // apps may add no system window
        // Tapping an emoji cell puts that emoji into the message box.
        chat.emojiView.performItemClick(null, 10, 10);
        assertEquals("🙏", chat.messageEditText.getText().toString());

        chat.findViewById(R.id.relativeFarmerName).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // The contact dialog's call button must start a dial intent with the other farmer's tel:
        // URI.
        contact.findViewById(R.id.btnCall).performClick();
        assertEquals(Uri.parse("tel:9876500021"), shadowOf(chat).getNextStartedActivity().getData());

        // Confirming the complete-deal button must open the delivery-address screen for product
        // "3".
        chat.completeDealButton.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent deal = shadowOf(chat).getNextStartedActivity();
        assertEquals(Deal_Done_Delivery_Address_Activity.class.getName(), deal.getComponent().getClassName());
        assertEquals("3", deal.getStringExtra("Product_id"));
    }
}
