/*
 * Feeds a list of emoji entities to a grid: the count and the items come straight from the list,
 * and each cell is an ImageView that is reused through convertView. The list is kept by reference,
 * not copied.
 */
package com.dalrerio.educationtv.ui.widget.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrerio.educationtv.util.DensityUtil;

import java.util.List;

/**
 * Emoji grid cells: one ImageView per entity, showing its icon.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<EmojiconEntity> datas;

    public EmojiGridAdapter(Context context, List<EmojiconEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * EmojiGridView casts this to EmojiconEntity on a click.
     */
    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is unchecked, but this method returns only ImageViews, so a recycled view is
        // always one of them.
        ImageView imageView = (ImageView) convertView;
        // Size, padding and scale type are set only on a new view. A reused view keeps them, so
        // only its image is changed below.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40)));
            int padding = DensityUtil.dip2px(context, 6);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(datas.get(position).getResId());
        return imageView;
    }
}
