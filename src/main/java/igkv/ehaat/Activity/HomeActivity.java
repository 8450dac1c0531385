/*
 * Hosts the app's main screens in frameContainer behind a navigation drawer. onCreate wires the
 * drawer toggle, the item listener and the header's login, registration and profile buttons. On a
 * first start it loads Fragment_Home and shows a welcome message that closes after WELCOME_MILLIS.
 * onResume shows login and registration only when signed out, and profile only when signed in.
 * displaySelectedScreen maps each drawer item to a fragment swapped into the container or to an
 * activity, and items that need a sign-in show a prompt instead while signed out.
 */
package igkv.ehaat.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import app.listeners2.HomeDialogDismissClickListener;
import app.listeners2.HomeDialogDismissListener;
import app.listeners2.HomeDialogDismissRunnable;
import app.listeners2.HomeDismissClickListener;
import app.listeners2.HomeLoginClickListener;
import app.listeners2.HomeProfileClickListener;
import app.listeners2.HomeRegistrationClickListener;
import igkv.ehaat.Activity.Farmer.PostNewAddProductActivity;
import igkv.ehaat.Fragments.DeliveryPerson.Fragment_Delivery_Product_Dashboard;
import igkv.ehaat.Fragments.Farmer.Fragment_Request_For_Product_Dashboard;
import igkv.ehaat.Fragments.Farmer.Fragment_Wishlist;
import igkv.ehaat.Fragments.Farmer.Fragment_Your_Orders;
import igkv.ehaat.Fragments.Farmer.Fragment_Your_Product_List;
import igkv.ehaat.Fragments.Fragment_Home;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;

