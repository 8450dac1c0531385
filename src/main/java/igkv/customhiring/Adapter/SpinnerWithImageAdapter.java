package igkv.customhiring.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import igkv.customhiring.Model.SpinnerWithImageModel;
import igkv.customhiring.R;

/** A spinner's choices: the shown one in the given layout with its image, title (tvTitle) and id (tvValue). */
public class SpinnerWithImageAdapter extends ArrayAdapter<SpinnerWithImageModel> {
    public int layoutResource;

    public SpinnerWithImageAdapter(Context context, int layoutResource, List<SpinnerWithImageModel> items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        SpinnerWithImageModel item = getItem(position);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tvValue)).setText(item.getValue());
        Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.product_preview).into((ImageView) view.findViewById(R.id.imgSpinnerIcon));
        return view;
    }
}
