/*
 * Runs a two-party chat screen about one product, backed by POST calls to a web service. onCreate
 * reads the intent extras and starts one of two background lookups. LoadChatDetailsTask finds the
 * chat id from product and user ids, while LoadReceiverDetailsTask starts from a known chat id.
 * Both fill the receiver and product fields and then start LoadConversationTask, which rebuilds
 * the message list and its adapter. SendMessageTask posts the text stored by sendMessage and then
 * reloads the conversation. The tasks share their inputs and results through the activity's public
 * fields, and a separate emoji panel window is added and removed through the WindowManager.
 */
package igkv.customhiring.Chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import igkv.customhiring.Adapter.RVChatPresetAdapter;
import igkv.customhiring.Chat.Model.ChatMessage;
import igkv.customhiring.Chat.Model.PresetText;
import igkv.customhiring.Fragments.Deal_Done_Delivery_Address_Activity;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CheckInternetConnection;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;
import igkv.igkvcropdoctor.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding the chat state as public fields, so the inner AsyncTask classes read their
 * request parameters directly from it when their background work runs.
 */
public class ChatActivity extends AppCompatActivity {

    public ImageView sendButton;
    public EditText messageEditText;
    public RecyclerView chatRecyclerView;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;
    public ArrayList<ChatMessage> messages;
    public ChatMessageListAdapter chatAdapter;
    public Toolbar toolbar;

    public ProgressDialog progressDialog;
    public MediaPlayer mediaPlayer;

    /**
     * Height in pixels for the emoji panel; while it is zero or less, setEmojiVisible reads a
     * stored value from the "emoji" preferences instead.
     */
    public int keyboardHeight;
    public EmojiView emojiView;
    public WindowManager.LayoutParams popupLayoutParams;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Tracks the last visibility requested through setEmojiVisible, so the emoji button toggles
     * and a tap on the text field can close the panel.
     */
    public boolean emojiShowing;

    public String serverUrl = Constants.WEB_SERVICE_URL;
    /**
     * Replaced from AppPreferences in onCreate; sent as the sender or farmer id and compared with
     * each message's Sender_ID to mark the user's own messages.
     */
    public String userId = "0";
    /**
     * Set by LoadChatDetailsTask or LoadReceiverDetailsTask and sent as reciever_id by
     * SendMessageTask; it stays "0" until one of those lookups succeeds.
     */
    public String receiverId = "0";
    public String receiverName = "";
    /**
     * Hand-off between sendMessage and SendMessageTask: sendMessage stores the trimmed text here
     * before clearing the input, and the task reads it on its background thread.
     */
    public String messageText = "";

    /**
     * Receiver contact fields are filled by the detail lookups and read by the contact dialog;
     * until a lookup returns they keep these empty defaults.
     */
    public String receiverPhotoUrl = "";
    public String receiverMobile = "";
    public String receiverEmail = "";
    public String receiverAddress = "";

    public String productId = "";
    /**
     * Only the MyProductDetails entry path sets these two; when farmerId stays empty,
     * LoadChatDetailsTask falls back to userId as sender_id.
     */
    public String farmerId = "";
    public String farmer2Id = "";
    /**
     * Identifies the conversation for every request. It comes from IncidentNo or from
     * LoadChatDetailsTask and stays 0 until one of them supplies it.
     */
    public int chatId = 0;