/**
 * e-Haat's home: the screens open in frameContainer, Fragment_Home first, and the drawer menu
 * reaches every e-Haat screen. Its header signs the farmer in, registers or shows the profile.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * 3000 ms, so the welcome message stays up three seconds unless it is closed earlier.
     */
    public static final int WELCOME_MILLIS = 3000;
    public AppPreferences prefs;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    /**
     * Holds the most recent sign-in prompt; each call to showLoginMessage replaces it.
     */
    public Dialog messageDialog;
    public View loginButton, registrationButton, profileButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        prefs = new AppPreferences(this);
        drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the action bar's home button, and syncState sets the indicator to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.ehaat_drawer_open, R.string.ehaat_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        loginButton = header.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new HomeLoginClickListener(this));
        registrationButton = header.findViewById(R.id.btnRegistration);
        registrationButton.setOnClickListener(new HomeRegistrationClickListener(this));
        profileButton = header.findViewById(R.id.btnProfile);
        profileButton.setOnClickListener(new HomeProfileClickListener(this));
        // After a configuration change the fragment manager restores the shown fragment, so this
        // check keeps a rotation from adding a second Fragment_Home and repeating the welcome
        // message.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new Fragment_Home()).commit();
            new HomeDialogHolder().show(prefs.getLanguage().equals("1")
                    ? "ई-हाट में आपका स्वागत है: अपनी उपज बेचें और खरीदें" : "Welcome to e-Haat: sell and buy farm produce", WELCOME_MILLIS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, not onCreate, so the header is updated again each time this screen
        // returns to view, for example after the sign-in screen closes.
        boolean loggedIn = prefs.isLoggedIn();
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        registrationButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        profileButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer: it closes the drawer when open and opens it when
        // closed.
        if (item.getItemId() == android.R.id.home) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Always returns true, so the tapped item is shown as selected.
        displaySelectedScreen(item.getItemId());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it pop the back stack
        // or leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Opens the screen of a drawer item; those of a farmer's own trade need the sign-in first. */
    public void displaySelectedScreen(int navId) {
        // needsLogin starts as true, so every item not marked otherwise is gated. For an unknown
        // id, fragment and screen both stay null, and a signed-in user sees only the drawer close.
        Fragment fragment = null;
        Class<?> screen = null;
        boolean needsLogin = true;
        switch (navId) {
            case R.id.nav_home:
                fragment = new Fragment_Home();
                needsLogin = false;
                break;
            case R.id.nav_wishlist:
                fragment = new Fragment_Wishlist();
                break;
            case R.id.nav_post_product:
                screen = PostNewAddProductActivity.class;
                break;
            case R.id.nav_your_orders:
                fragment = new Fragment_Your_Orders();
                break;
            case R.id.nav_your_products:
                fragment = new Fragment_Your_Product_List();
                break;
            case R.id.nav_requests:
                fragment = new Fragment_Request_For_Product_Dashboard();
                break;
            case R.id.nav_delivery:
                fragment = new Fragment_Delivery_Product_Dashboard();
                break;
            case R.id.nav_delivery_persons:
                screen = Delivery_Persons_List_Activity.class;
                needsLogin = false;
                break;
            case R.id.nav_map:
                screen = MapActivity.class;
                needsLogin = false;
                break;
            case R.id.nav_team:
                screen = igkv.customhiring.Activity.TeamMembersActivity.class;
                needsLogin = false;
                break;
            case R.id.nav_profile:
                fragment = new igkv.customhiring.Fragments.Fragment_Profile();
                break;
        }
        // The drawer closes on every choice, including the ones that end in the sign-in prompt.
        drawer.closeDrawer(GravityCompat.START);
        // The sign-in check runs before anything opens. For example, nav_wishlist while signed out
        // shows the prompt, and the new Fragment_Wishlist is dropped unused.
        if (needsLogin && !prefs.isLoggedIn()) {
            showLoginMessage();
        } else if (fragment != null) {
            // addToBackStack lets Back return to the previous fragment instead of leaving the
            // activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
        } else if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }

    /** Tells a signed-out farmer to sign in or register first. */
    public void showLoginMessage() {
        // Each call builds a fresh dialog rather than reusing the earlier one.
        messageDialog = new Dialog(this);
        messageDialog.setContentView(R.layout.dialog_home_message);
        ((TextView) messageDialog.findViewById(R.id.tvMessage)).setText(prefs.getLanguage().equals("1")
                ? "कृपया पहले लॉगिन या पंजीयन करें" : "Please login or register first");
        // These are the same listener classes the drawer header uses, so the prompt offers the
        // same sign-in and registration actions.
        messageDialog.findViewById(R.id.btnLogin).setOnClickListener(new HomeLoginClickListener(this));
        messageDialog.findViewById(R.id.btnRegistration).setOnClickListener(new HomeRegistrationClickListener(this));
        messageDialog.findViewById(R.id.btnClose).setOnClickListener(new HomeDismissClickListener(this));
        messageDialog.show();
    }

    /** A message that closes itself after a while, or by its close button. */
    public class HomeDialogHolder {
        /**
         * Reuses the prompt layout but hides its sign-in and registration buttons, leaving only
         * the message and the close button.
         */
        public AlertDialog show(String message, long millis) {
            View view = getLayoutInflater().inflate(R.layout.dialog_home_message, null);
            ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
            view.findViewById(R.id.btnLogin).setVisibility(View.GONE);
            view.findViewById(R.id.btnRegistration).setVisibility(View.GONE);
            AlertDialog d = new AlertDialog.Builder(HomeActivity.this).setView(view).create();
            // new Handler() binds to the calling thread's looper; here that is the main thread,
            // since show is called from onCreate.
            Handler h = new Handler();
            HomeDialogDismissRunnable r = new HomeDialogDismissRunnable(d);
            // The dismiss listener is given both the handler and the pending runnable.
            d.setOnDismissListener(new HomeDialogDismissListener(h, r));
            view.findViewById(R.id.btnClose).setOnClickListener(new HomeDialogDismissClickListener(d));
            d.show();
            // Posted after show, so the delay counts from when the message appears; with
            // WELCOME_MILLIS the runnable fires after 3000 ms.
            h.postDelayed(r, millis);
            return d;
        }
    }
}
