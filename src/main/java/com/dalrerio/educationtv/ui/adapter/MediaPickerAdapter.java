/*
 * Backs the media picker grid. The caller fills the list with setPhoto or addPhoto, and each item
 * is drawn as a camera placeholder, a photo or a video according to getItemViewType. An entity
 * with id 0 is the placeholder: it gets the camera layout and no data is bound to it. Other
 * entities show a selection check and mask, a GIF or video badge, and a thumbnail. Taps are
 * forwarded by position to the listener, and updateItem redraws a single position; setPhoto and
 * addPhoto do not notify the adapter themselves.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends RecyclerView.Adapter<MediaPickerAdapter.MediaPickerViewHolder> {
    /**
     * Owned list; setPhoto copies into it, so later changes to the caller's list are not seen.
     */
    private List<MediaEntity> data;
    private OnClickRecyclerViewItemListener onClickItemListener;

    public MediaPickerAdapter() {
        data = new ArrayList<>();
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public MediaPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // -1 is what getItemViewType returns for the id-0 placeholder; every other type uses the
        // picker item layout.
        if (viewType == -1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_picker_camera_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_picker_item, parent, false);
        }
        return new MediaPickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaPickerViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        MediaEntity info = data.get(position);
        // 拍照占位项（id 为 0）无需绑定数据
        if (info.getId() != 0) {
            // 选中状态
            holder.mCheckView.setSelected(info.isSelect());
            holder.mMaskView.setVisibility(info.isSelect() ? View.VISIBLE : View.GONE);

            // Media type 0 is drawn as a photo; any other type takes the video branch.
            if (itemType == 0) {
                // 照片
                holder.mGifMask.setVisibility(info.getPath().toLowerCase().endsWith("gif") ? View.VISIBLE : View.GONE);
                holder.ivIsVideo.setVisibility(View.GONE);
            } else {
                // 视频
                holder.mGifMask.setVisibility(View.GONE);
                holder.ivIsVideo.setVisibility(View.VISIBLE);
            }

            // 加载图片
            GlideImageLoader.loadBitmap(Glide.with(holder.itemView.getContext()), info.getPath(), R.color.colorLine, holder.mImageView);
        }

        // The listener is attached only if it was set before binding. The click reports the
        // position this holder was bound at.
        if (onClickItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        MediaEntity info = data.get(position);
        if (info.getId() == 0) {
            return -1;
        } else {
            return info.getMediaType();
        }
    }

    /**
     * Replaces the contents with the given elements; the caller must notify the adapter to redraw.
     */
    public void setPhoto(List<MediaEntity> photos) {
        data.clear();
        data.addAll(photos);
    }

    /**
     * Inserts at index and shifts later items; index must be between 0 and the current size.
     */
    public void addPhoto(int index, MediaEntity info) {
        data.add(index, info);
    }

    public MediaEntity getPhoto(int position) {
        return data.get(position);
    }

    /**
     * Notifies only for positions below the item count; a position at or beyond it is ignored.
     */
    public void updateItem(int position) {
        if (getItemCount() > position) {
            this.notifyItemChanged(position);
        }
    }

    public static final class MediaPickerViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        ImageView mGifMask;
        ImageView ivIsVideo;
        ImageView mCheckView;
        View mMaskView;

        public MediaPickerViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv_image);
            mCheckView = (ImageView) view.findViewById(R.id.cb_selected);
            mMaskView = view.findViewById(R.id.lay_mask);
            mGifMask = (ImageView) view.findViewById(R.id.iv_is_gif);
            ivIsVideo = (ImageView) view.findViewById(R.id.iv_is_video);
        }
    }
}
