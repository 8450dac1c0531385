package igkv.customhiring.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.Database.DB_DatabaseHandler;
import igkv.customhiring.Database.LoadingTaskAllValue;
import igkv.customhiring.Fragments.DeliveryPerson.Fragment_Delivery_Product_Dashboard;
import igkv.customhiring.Fragments.Farmer.Fragment_Request_For_Product_Stage;
import igkv.customhiring.Fragments.Farmer.Fragment_Wishlist;
import igkv.customhiring.Fragments.Farmer.Fragment_Your_Orders;
import igkv.customhiring.Fragments.Farmer.Fragment_Your_Product_List;
import igkv.customhiring.Fragments.Fragment_Home;
import igkv.customhiring.Fragments.Fragment_Profile;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CommonFunctions;
import igkv.customhiring.Utils.Constants;

/**
 * Custom Hiring's home: Fragment_Home in frameContainer (or the farmer's own products when started
 * with show_my_product="1"), and a menu that reaches each screen of the section.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_home);
        if (new DB_DatabaseHandler(this).getLanguageCount() == 0) {
            new LoadingTaskAllValue(null, () -> { }, this, null, null, null).execute(Constants.WEB_SERVICE_URL + "/GetLanguageList");
        }
        if (savedInstanceState == null) {
            boolean myProducts = "1".equals(getIntent().getStringExtra("show_my_product"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, myProducts ? new Fragment_Your_Product_List() : new Fragment_Home()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ch_menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ch_nav_home) {
            getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new Fragment_Home()).commit();
            return true;
        }
        if (id == R.id.ch_nav_search) {
            startActivity(new Intent(this, ProductSearchActivity.class));
            return true;
        }
        Fragment fragment = null;
        if (id == R.id.ch_nav_wishlist) {
            fragment = new Fragment_Wishlist();
        } else if (id == R.id.ch_nav_orders) {
            fragment = new Fragment_Your_Orders();
        } else if (id == R.id.ch_nav_your_products) {
            fragment = new Fragment_Your_Product_List();
        } else if (id == R.id.ch_nav_requests) {
            fragment = new Fragment_Request_For_Product_Stage();
        } else if (id == R.id.ch_nav_delivery) {
            fragment = new Fragment_Delivery_Product_Dashboard();
        } else if (id == R.id.ch_nav_profile) {
            fragment = new Fragment_Profile();
        } else if (id != R.id.ch_nav_post_ad) {
            return super.onOptionsItemSelected(item);
        }
        if (!new AppPreferences(this).isLoggedIn()) {
            new CommonFunctions().askToLogin(this);
        } else if (fragment == null) {
            startActivity(new Intent(this, PostNewAddRentActivity.class));
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
        }
        return true;
    }
}
