/*
 * Click handler built for each attachment row from the adapter, the row's item and its view
 * holder. It first asks the adapter's listener to dismiss the dialog. It then branches on the
 * adapter-wide viewType rather than on the item: 2 starts DetailsActivity with a Videos object,
 * and any other value opens MusicPlayerViewFragment over the adapter's whole attachment list.
 */
package app.crop.variety.adapter.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.adapter.CropActivityAttachmentListAdapter;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Activity_Attachment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.MusicPlayerViewFragment;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;

import java.util.ArrayList;

/**
 * Closes the attachments dialog, then opens the tapped attachment: a video (view type 2) in the
 * video detail, an audio recording (3) in the player, which goes on through the list's others.
 */
public class AttachmentItemClickListener implements View.OnClickListener {
    public final CropActivityAttachmentListAdapter adapter;
    public final Crop_Activity_Attachment attachment;
    public final RecyclerView.ViewHolder holder;

    public AttachmentItemClickListener(CropActivityAttachmentListAdapter adapter, Crop_Activity_Attachment attachment, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.mListener.onClickDismissDialog();
        Context context = adapter.context;
        if (adapter.viewType == 2) {
            // The Videos object takes only the attachment's path and title; its other fields are
            // passed as empty strings and false.
            context.startActivity(new Intent(context, DetailsActivity.class).putExtra("model_obj",
                    new Videos(attachment.getAttachmentPath(), attachment.getAttachmentTitle(), "", "", "", false)));
            return;
        }
        MusicPlayerViewFragment player = new MusicPlayerViewFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList for the bundle. position is the holder's current
        // adapter position, which is NO_POSITION (-1) if the row is being removed.
        args.putSerializable("audio_list", new ArrayList<>(adapter.attachments));
        args.putInt("position", holder.getAdapterPosition());
        player.setArguments(args);
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, player).addToBackStack(null).commit();
    }
}
