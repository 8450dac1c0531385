/*
 * Opens a bottom sheet with four sort options for the home product grid and sorts the fragment's
 * saleProducts list in place when one is tapped. The option views, the list, the grid adapter and
 * selectedSort all live on the fragment, so this listener shares that state with it. A tap sorts
 * the list, tells the adapter to redraw, stores the option's number in selectedSort and closes the
 * sheet. The next time the sheet opens, the stored number picks the option to colour.
 */
package ui.home.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import igkv.ehaat.Fragments.Fragment_Home;
import igkv.ehaat.Model.ProductDetailHome;
import igkv.ehaat.R;

import java.util.Collections;
import java.util.Comparator;

/**
 * The sort sheet of the home grid: price or distance, up or down. The grid's list is sorted in
 * place; the option chosen last (fragment.selectedSort, 1 to 4) is shown in red.
 */
public class SortClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public SortClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity(), R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_by);
        // Each opening inflates a fresh sheet and overwrites these fragment fields with its views.
        fragment.priceLowToHighView = dialog.findViewById(R.id.tvPriceLowToHigh);
        fragment.priceHighToLowView = dialog.findViewById(R.id.tvPriceHighToLow);
        fragment.distanceLowToHighView = dialog.findViewById(R.id.tvDistanceLowToHigh);
        fragment.distanceHighToLowView = dialog.findViewById(R.id.tvDistanceHighToLow);
        // This order fixes the numbers: 1 price ascending, 2 price descending, 3 distance
        // ascending, 4 distance descending.
        TextView[] options = {fragment.priceLowToHighView, fragment.priceHighToLowView, fragment.distanceLowToHighView, fragment.distanceHighToLowView};
        for (int i = 0; i < options.length; i++) {
            // Numbers start at 1, so position 0 becomes option 1.
            final int index = i + 1;
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Options 1 and 2 sort by price, options 3 and 4 by distance.
                    final boolean byPrice = index <= 2;
                    // Odd numbers sort up and even ones down: option 3 gives direction 1 (distance
                    // ascending), option 2 gives -1 (price descending).
                    final int direction = index % 2 == 1 ? 1 : -1;
                    Collections.sort(fragment.saleProducts, new Comparator<ProductDetailHome>() {
                        @Override
                        public int compare(ProductDetailHome x1, ProductDetailHome x2) {
                            // Each value is parsed as a double and then cut to an int, so "10.7"
                            // and "10.2" compare as equal; text that is not a number throws
                            // NumberFormatException.
                            int a = (int) Double.parseDouble(byPrice ? x1.getProductPrice() : x1.getDistance());
                            int b = (int) Double.parseDouble(byPrice ? x2.getProductPrice() : x2.getDistance());
                            // Multiplying by -1 reverses the ascending order.
                            return direction * Integer.compare(a, b);
                        }
                    });
                    // The list is sorted in place, so the adapter only needs to be told to redraw.
                    fragment.productGridAdapter.notifyDataSetChanged();
                    // Remembered on the fragment so that the next opening of the sheet can colour
                    // this option.
                    fragment.selectedSort = index;
                    dialog.dismiss();
                }
            });
        }
        dialog.findViewById(R.id.tvCloseDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Values outside 1 to 4 colour nothing and would otherwise index past the array.
        if (fragment.selectedSort >= 1 && fragment.selectedSort <= 4) {
            options[fragment.selectedSort - 1].setTextColor(Color.parseColor("#cb0212"));
        }
        dialog.show();
    }
}
