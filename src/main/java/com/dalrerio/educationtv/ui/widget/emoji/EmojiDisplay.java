package com.dalrerio.educationtv.ui.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Shows the emoji tokens of a text as their icons.
 */
public class EmojiDisplay {

    /**
     * Puts an ImageSpan of DefaultEmojiData.icons[i] over every DefaultEmojiData.emojiconText[i]
     * in text, sized to the TextView's text, and sets the result on textView. For example
     * "好[微笑]" shows "好" followed by the smile icon.
     */
    public static void displayEmoji(Context context, Spannable text, TextView textView) {
        String str = text.toString();
        int size = (int) textView.getTextSize();
        for (int i = 0; i < DefaultEmojiData.icons.length; i++) {
            String emojiStr = DefaultEmojiData.emojiconText[i];
            int start = str.indexOf(emojiStr);
            while (start != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, DefaultEmojiData.icons[i]);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), start, start + emojiStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = str.indexOf(emojiStr, start + emojiStr.length());
            }
        }
        textView.setText(text);
    }
}
