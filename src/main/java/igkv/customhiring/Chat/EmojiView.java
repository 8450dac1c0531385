package igkv.customhiring.Chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/** The emoji panel: a grid of emoji and a backspace key. */
public class EmojiView extends GridView {
    public static final String BACKSPACE = "⌫";
    public static final String[] EMOJI = {"😀", "😊", "😂", "🙂", "😍", "🤔", "😢", "😡", "👍", "👎", "🙏", "👌",
            "👋", "🤝", "💪", "🌾", "🚜", "🌧", "☀", "💰", "📞", "✅", "❌", BACKSPACE};

    public interface Listener {
        void onBackspace();

        void onEmojiSelected(String symbol);
    }

    private Listener listener;

    public EmojiView(Context context) {
        super(context);
        setNumColumns(8);
        setBackgroundColor(Color.WHITE);
        setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView != null ? (TextView) convertView : new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(24);
                text.setText(getItem(position));
                return text;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (EMOJI[position].equals(BACKSPACE)) {
                listener.onBackspace();
            } else {
                listener.onEmojiSelected(EMOJI[position]);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
