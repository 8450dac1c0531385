/*
 * Opens a bottom-sheet dialog with four sort options for the home screen's product list and a
 * close button. Each option sorts fragment.products in place with its own comparator on the parsed
 * price or distance, asks the adapter to redraw, closes the dialog and records its number, 1 to 4,
 * in fragment.selectedSort. The dialog and its views are built afresh on each click, and the
 * option recorded last is highlighted before the dialog is shown, so the highlight reflects the
 * previous choice.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import igkv.customhiring.Fragments.Fragment_Home;
import igkv.customhiring.Model.ProductDetailHome;
import igkv.customhiring.R;

import java.util.Collections;
import java.util.Comparator;

public class SortDialogClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public SortDialogClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built for each click, so no listener or colour from an earlier opening
        // carries over.
        final BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity(), R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ch_dialog_sort_by);
        // The option views are stored on the fragment, replacing those of any earlier dialog; the
        // listeners and the highlight switch below use these fresh references.
        fragment.priceLowToHighView = dialog.findViewById(R.id.tvPriceLowToHigh);
        fragment.priceHighToLowView = dialog.findViewById(R.id.tvPriceHighToLow);
        fragment.distanceLowToHighView = dialog.findViewById(R.id.tvDistanceLowToHigh);
        fragment.distanceHighToLowView = dialog.findViewById(R.id.tvDistanceHighToLow);
        TextView tvCloseDialog = (TextView) dialog.findViewById(R.id.tvCloseDialog);

        fragment.priceLowToHighView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts by price, lowest first. selectedSort 1 records this choice for
                // highlighting.
                Collections.sort(fragment.products, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ProductDetailHome x1 = (ProductDetailHome) o1;
                        ProductDetailHome x2 = (ProductDetailHome) o2;
                        // Text that is not a number makes parseDouble throw, and the sort stops.
                        double sComp = Double.parseDouble(x1.getProductPrice());
                        double sComp2 = Double.parseDouble(x2.getProductPrice());

                        // Example: prices "150" and "90.5" parse to 150.0 and 90.5, this branch
                        // returns 1, and 90.5 moves ahead. Equal prices return 0, and
                        // Collections.sort is stable, so such items keep their previous relative
                        // order.
                        if (sComp > sComp2) {
                            return 1;

                        } else if (sComp < sComp2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                // The list was reordered in place, so the adapter is told to rebind every row.
                fragment.productAdapter.notifyDataSetChanged();
                dialog.dismiss();
                // selectedSort is read only when the dialog next opens, so setting it after
                // dismiss still takes effect.
                fragment.selectedSort = 1;
            }
        });
        fragment.priceHighToLowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts by price, highest first, by returning the opposite signs of the option
                // above. selectedSort 2 records this choice.
                Collections.sort(fragment.products, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ProductDetailHome x1 = (ProductDetailHome) o1;
                        ProductDetailHome x2 = (ProductDetailHome) o2;
                        double sComp = Double.parseDouble(x1.getProductPrice());
                        double sComp2 = Double.parseDouble(x2.getProductPrice());

                        // Example: for "150" and "90.5" this returns -1, so 150 comes first.
                        if (sComp > sComp2) {
                            return -1;

                        } else if (sComp < sComp2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                fragment.productAdapter.notifyDataSetChanged();
                dialog.dismiss();
                fragment.selectedSort = 2;
            }
        });
        fragment.distanceLowToHighView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts by distance, nearest first. selectedSort 3 records this choice.
                Collections.sort(fragment.products, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ProductDetailHome x1 = (ProductDetailHome) o1;
                        ProductDetailHome x2 = (ProductDetailHome) o2;
                        // Distances are compared as numbers, not text: "2.5" sorts before "10",
                        // while a string comparison would put "10" first because '1' precedes '2'.
                        double sComp = Double.parseDouble(x1.getDistance());
                        double sComp2 = Double.parseDouble(x2.getDistance());

                        if (sComp > sComp2) {
                            return 1;

                        } else if (sComp < sComp2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                fragment.productAdapter.notifyDataSetChanged();
                dialog.dismiss();
                fragment.selectedSort = 3;
            }
        });
        fragment.distanceHighToLowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts by distance, farthest first. selectedSort 4 records this choice.
                Collections.sort(fragment.products, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ProductDetailHome x1 = (ProductDetailHome) o1;
                        ProductDetailHome x2 = (ProductDetailHome) o2;
                        double sComp = Double.parseDouble(x1.getDistance());
                        double sComp2 = Double.parseDouble(x2.getDistance());

                        // Reversed signs again: comparing 2.5 with 10 returns 1 here, so 10 is
                        // placed first.
                        if (sComp > sComp2) {
                            return -1;

                        } else if (sComp < sComp2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                fragment.productAdapter.notifyDataSetChanged();
                dialog.dismiss();
                fragment.selectedSort = 4;
            }
        });
        tvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves both the list order and selectedSort unchanged.
                dialog.dismiss();
            }
        });

        // highlight the sort option chosen last
        switch (fragment.selectedSort) {
            // A selectedSort of 0 or any value outside 1 to 4 matches no case, so no option is
            // coloured.
            case 1:
                fragment.priceLowToHighView.setTextColor(Color.parseColor("#cb0212"));
                break;
            case 2:
                fragment.priceHighToLowView.setTextColor(Color.parseColor("#cb0212"));
                break;
            case 3:
                fragment.distanceLowToHighView.setTextColor(Color.parseColor("#cb0212"));
                break;
            case 4:
                fragment.distanceHighToLowView.setTextColor(Color.parseColor("#cb0212"));
                break;
        }

        // Colours are applied before show, so the highlighted option is already marked when the
        // sheet opens.
        dialog.show();
    }
}
