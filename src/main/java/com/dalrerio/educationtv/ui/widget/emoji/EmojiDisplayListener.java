package com.dalrerio.educationtv.ui.widget.emoji;

import android.content.Context;
import android.text.Spannable;

/**
 * Emoji display listener
 */

public interface EmojiDisplayListener {
    /**
     * On display.
     *
     * @param context   the context
     * @param spannable the spannable
     * @param emojiStr    the emojiStr
     * @param start     the start
     * @param end       the end
     * @param resId   the res id
     */
    void onEmojiDisplay(Context context, Spannable spannable, String emojiStr, int start, int end, int resId);
}
