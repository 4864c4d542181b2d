/*
 * Lists media folders for the picker. Each item shows the folder name, its media count in
 * parentheses and a cover loaded from the album path. setPhotoFolder replaces the contents, and
 * getPhotoFolder lets the caller map a tapped position, reported to the listener, back to its
 * folder.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MediaFolderEntity;
import com.dalrerio.educationtv.ui.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerFolderAdapter extends RecyclerView.Adapter<MediaPickerFolderAdapter.MediaPickerFolderViewHolder> {
    /**
     * Owned list; setPhotoFolder copies into it, so later changes to the caller's list are not
     * seen.
     */
    private List<MediaFolderEntity> data;
    private OnClickRecyclerViewItemListener onItemListener;

    public MediaPickerFolderAdapter() {
        this.data = new ArrayList<>();
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public MediaPickerFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_picker_folder_item, parent, false);
        return new MediaPickerFolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaPickerFolderViewHolder holder, int position) {
        MediaFolderEntity info = data.get(position);
        holder.tv_name.setText(info.getName());
        // A folder holding 12 media shows "(12)".
        holder.tv_size.setText(String.format("(%s)", info.getMedias().size()));
        GlideImageLoader.loadBitmap(Glide.with(holder.itemView.getContext()), info.getAlbumPath(), R.color.colorLine,holder.iv_image);
        // The listener is attached only if it was set before binding; the click reports the bound
        // position.
        if (onItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null argument keeps the current folders instead of clearing them; the caller must notify
     * the adapter afterwards.
     */
    public final void setPhotoFolder(List<MediaFolderEntity> folders) {
        if (folders != null) {
            data.clear();
            data.addAll(folders);
        }
    }

    /**
     * The position must be in range, or List.get throws.
     */
    public MediaFolderEntity getPhotoFolder(int position) {
        return data.get(position);
    }

    public static final class MediaPickerFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_size;

        public MediaPickerFolderViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_folder);
            tv_name = (TextView) view.findViewById(R.id.tv_folder_name);
            tv_size = (TextView) view.findViewById(R.id.tv_size);
        }
    }
}
