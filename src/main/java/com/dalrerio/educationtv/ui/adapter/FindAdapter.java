/*
 * Shows a vertical list of video items inside a vlayout DelegateAdapter, each row holding a
 * JZVideoPlayerStandard and a title. Callers fill the list with setData, addData or clearData, and
 * each change that alters the list calls notifyDataSetChanged. On bind, each row installs the
 * player library's static user-action hook. When a start icon or thumbnail is clicked, the hook
 * looks up the clicked URL with getCurrentVideoPlayerIndex and passes that item's id to the
 * listener set through setOnClickPlayVideoListener.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.util.DensityUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends DelegateAdapter.Adapter<FindAdapter.FindViewHolder> {
    /**
     * Backing list for all rows. It is created empty in the constructor and only mutated in place,
     * so its reference never changes.
     */
    private List<HomeContentEntity> findList;
    private Context context;
    /**
     * May stay null; the start hook checks it before calling.
     */
    private OnClickPlayVideoListener onClickPlayVideoListener;

    public FindAdapter(Context context) {
        this.context = context;
        findList = new ArrayList<>();
    }

    public void setOnClickPlayVideoListener(OnClickPlayVideoListener listener) {
        onClickPlayVideoListener = listener;
    }

    /**
     * Returns the position of the first item whose attachment equals videoUrl. It returns -1
     * when nothing matches or the list is empty. videoUrl must not be null, since equals is
     * called on it.
     */
    public int getCurrentVideoPlayerIndex(String videoUrl) {
        int videoIndex = -1;
        int videoCount = findList.size();
        for (int i = 0; i < videoCount; i++) {
            String itemVideoUrl = findList.get(i).getAttachment();
            if (videoUrl.equals(itemVideoUrl)) {
                videoIndex = i;
                break;
            }
        }
        return videoIndex;
    }

    /**
     * Replaces the whole list, e.g. 5 rows followed by setData with 3 items leaves 3. A null or
     * empty argument is ignored and the old rows stay, so use clearData to empty the list.
     */
    public void setData(List<HomeContentEntity> data) {
        if (data != null && !data.isEmpty()) {
            if (!findList.isEmpty()) {
                findList.clear();
            }
            findList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows, e.g. 5 rows plus 3 items gives 8. Null or empty input changes
     * nothing and sends no notification.
     */
    public void addData(List<HomeContentEntity> data) {
        if (data != null && !data.isEmpty()) {
            findList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (!findList.isEmpty()) {
            findList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The value DensityUtil.dip2px returns for 10 is used for the left, top and right margins;
        // the bottom margin is zero.
        int margin = DensityUtil.dip2px(context, 10f);
        linearLayoutHelper.setMargin(margin, margin, margin, 0);
        return linearLayoutHelper;
    }

    @Override
    public FindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_find_item, parent, false);
        return new FindViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(FindViewHolder holder, int position) {
        final HomeContentEntity findInfo = findList.get(position);
        holder.tvNewsTitle.setText(findInfo.getTitle());
        JZVideoPlayerStandard videoPlayerStandard = holder.videoView;
        // Binds the item's attachment URL in list-window mode with an empty title. This URL is
        // what the start hook later receives and matches against the list.
        videoPlayerStandard.setUp(findInfo.getAttachment(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
        GlideImageLoader.loadImage(Glide.with(context), findInfo.getPicturePath(), R.color.colorLine, videoPlayerStandard.thumbImageView);
        // The start hook is global, so the started URL is mapped back to the row that now shows it.
        JZVideoPlayer.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                // String.valueOf turns a null URL into the text "null", so the lookup gets the
                // non-null argument that getCurrentVideoPlayerIndex requires.
                int index = getCurrentVideoPlayerIndex(String.valueOf(url));
                // Any other action type, a URL that matches no row, or a missing listener ends
                // without a callback.
                if ((type == JZUserAction.ON_CLICK_START_ICON || type == JZUserActionStandard.ON_CLICK_START_THUMB)
                        && index != -1 && onClickPlayVideoListener != null) {
                    onClickPlayVideoListener.onClickPlayVideo(String.valueOf(findList.get(index).getId()));
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(FindViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return findList.size();
    }

    public static final class FindViewHolder extends RecyclerView.ViewHolder {
        JZVideoPlayerStandard videoView;
        TextView tvNewsTitle;

        public FindViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        }
    }

    public interface OnClickPlayVideoListener {
        void onClickPlayVideo(String videoPlayerId);
    }
}
