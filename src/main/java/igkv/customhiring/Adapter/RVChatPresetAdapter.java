/*
 * Shows the chat's ready-made messages as tappable chips built in code, with no layout file. Each
 * chip displays a preset's title, and a tap passes that preset's message to the hosting chat
 * screen through `setPresetText`. The adapter therefore needs to be created with a `ChatActivity`
 * as its activity.
 */
package igkv.customhiring.Adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import igkv.customhiring.Chat.ChatActivity;
import igkv.customhiring.Chat.Model.PresetText;
import igkv.customhiring.R;

/** The ready messages as chips; a tap sends the chip's message. */
public class RVChatPresetAdapter extends RecyclerView.Adapter<RVChatPresetAdapter.PresetHolder> {
    public Activity activity;
    public List<PresetText> presets;

    public RVChatPresetAdapter(Activity activity, List<PresetText> presets) {
        this.activity = activity;
        this.presets = presets;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @NonNull
    @Override
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, so chips look smaller on denser screens.
        params.setMargins(8, 8, 8, 8);
        chip.setLayoutParams(params);
        chip.setPadding(24, 12, 24, 12);
        chip.setBackgroundResource(R.color.ch_chat_self);
        return new PresetHolder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetHolder holder, int position) {
        final PresetText preset = presets.get(position);
        ((TextView) holder.itemView).setText(preset.title);
        // The cast throws `ClassCastException` on tap if the adapter was given any activity other
        // than `ChatActivity`.
        holder.itemView.setOnClickListener(v -> ((ChatActivity) activity).setPresetText(preset.message));
    }

    public static class PresetHolder extends RecyclerView.ViewHolder {
        public PresetHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
