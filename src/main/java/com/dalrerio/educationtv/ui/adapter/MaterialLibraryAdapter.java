/*
 * Fills one section of a vlayout DelegateAdapter material library page, one row kind per instance:
 * a material card, a video, a picture date heading or a picture grid. The data object's type
 * depends on viewType: a MaterialMediaEntity for TYPE_ALL and TYPE_VIDEO, a String for
 * TYPE_PICTURE_DATE, and a List of MaterialMediaEntity for TYPE_PICTURE_IMAGE. onBindViewHolder
 * dispatches on the instance's type to a set method that casts data. Taps on a returned item's
 * delete area are passed to an OnClickDeleteListener set by the caller.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.util.RxUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class MaterialLibraryAdapter extends DelegateAdapter.Adapter<MaterialLibraryAdapter.MaterialLibraryViewHolder> {

    public static final int TYPE_ALL = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PICTURE_DATE = 3;
    public static final int TYPE_PICTURE_IMAGE = 4;

    private Context context;
    private LayoutHelper layoutHelper;
    private int viewCount;
    private Object data;

    private int viewType;
    /**
     * Optional; while it is null, taps on the delete area do nothing.
     */
    private OnClickDeleteListener onClickDeleteListener;

    public MaterialLibraryAdapter(Context context, LayoutHelper layoutHelper, int viewType, int viewCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.viewCount = viewCount;
    }

    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public MaterialLibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View materialView = null;
        if (viewType == TYPE_ALL) {
            materialView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_material_all_item, parent, false);
        } else if (viewType == TYPE_VIDEO) {
            materialView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_material_video_item, parent, false);
        } else if (viewType == TYPE_PICTURE_DATE) {
            materialView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_material_picture_title_item, parent, false);
        } else if (viewType == TYPE_PICTURE_IMAGE) {
            materialView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_material_picture_image_item, parent, false);
        }
        return new MaterialLibraryViewHolder(materialView);
    }

    @Override
    public void onBindViewHolder(MaterialLibraryViewHolder holder, int position) {
        // Dispatches on the instance field, so every position binds the same kind of row.
        if (viewType == TYPE_ALL) {
            setMaterialInfo(holder);
        } else if (viewType == TYPE_VIDEO) {
            setMaterialVideoInfo(holder);
        } else if (viewType == TYPE_PICTURE_DATE) {
            setMaterialPictureDateInfo(holder);
        } else if (viewType == TYPE_PICTURE_IMAGE) {
            setMaterialPictureInfo(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public int getItemViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }

    /**
     * Does not notify the adapter; the caller has to trigger a refresh for the new data and count
     * to show.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
    }

    public void setMaterialInfo(MaterialLibraryViewHolder holder) {
        KLog.i("data:" + data);
        if (null != data) {
            final MaterialMediaEntity info = (MaterialMediaEntity) data;
            KLog.i("title:" + info.getTitle());
            holder.tvMaterialTitle.setText(info.getTitle());
            holder.tvMaterialDate.setText(info.getCreateDate());
            // Status 3 shows the delete area and a red label; 1 shows a yellow label; 2, 4 and 5
            // show a green label. Any other value hides both the label and the delete area.
            int status = info.getStatus();
            if (status == 3) {//退回
                holder.layoutDelete.setVisibility(View.VISIBLE);
                holder.tvReturnState.setVisibility(View.VISIBLE);
                holder.tvReturnState.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tvReturnState.setText("已退回");

                // The listener field is read at click time, so a listener set after binding still
                // receives the event.
                holder.layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onClickDeleteListener) {
                            onClickDeleteListener.onDeleteItem(info);
                        }
                    }
                });
            } else {
                // Hiding both views first resets a recycled holder that last showed a status 3
                // row, so it does not keep that row's delete area or label.
                holder.layoutDelete.setVisibility(View.GONE);
                holder.tvReturnState.setVisibility(View.GONE);
                if(status == 1) {//待审核
                    holder.tvReturnState.setVisibility(View.VISIBLE);
                    holder.tvReturnState.setTextColor(context.getResources().getColor(R.color.colorYellow));
                    holder.tvReturnState.setText("待审核");
                } else if(status == 2 || status == 4 || status == 5) {//已采纳
                    holder.tvReturnState.setVisibility(View.VISIBLE);
                    holder.tvReturnState.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    holder.tvReturnState.setText("已采纳");
                }
            }

            RxUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the id as a string together with the current status to the detail
                    // screen.
                    MaterialDetailActivity.startMaterialDetailActivity(v.getContext(), String.valueOf(info.getId()), info.getStatus());
                }
            });
        }


    }

    public void setMaterialVideoInfo(MaterialLibraryViewHolder holder) {
        if (null != data) {
            MaterialMediaEntity info = (MaterialMediaEntity) data;
            // The heading shows the formatted creation date, not the title.
            holder.tvVideoTitle.setText(info.getCreateDateStr());
            // Sets up the player in list-window mode with an empty title. The same path is then
            // given to Glide to fill the player's thumbnail, with colorLine as the placeholder.
            holder.videoPlayer.setUp(info.getPath(),
                    JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
            GlideImageLoader.loadImage(Glide.with(context), info.getPath(), R.color.colorLine, holder.videoPlayer.thumbImageView);
        }
    }

    public void setMaterialPictureDateInfo(MaterialLibraryViewHolder holder) {
        if (null != data) {
            String dateStr = (String) data;
            holder.tvPictureTitle.setText(dateStr);
        }
    }

    /**
     * position indexes the list directly. A click collects every path in list order and opens the
     * gallery at the tapped index; for example, with 3 images, tapping position 1 sends {p0, p1,
     * p2} with start index 1.
     */
    public void setMaterialPictureInfo(MaterialLibraryViewHolder holder, final int position) {
        if (null != data) {
            final List<MaterialMediaEntity> imageList = (List<MaterialMediaEntity>) data;
            MaterialMediaEntity info = imageList.get(position);
            GlideImageLoader.loadImage(Glide.with(context), info.getPath(), R.color.colorLine, holder.ivPicture);
            holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int imageSize = imageList.size();
                    String[] imageUrls = new String[imageSize];
                    for(int i = 0; i < imageSize; i++) {
                        MaterialMediaEntity entity = imageList.get(i);
                        imageUrls[i] = entity.getPath();
                    }
                    ImageGalleryActivity.startImageGallery(context, imageUrls, position, true);
                }
            });
        }
    }

    /**
     * Looks up the child views of all four layouts; those absent from the inflated layout stay
     * null. The video heading uses the tv_news_title id.
     */
    public static final class MaterialLibraryViewHolder extends RecyclerView.ViewHolder {
        TextView tvMaterialTitle;
        TextView tvMaterialDate;
        TextView tvReturnState;
        FrameLayout layoutDelete;

        JZVideoPlayerStandard videoPlayer;
        TextView tvVideoTitle;

        TextView tvPictureTitle;

        ImageView ivPicture;

        public MaterialLibraryViewHolder(View itemView) {
            super(itemView);
            tvMaterialTitle = (TextView) itemView.findViewById(R.id.tv_material_title);
            tvMaterialDate = (TextView) itemView.findViewById(R.id.tv_material_date);
            layoutDelete = (FrameLayout) itemView.findViewById(R.id.layout_delete);

            videoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_news_title);

            tvPictureTitle = (TextView) itemView.findViewById(R.id.tv_material_picture_date);

            ivPicture = (ImageView) itemView.findViewById(R.id.iv_material_img);

            tvReturnState = (TextView) itemView.findViewById(R.id.tv_return_state);
        }
    }

    /**
     * Receives the entity of a status 3 item whose delete area was tapped.
     */
    public interface OnClickDeleteListener {
        void onDeleteItem(MaterialMediaEntity info);
    }

}
