package com.dalrerio.educationtv.ui.widget.softkeyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.emoji.EmojiGridView;
import com.dalrerio.educationtv.ui.widget.emoji.EmojiconEntity;
import com.dalrerio.educationtv.ui.widget.emoji.OnEmojiClickListener;
import com.dalrerio.educationtv.util.SoftKeyInputUtil;
import com.dalrerio.educationtv.util.ToastUtil;

/**
 * Comment input bar: a text box, an emoji button that opens an emoji panel below the bar in place
 * of the soft keyboard, and a send button.
 */
public class MessageInputView extends LinearLayout {

    private LinearLayout layoutInput;
    private EditText etMessage;
    private EmojiGridView gridEmoji;

    /**
     * Optional; without it a send only clears the box.
     */
    private OnSendTextListener onSendTextListener;

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_message_input, this, true);
        layoutInput = findViewById(R.id.layout_input);
        etMessage = findViewById(R.id.et_message);
        gridEmoji = findViewById(R.id.grid_emoji);

        gridEmoji.initData();
        gridEmoji.setListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiconEntity entity) {
                // The token, e.g. "[微笑]", goes in at the cursor (the start when there is none).
                etMessage.getText().insert(Math.max(etMessage.getSelectionStart(), 0), entity.getEmojiStr());
            }
        });
        findViewById(R.id.iv_emoji).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridEmoji.getVisibility() == VISIBLE) {
                    gridEmoji.setVisibility(GONE);
                } else {
                    SoftKeyInputUtil.closeSoftKeyboard(etMessage);
                    gridEmoji.setVisibility(VISIBLE);
                }
            }
        });
        // Typing again brings the keyboard back, so the panel makes way for it.
        etMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gridEmoji.setVisibility(GONE);
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.toastMessage(getContext(), "请输入评论内容");
                    return;
                }
                etMessage.setText("");
                SoftKeyInputUtil.closeSoftKeyboard(etMessage);
                gridEmoji.setVisibility(GONE);
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(text);
                }
            }
        });
    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    /**
     * Shows or hides the input bar; hiding it also closes the emoji panel.
     */
    public void setLayoutInputVisibility(int visibility) {
        layoutInput.setVisibility(visibility);
        if (visibility != VISIBLE) {
            gridEmoji.setVisibility(GONE);
        }
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }
}
