package igkv.customhiring.Chat;

import android.graphics.Paint;

/** Emoji in text; the system font draws them, so the text is kept as it is. */
public class Emoji {
    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, int size) {
        return text;
    }
}