    public ImageView emojiButton;
    public Button completeDealButton;

    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the send button is wired to this listener, so the check just guards against
            // reuse on another view.
            if (v == sendButton) {
                sendMessage();
            }
        }
    };

    /**
     * Sends only when the trimmed text is non-empty. For "  hi " the text "hi" is stored in
     * messageText and the upload runs in the background. The input is cleared right away, which is
     * why the task reads the stored field and not the EditText. Blank input shows a toast and
     * plays the error beep instead.
     */
    public final void sendMessage() {
        if (!messageEditText.getText().toString().trim().equals(""))
        {
            messageText = messageEditText.getText().toString().trim();
            new ChatActivity.SendMessageTask().execute();

            messageEditText.setText("");
            // Asks the window to keep the soft keyboard hidden after a send.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        else
        {
            Toast.makeText(this, getString(R.string.type_a_message), Toast.LENGTH_SHORT).show();
            // A new MediaPlayer is created for each blank send attempt and the field is
            // overwritten each time.
            mediaPlayer = MediaPlayer.create(this, R.raw.error_beep);
            mediaPlayer.start();
        }
    }

    public final TextWatcher messageTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Sets the send icon whenever the field holds any text.
            String str = messageEditText.getText().toString();
            if (!str.equals(""))
                sendButton.setImageResource(R.drawable.input_send);
        }

        @Override
        public void afterTextChanged(Editable s) {

            sendButton.setImageResource((s.length() == 0 ? R.drawable.input_send : R.drawable.input_send));
        }


    };

    /**
     * Reads the same preferences file and "myJson" key that saveSharedPreferencesLogList writes.
     */
    public static List<ChatMessage> loadSharedPreferencesLogList(Context context) {
        List<ChatMessage> savedList = new ArrayList<>();
        SharedPreferences mPrefs = context.getSharedPreferences(ChatActivity.class.getSimpleName(), MODE_PRIVATE);
        String json = mPrefs.getString("myJson", "");
        // Saved messages are not restored; an empty list is returned either way
        return json.isEmpty() ? new ArrayList<ChatMessage>() : savedList;
    }


    /**
     * Serialises the whole list to JSON with Gson under the key "myJson" in a private preferences
     * file named after this class. apply() queues the write without blocking the caller.
     */
    public static void saveSharedPreferencesLogList(Context context, List<ChatMessage> mList) {
        SharedPreferences mPrefs = context.getSharedPreferences(ChatActivity.class.getSimpleName(), MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mList);
        prefsEditor.putString("myJson", json);
        prefsEditor.apply();
    }

    /**
     * Confirmation shown for both Back and the toolbar Up button. "Yes" finishes the activity, and
     * "No" has a null listener, so it only closes the dialog.
     */
    public final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Close Chat")
                .setMessage("Sure to exit the chat?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }

                }).setNegativeButton("No", null).show();
    }

    /**
     * Routes preset text through the normal send path, so it gets the same trimming and the same
     * empty check as typed text.
     */
    public void setPresetText(String msg)
    {
        messageEditText.setText(msg);
        sendMessage();
    }

    public List<PresetText> presetTexts;
    public RecyclerView presetRecyclerView;

    public AppPreferences prefs;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_chat);

        prefs = new AppPreferences(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RelativeLayout productDetails = (RelativeLayout) findViewById(R.id.productDetails);

        // The user id is read before the lookup tasks start, because their background requests
        // send it.
        userId = prefs.getUserid();
        // Picks how the chat is found. "Details" knows only the product, "MyProductDetails" also
        // supplies both farmer ids, and any other source must carry IncidentNo as
        // "chatId|productId".
        if (getIntent().getExtras() != null) {
            try {
               String fromWhere = getIntent().getExtras().getString("From");

               if (fromWhere != null && fromWhere.equals("Details"))
               {
                   productId = getIntent().getExtras().getString("PRODUCT_ID");
                   // Chat id is unknown on this path, so LoadChatDetailsTask asks the server for
                   // it before the conversation can load.
                   new LoadChatDetailsTask().execute();
               }
               else if (fromWhere != null && fromWhere.equals("MyProductDetails"))
               {
                   productId = getIntent().getExtras().getString("PRODUCT_ID");
                   farmerId = getIntent().getExtras().getString("FARMER_ID");
                   farmer2Id = getIntent().getExtras().getString("FARMER_2_ID");
                   new LoadChatDetailsTask().execute();
               }
               else
               {
                    String incidentNo = getIntent().getExtras().getString("IncidentNo"); // ChatID | ProductID
                    StringTokenizer tokens = new StringTokenizer(incidentNo, "|");

                    // Example: IncidentNo "12|345" gives chatId 12 and productId "345". A missing
                    // extra, a non-numeric first token or a missing second token throws, and the
                    // catch below shows the message as a toast.
                    chatId = Integer.parseInt(tokens.nextToken());
                    productId = tokens.nextToken();

                    // With chatId already known, this path only needs the receiver and product
                    // details.
                    new LoadReceiverDetailsTask().execute();
               }
            }
            catch (Exception ex)
            {
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        TextView productDetailHeadingTextView = (TextView)findViewById(R.id.tvProductDetails);
        productDetailHeadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the product heading closes the chat and returns to the previous screen.
                finish();
            }
        });

        completeDealButton = (Button)findViewById(R.id.btnCompleteDealAndClose);
        // After a "Yes" confirmation, opens the delivery address screen and passes the product id
        // under the key "Product_id". "No" does nothing.
        completeDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(ChatActivity.this)
                        .setMessage("Deal completed?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                Intent intent = new Intent(ChatActivity.this, Deal_Done_Delivery_Address_Activity.class);
                                intent.putExtra("Product_id",productId);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Action for 'NO' Button
                            }
                        });
                alert.show();

            }
        });

        RelativeLayout farmerDetails = (RelativeLayout) findViewById(R.id.relativeFarmerName);

        // Builds a contact dialog from the receiver fields on each tap, so it shows whatever the
        // most recent detail lookup stored.
        farmerDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(ChatActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.ch_dialog_farmer_contact);

                CircleImageView profilePhotoImageView = (CircleImageView)dialog.findViewById(R.id.imgPhoto);
                TextView farmerNameTextView = (TextView)dialog.findViewById(R.id.tvFarmerName);
                TextView farmerMobileTextView = (TextView)dialog.findViewById(R.id.tvMobileNumber);
                TextView farmerEmailTextView = (TextView)dialog.findViewById(R.id.tvEmailAddress);
                TextView farmerAddressTextView = (TextView)dialog.findViewById(R.id.tvFarmerAddress);

                Button callButton = (Button)dialog.findViewById(R.id.btnCall);
                callButton.setOnClickListener(button -> {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + farmerMobileTextView.getText().toString()));
                    startActivity(intent);
                });

                Button messageButton = (Button)dialog.findViewById(R.id.btnMessage);
                messageButton.setOnClickListener(button -> {
                    // The sms: URI opens a messaging app addressed to the same number shown in the
                    // dialog.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + farmerMobileTextView.getText().toString()));
                    startActivity(intent);
                });

                farmerNameTextView.setText(receiverName);
                farmerMobileTextView.setText(receiverMobile);

                // The email row is hidden when the server returned an empty email.
                if (receiverEmail.length() > 0)
                    farmerEmailTextView.setText(receiverEmail);
                else
                    farmerEmailTextView.setVisibility(View.GONE);

                farmerAddressTextView.setText(receiverAddress);

                Glide.with(ChatActivity.this).load(receiverPhotoUrl).
                        crossFade().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.post_ad_person).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        dontAnimate().
                        dontTransform()
                        .into(profilePhotoImageView);

                dialog.show();
            }
        });

        emptyView = (TextView) findViewById(R.id.empty_view_list);
        chatRecyclerView = (RecyclerView) findViewById(R.id.chat_recycler_view);
        // Fixed size lets RecyclerView skip relayout of the list itself when adapter contents
        // change.
        chatRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        chatRecyclerView.setLayoutManager(layoutManager);


        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_bg_1));

        messageEditText = (EditText)findViewById(R.id.chat_edit_text1);
        sendButton = (ImageView)findViewById(R.id.enter_chat1);

        // Tapping the text field closes the emoji panel, so the panel and the keyboard do not both
        // take the bottom of the screen.
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiShowing)
                    hideEmojiPopup();
            }
        });

        emojiButton = (ImageView)findViewById(R.id.emojiButton);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the panel: the new state is the opposite of the last requested one.
                setEmojiVisible(!emojiShowing);
            }
        });

        sendButton.setOnClickListener(sendClickListener);
        messageEditText.addTextChangedListener(messageTextWatcher);

        NotificationCenter.getInstance().addObserver(this, 999);

        messages = new ArrayList<>();

        // Only initChat depends on this check. The lookup tasks started above have already run
        // regardless of connectivity.
        if (CheckInternetConnection.isConnected(this)) {
            emptyView.setVisibility(View.GONE);

            userId = prefs.getUserid();

            initChat();
        } else {

            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

        presetTexts = new ArrayList<PresetText>();

        // Language "1" loads the Devanagari presets; any other value loads the English ones. Each
        // branch adds six presets.
        if (prefs.getLanguage().equals("1"))
        {
            presetTexts.add(new PresetText(1, "उपलब्धता?", "क्या यह सामग्री अभी उपलब्ध है?"));
            presetTexts.add(new PresetText(2, "मेरा भाव !", "इस सामग्री के लिए मेरा भाव है : "));
            presetTexts.add(new PresetText(3, "मुझे पसंद है", "मुझे यहा सामग्री पसंद है।"));
            presetTexts.add(new PresetText(4, "मोलभाव?", "क्या मोलभाव किया जा सकता है?"));
            presetTexts.add(new PresetText(5, "मिलने की जगह", "क्या हम कहीं मिल सकते हैं?"));
            presetTexts.add(new PresetText(6, "सौदा पूरा", "तो फिर सौदा पूरा हुआ."));
        }
        else
        {
            presetTexts.add(new PresetText(1, "Is it available?", "Is this product available now?"));
            presetTexts.add(new PresetText(2, "Make an offer!", "My offer price for this product is : "));
            presetTexts.add(new PresetText(3, "I am interested", "I am interested to take this product."));
            presetTexts.add(new PresetText(4, "Price negotiable?", "Is the price of this product negotiable?"));
            presetTexts.add(new PresetText(5, "Fix up meeting place", "Can we meet anywhere?"));
            presetTexts.add(new PresetText(6, "Deal complete", "Deal completed."));
        }

        presetRecyclerView = (RecyclerView)findViewById(R.id.recylerPresetText);
        presetRecyclerView.setHasFixedSize(true);
        // Horizontal list, so the presets scroll sideways as a row of quick replies.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        presetRecyclerView.setLayoutManager(mLayoutManager);
        presetRecyclerView.setItemAnimator(new DefaultItemAnimator());

        final RVChatPresetAdapter presetAdapter = new RVChatPresetAdapter(ChatActivity.this, presetTexts);
        presetRecyclerView.setAdapter(presetAdapter);

        BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new LoadConversationTask().execute();
            }
        };
    }

    /**
     * Looks up the other participant and the product for an existing chat id, then loads the
     * conversation.
     */
    public class LoadReceiverDetailsTask extends AsyncTask<String, Void, String> {
        public String responseBody;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg0) {

            JSonParser httpJsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            // Posts chat_id and farmer_id; the server's reply is kept in responseBody for
            // onPostExecute.
            params.add(new BasicNameValuePair("chat_id", chatId + ""));
            params.add(new BasicNameValuePair("farmer_id", userId + ""));

            // getting JSON string from URL
            String url = serverUrl + "/getRecieverDetailsByChatID";
            responseBody = httpJsonParser.makeServiceCall(url, JSonParser.POST, params);

            return responseBody;

        }

        @SuppressLint("LogConditional")
        public void onPostExecute(String result) {

            try {
                // Parses the stored responseBody, which holds the same string as result. If
                // parsing fails, the outer catch shows a toast and the conversation is never
                // loaded.
                JSONObject jObj = new JSONObject(responseBody);

                // The conversation needs only chatId, which this path already has, so it starts
                // before the receiver fields are parsed.
                new LoadConversationTask().execute();

                // A missing or malformed ChatDetail array is only logged, and parsing continues
                // with the Response array.
                try {
                    JSONArray jsonProducts = jObj.getJSONArray("ChatDetail");
                    String farmer1Id = "", farmer2Id = "";

                    // When there are several rows, the last row's ids win.
                    if (jsonProducts.length() > 0) {
                        for (int i = 0; i < jsonProducts.length(); i++) {

                            JSONObject e = jsonProducts.getJSONObject(i);
                            farmer1Id = e.getString("Farmer1_ID");
                            farmer2Id = e.getString("Farmer2_ID");
                        }
                    }

                    // The receiver is whichever farmer is not the current user. Example:
                    // Farmer1_ID "7", Farmer2_ID "9" and userId "7" give receiverId "9"; with
                    // userId "9" it gives "7".
                    if (farmer1Id.equals(userId))
                        receiverId = farmer2Id;
                    else
                        receiverId = farmer1Id;
                } catch (Exception ex) {
                    Log.d("GetChatDet", ex.getMessage());
                }

                JSONArray jsonProducts = jObj.getJSONArray("Response");
                String productTitle = "", imagePath = "";
                String price = "";

                // When Response has rows, receiverId is overwritten with Farmer_Reg_Id, and every
                // other field takes the last row's values.
                if (jsonProducts.length() > 0) {
                    for (int i = 0; i < jsonProducts.length(); i++) {

                        JSONObject e = jsonProducts.getJSONObject(i);

                        receiverId = e.getString("Farmer_Reg_Id");
                        receiverName = e.getString("name");
                        productTitle = e.getString("Product_Title");

                        receiverPhotoUrl = e.getString("profile_photo");
                        imagePath = e.getString("image_path");

                        price = e.getString("price");
                        receiverAddress = e.getString("village");
                        // Builds a multi-line address. Example: village "Rampur", block "A",
                        // district "B" and state "C" give "Rampur\nBlock : A\nDistrict : B\nState
                        // : C".
                        receiverAddress = receiverAddress + "\nBlock : " + e.getString("block_name");
                        receiverAddress = receiverAddress + "\nDistrict : " + e.getString("district_name");
                        receiverAddress = receiverAddress + "\nState : " + e.getString("state_name");
                        receiverMobile = e.getString("mobile_number");
                        receiverEmail = e.getString("email_id");
                    }
                }

                CircleImageView photoImageView = (CircleImageView) findViewById(R.id.imgFarmerPhoto);
                TextView productCategoryTextView = (TextView) findViewById(R.id.tvTitle);
                TextView productPriceTextView = (TextView) findViewById(R.id.tvPrice);
                TextView productTitleTextView = (TextView) findViewById(R.id.tvProductTitle);
                ImageView iconImageView = (ImageView) findViewById(R.id.imgProductIcon);

                // Fills the header with the product image and the receiver photo, using
                // placeholders while they load or when the URL is empty.
                Glide.with(ChatActivity.this).load(imagePath).
                        dontAnimate().
                        dontTransform().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.product_preview).
                        into(iconImageView);

                Glide.with(ChatActivity.this).load(receiverPhotoUrl).
                        dontAnimate().
                        dontTransform().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.post_ad_person).
                        into(photoImageView);
                productCategoryTextView.setText(receiverName);
                productTitleTextView.setText(productTitle);

                productPriceTextView.setText(price);

            } catch (Exception e) {

                Log.e("Error post", e.toString());

                Toast.makeText(ChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resolves the chat id and receiver from a product id and the two farmer ids, then loads the
     * conversation.
     */
    public class LoadChatDetailsTask extends AsyncTask<String, Void, String> {
        public String responseBody;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg0) {

            JSonParser httpJsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("product_id", productId));
            // Uses the explicit FARMER_ID when the MyProductDetails path supplied one, otherwise
            // the logged-in user as the sender.
            if (farmerId.equals(""))
                params.add(new BasicNameValuePair("sender_id", userId));
            else
                params.add(new BasicNameValuePair("sender_id", farmerId));
            params.add(new BasicNameValuePair("farmer2", farmer2Id));

            Log.d("ChatActivity", "FARMER_ID : " + farmerId);
            Log.d("ChatActivity", "SENDER_ID : " + userId);
            Log.d("ChatActivity", "FARMER_2_ID : " + farmer2Id);

            // getting JSON string from URL
            String url = serverUrl + "/getChatRecieverDetails";
            responseBody = httpJsonParser.makeServiceCall(url, JSonParser.POST, params);

            return responseBody;

        }

        @SuppressLint("LogConditional")
        public void onPostExecute(String result) {

            try {
                // Any parse failure here, including a missing ChatID or Response array, skips the
                // rest and shows the exception message as a toast.
                JSONObject jObj = new JSONObject(responseBody);

                JSONArray jInfo = jObj.getJSONArray("ChatID");

                // Takes the last Chat_ID row. When the array is empty, chatId keeps its current
                // value (0 on a fresh screen).
                if (jInfo.length() > 0) {
                    for (int i = 0; i < jInfo.length(); i++) {

                        JSONObject e = jInfo.getJSONObject(i);
                        // A non-numeric Chat_ID throws NumberFormatException, which the outer
                        // catch turns into a toast.
                        chatId = Integer.parseInt(e.getString("Chat_ID"));
                    }
                }

                // Started only after chatId is assigned, because LoadConversationTask reads that
                // field when it builds its request.
                new LoadConversationTask().execute();

                JSONArray jsonProducts = jObj.getJSONArray("Response");
                String productTitle = "", imagePath = "";
                String price = "";

                // Same Response handling as in LoadReceiverDetailsTask: the last row sets the
                // receiver, product and contact fields.
                if (jsonProducts.length() > 0) {
                    for (int i = 0; i < jsonProducts.length(); i++) {

                        JSONObject e = jsonProducts.getJSONObject(i);

                        receiverId = e.getString("Farmer_Reg_Id");
                        receiverName = e.getString("name");
                        productTitle = e.getString("Product_Title");

                        receiverPhotoUrl = e.getString("profile_photo");
                        imagePath = e.getString("image_path");

                        price = e.getString("price");
                        receiverAddress = e.getString("village");
                        receiverAddress = receiverAddress + "\nBlock : " + e.getString("block_name");
                        receiverAddress = receiverAddress + "\nDistrict : " + e.getString("district_name");
                        receiverAddress = receiverAddress + "\nState : " + e.getString("state_name");
                        receiverMobile = e.getString("mobile_number");
                        receiverEmail = e.getString("email_id");
                    }
                }


                CircleImageView photoImageView = (CircleImageView) findViewById(R.id.imgFarmerPhoto);
                TextView productCategoryTextView = (TextView) findViewById(R.id.tvTitle);
                TextView productPriceTextView = (TextView) findViewById(R.id.tvPrice);
                TextView productTitleTextView = (TextView) findViewById(R.id.tvProductTitle);
                ImageView iconImageView = (ImageView) findViewById(R.id.imgProductIcon);

                Glide.with(ChatActivity.this).load(receiverPhotoUrl).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.post_ad_person).into(photoImageView);

                Glide.with(ChatActivity.this).load(imagePath).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.product_preview).into(iconImageView);

                productCategoryTextView.setText(receiverName);
                productTitleTextView.setText(productTitle);

                productPriceTextView.setText(price);

            } catch (Exception e) {

                Log.e("Error post", e.toString());

                Toast.makeText(ChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void initChat() {
    }


    @SuppressLint("StaticFieldLeak")
    public class SendMessageTask extends AsyncTask<String, Void, String> {
        public String responseBody;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg0) {

            JSonParser httpJsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // All parameters are read from activity fields at background time, so they reflect the
            // values current when the task runs.
            params.add(new BasicNameValuePair("sender_id", userId));
            params.add(new BasicNameValuePair("reciever_id", receiverId));
            params.add(new BasicNameValuePair("chat_id", chatId + ""));
            params.add(new BasicNameValuePair("product_id", productId + ""));
            params.add(new BasicNameValuePair("message_text", messageText));

            // getting JSON string from URL
            String url = serverUrl + "/saveSendNewMessage";
            responseBody = httpJsonParser.makeServiceCall(url, JSonParser.POST, params);

            // The success flag is parsed here but does not change the outcome; parse errors are
            // only logged.
            try {
                JSONObject jObj = new JSONObject(responseBody);
                JSONArray jUserInfo = jObj.getJSONArray("Response");
                if (jUserInfo.length() > 0) {
                    for (int i = 0; i < jUserInfo.length(); i++) {
                        JSONObject e = jUserInfo.getJSONObject(i);
                        e.getString("success").toString().trim().equals("1");
                    }
                }
            } catch (Exception e) {

                Log.e("Error post", e.toString());
            }
            return responseBody;
        }

        public void onPostExecute(String result) {
            // Reloads the whole conversation whether or not the server accepted the message.
            new LoadConversationTask().execute();
            Log.d("result", result);

            messageEditText.setText("");
        }
    }

    /**
     * Fetches every message of chatId, rebuilds the list and the adapter, and scrolls to the
     * newest message.
     */
    public class LoadConversationTask extends AsyncTask<String, Void, String> {
        public String responseBody;
        // Dialog shown by this task; the shared field may be replaced by another running load
        private ProgressDialog taskDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each load makes a new non-cancelable dialog and overwrites the field. onPostExecute
            // dismisses the dialog this load showed.
            progressDialog = new ProgressDialog(ChatActivity.this);
            progressDialog.setMessage("Loading conversation\nPlease wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            taskDialog = progressDialog;
        }

        @Override
        public String doInBackground(String... arg0) {

            JSonParser httpJsonParser = new JSonParser();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();


            // Sends only the chat id, so the result depends on which chat the resolving task
            // stored before this ran.
            params.add(new BasicNameValuePair("chat_id", chatId + ""));

            // getting JSON string from URL
            String url = serverUrl + "/getConversation";
            responseBody = httpJsonParser.makeServiceCall(url, JSonParser.POST, params);

            // This local messageText shadows the activity field, so loading a conversation never
            // touches the text waiting to be sent.
            String messageText = "", timestamp = "", msgId = "", senderId = "", message_status = "", sender_name = "";

            try {
                JSONObject jObj = new JSONObject(responseBody);

                JSONArray jsonProducts = jObj.getJSONArray("Conversation");

                // The list is replaced only when the server returns at least one message. An empty
                // array or a parse failure leaves the previous messages in place.
                if (jsonProducts.length() > 0) {

                    messages = new ArrayList<>();

                    for (int i = 0; i < jsonProducts.length(); i++ ) {

                        JSONObject e = jsonProducts.getJSONObject(i);

                        msgId = e.getString("Message_ID");
                        messageText = e.getString("Message_Text");
                        senderId = e.getString("Sender_ID");
                        sender_name = e.getString("Sender_ID");
                        message_status = e.getString("Send_Status");
                        timestamp = e.getString("Message_Date");

                        Log.i("chat_msg","msg : "+messageText);
                        ChatMessage chatMessage = new ChatMessage();

                        // Compares the server's Send_Status string with the string form of each
                        // Chat_Status constant; an unmatched status sets no status on the message.
                        if (message_status.equals(String.valueOf(Chat_Status.SENT))) {
                            chatMessage.setMessageStatus(Chat_Status.SENT);
                        } else if (message_status.equals(String.valueOf(Chat_Status.DELIVERED))) {
                            chatMessage.setMessageStatus(Chat_Status.DELIVERED);
                        } else if (message_status.equals(String.valueOf(Chat_Status.SEEN))) {
                            chatMessage.setMessageStatus(Chat_Status.SEEN);
                        }


                        chatMessage.setMessageText(messageText);

                        // isSelf is 0 for messages whose Sender_ID equals the stored user id and 1
                        // for the other participant.
                        if (senderId.equals(prefs.getUserid())) {
                            chatMessage.setIsSelf(0);
                        } else {
                            chatMessage.setIsSelf(1);
                        }
                        chatMessage.setSender_name(sender_name);
                        chatMessage.setMessageTime(timestamp);
                        messages.add(chatMessage);
                    }
                }
            } catch (Exception e) {

                Log.e("Error post", e.toString());
            }

            return responseBody;
        }

        @Override
        public void onPostExecute(String result) {

            // Dismisses the dialog this task showed; the shared progressDialog field may already
            // point at a newer load's dialog.
            taskDialog.dismiss();

            if (messages.isEmpty()) {
                chatRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {

                chatRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is made on every load because the background step may have
                // replaced the list object.
                chatAdapter = new ChatMessageListAdapter(ChatActivity.this, messages, chatRecyclerView);
                chatRecyclerView.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
            }

            // Scrolls to the last index. With 5 messages it scrolls to position 4. This branch
            // always follows the non-empty branch above, so chatAdapter is set here.
            if (messages.size() > 0) {
                chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);

                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name and returns its pixel size, or
     * 0 when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shows or hides the emoji panel as its own window over this activity. The view and its layout
     * params are made once on first show and reused afterwards.
     */
    public final void setEmojiVisible(boolean show) {
        emojiShowing = show;
        if (show) {
            if (emojiView == null) {
                emojiView = new EmojiView(this);
                emojiView.setListener(new EmojiView.Listener() {
                    @Override
                    public void onBackspace() {
                        // Backspace is sent as a key-down delete event, so the EditText removes
                        // the character before the cursor by its own key handling.
                        messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }

                    @Override
                    public void onEmojiSelected(String symbol) {

                        // Inserts at the selection end, or at 0 when there is no selection (-1).
                        // After inserting, the cursor moves past the insert: with i = 3 and an
                        // inserted length of 2, the cursor goes to 5.
                        int i = messageEditText.getSelectionEnd();

                        if (i < 0) {
                            i = 0;
                        }
                        try {
                            CharSequence localCharSequence = Emoji.replaceEmoji(symbol, messageEditText.getPaint().getFontMetricsInt(), AndroidUtilities.dp(20));
                            messageEditText.setText(messageEditText.getText().insert(i, localCharSequence));
                            int j = i + localCharSequence.length();
                            messageEditText.setSelection(j, j);
                        }catch(Exception ex ){
                            Log.e("chat", "Error showing emoji");
                        }

                    }
                });

                // The emoji panel is shown as a separate window anchored to the bottom left
                popupLayoutParams = new WindowManager.LayoutParams();
                popupLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                // The panel type is attached to this activity's window and needs its window token;
                // system window types are refused to apps.
                popupLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                popupLayoutParams.token = getWindow().getDecorView().getWindowToken();
                popupLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            if (keyboardHeight <= 0) {
                // Falls back to AndroidUtilities.dp(200) when no "kbd_height" value has been
                // stored.
                keyboardHeight = MyApplication.getInstance(this).getSharedPreferences("emoji", MODE_PRIVATE).getInt("kbd_height", AndroidUtilities.dp(200));
            }

            WindowManager wm = (WindowManager) MyApplication.getInstance(this).getSystemService(Activity.WINDOW_SERVICE);
            popupLayoutParams.height = keyboardHeight;
            // The panel spans the full display width taken from AndroidUtilities.displaySize.
            popupLayoutParams.width = AndroidUtilities.displaySize.x;

            try {
                // The view is removed first if it is already attached, because WindowManager
                // refuses to add a view that already has a parent; the add below would otherwise
                // fail.
                if (emojiView.getParent() != null) {
                    wm.removeViewImmediate(emojiView);
                }
            } catch (Exception e) {
                Log.e("chat", e.getMessage());
            }

            try {
                wm.addView(emojiView, popupLayoutParams);
            } catch (Exception e) {
                Log.e("chat", e.getMessage());
            }
        } else {
            // Hiding only removes an attached view, and emojiView is kept for reuse; failures are
            // logged.
            if (emojiView != null) {
                try {
                    if (emojiView.getParent() != null) {
                        WindowManager wm = (WindowManager) MyApplication.getInstance(this).getSystemService(Activity.WINDOW_SERVICE);
                        wm.removeViewImmediate(emojiView);
                    }
                } catch (Exception e) {
                    Log.e("chat", e.getMessage());
                }
            }
        }

    }

    /**
     * Only acts while the panel is marked as showing, so calling it again after the panel is
     * hidden does nothing.
     */
    public void hideEmojiPopup() {
        if (emojiShowing) {
            setEmojiVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it asks for confirmation first.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up button shows the same exit confirmation as Back. The superclass is
            // still called afterwards and its result returned.
            case android.R.id.home: {
                showExitDialog();
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}
