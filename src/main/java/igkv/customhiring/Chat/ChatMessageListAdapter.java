package igkv.customhiring.Chat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import igkv.customhiring.Chat.Model.ChatMessage;
import igkv.customhiring.R;

/** The conversation: the farmer's own messages on the right with their state, the other farmer's on the left. */
public class ChatMessageListAdapter extends RecyclerView.Adapter<ChatMessageListAdapter.MessageHolder> {
    public ChatActivity activity;
    public ArrayList<ChatMessage> messages;
    public RecyclerView recyclerView;

    public ChatMessageListAdapter(ChatActivity activity, ArrayList<ChatMessage> messages, RecyclerView recyclerView) {
        this.activity = activity;
        this.messages = messages;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ch_row_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        boolean own = message.getIsSelf() == 0;
        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
        holder.bubble.setBackgroundResource(own ? R.color.ch_chat_self : R.color.ch_chat_other);
        holder.text.setText(message.getMessageText());
        String status = own && message.getMessageStatus() != null ? "  " + STATUS_MARKS[message.getMessageStatus().ordinal()] : "";
        holder.time.setText(message.getMessageTime() + status);
    }

    /** Sent, delivered, seen. */
    public static final String[] STATUS_MARKS = {"✓", "✓✓", "✓✓ seen"};

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public View bubble;
        public TextView text, time;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            bubble = itemView.findViewById(R.id.linearBubble);
            text = itemView.findViewById(R.id.tvMessage);
            time = itemView.findViewById(R.id.tvMessageTime);
        }
    }
}
