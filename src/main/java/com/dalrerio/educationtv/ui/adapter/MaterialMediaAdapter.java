/*
 * Shows a read-only grid of material media: each item loads a thumbnail from the entity's path,
 * marks videos and GIFs with badge icons, and on tap either plays the video fullscreen or opens
 * the image gallery at the tapped picture. The list given to the constructor is kept by reference
 * and read on every bind and click, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaterialMediaAdapter extends RecyclerView.Adapter<MaterialMediaAdapter.MaterialMediaViewHolder> {
    /**
     * Backing list shared with the caller; the item count, binding and click lookups all read it.
     */
    private List<MaterialMediaEntity> list;

    public MaterialMediaAdapter(List<MaterialMediaEntity> list) {
        this.list = list;
    }

    @Override
    public MaterialMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the previewer item layout and hides its delete button, since items cannot be
        // removed here.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_previewer_item,parent,false);
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        return new MaterialMediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialMediaViewHolder holder, int position) {
        MaterialMediaEntity info = list.get(position);
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),info.getPath(), R.color.colorLine,holder.ivMedia);

        // Only the exact file type "video" shows the video badge; any other value hides it.
        if ("video".equals(info.getFileType())) {
            holder.ivIsVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsVideo.setVisibility(View.GONE);
        }

        // GIF detection is by path suffix, case-insensitive, so "a/B.GIF" shows the badge.
        if (info.getPath().toLowerCase().endsWith("gif")) {
            holder.ivIsGif.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsGif.setVisibility(View.GONE);
        }
        // The listener captures this position's entity, so rebinding a recycled holder replaces it
        // with the new item's entity.
        holder.ivMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("video".equals(info.getFileType())){
                    String[] paths=getMediaPathsByType("video");
                    JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, info.getPath(), "");
                }else if("picture".equals(info.getFileType())){
                    String[] paths=getMediaPathsByType("picture");
                    // Finds the tapped picture's index among pictures only, not in the full list.
                    // For items [video, picture A, picture B], tapping B gives index 1, which
                    // matches the array handed to the gallery.
                    int index = 0;
                    for (String every : paths) {
                        if (every.equals(info.getPath())) {
                            break;
                        }
                        index++;
                    }
                    ImageGalleryActivity.startImageGallery(v.getContext(), paths, index, false);
                }
            }
        });
    }

    /**
     * Collects, in list order, the paths of entities whose file type equals the given type.
     * Returns null rather than an empty array when the list is empty or nothing matches.
     */
    private String[] getMediaPathsByType(String type){
        int size = this.list.size();
        if (size == 0) return null;

        List<String> paths = new ArrayList<>(size);
        for (MaterialMediaEntity info : this.list) {
            if (type.equals(info.getFileType())) {
                paths.add(info.getPath());
            }
        }

        if (!paths.isEmpty())
            return paths.toArray(new String[paths.size()]);

        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three image views of the item layout so binding does not look them up again.
     */
    public static final class MaterialMediaViewHolder extends RecyclerView.ViewHolder{
        ImageView ivMedia;
        ImageView ivIsGif;
        ImageView ivIsVideo;

        public MaterialMediaViewHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_content);
            ivIsGif = itemView.findViewById(R.id.iv_is_gif);
            ivIsVideo = itemView.findViewById(R.id.iv_is_video);
        }
    }
}
