package igkv.customhiring.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import igkv.customhiring.Model.SpinnerModel;

/** A spinner's choices, each shown by its text in the given row layout (a TextView). */
public class SpinnerSimpleAdapter extends ArrayAdapter<SpinnerModel> {
    public SpinnerSimpleAdapter(Context context, int layoutResource, List<SpinnerModel> items) {
        super(context, layoutResource, items);
    }
}
