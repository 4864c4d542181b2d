/*
 * Grid of emoji icons in seven columns that reports taps to an OnEmojiClickListener. initData must
 * run before anything shows, since it loads the default emoji list and installs the adapter. The
 * click handler from init then maps a tapped position back to its entity.
 */
package com.dalrerio.educationtv.ui.widget.emoji;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji list
 */

public class EmojiGridView extends GridView {

    private List<EmojiconEntity> datas;
    private EmojiGridAdapter adapter;

    public EmojiGridView(Context context) {
        super(context);
        // Every constructor sets seven columns, so the 97 default emoji fill 14 rows, the last
        // holding 6.
        this.setNumColumns(7);
        init();
    }


    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNumColumns(7);
        init();
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNumColumns(7);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setNumColumns(7);
        init();
    }

    private OnEmojiClickListener listener;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read at tap time, so setListener works before or after
                // initData. With no listener, taps do nothing.
                if (listener != null) {
                    // The cast depends on the adapter's getItem returning an EmojiconEntity for
                    // each position.
                    EmojiconEntity entity = (EmojiconEntity) parent.getAdapter().getItem(position);
                    listener.onEmojiClick(entity);
                }
            }
        });
    }

    public void initData() {
        datas = new ArrayList<EmojiconEntity>();
        datas = DefaultEmojiData.getDefaultEmoticons();
        adapter = new EmojiGridAdapter(this.getContext(), datas);
        this.setAdapter(adapter);
    }
}
