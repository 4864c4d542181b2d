/*
 * Plain mutable holder for one emoji: a drawable id, its text code, an int value and a remote
 * string. No field is checked or defaulted beyond Java's 0 and null.
 */
package com.dalrerio.educationtv.ui.widget.emoji;

public class EmojiconEntity {
    private int resId, value;
    private String remote, emojiStr;

    public int getResId() {
        return resId;
    }

    public String getRemote() {
        return remote;
    }

    public int getValue() {
        return value;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setEmojiStr(String emojiStr) {
        this.emojiStr = emojiStr;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }
}
