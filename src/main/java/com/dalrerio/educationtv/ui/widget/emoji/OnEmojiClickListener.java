/*
 * Callback that EmojiGridView calls with the entity of a tapped cell.
 */
package com.dalrerio.educationtv.ui.widget.emoji;

public interface OnEmojiClickListener {
    void onEmojiClick(EmojiconEntity entity);
}
