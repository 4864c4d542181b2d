/*
 * Pages horizontally through an array of video URLs, one player per page, and opens at the page
 * whose URL matches the one passed in. startVideoGalleryActivity packs the array and the current
 * URL into the intent. initViewData reads them back and attaches the pager adapter, which builds a
 * player with a thumbnail for each page. Back presses reach the player first, and pausing the
 * screen releases all videos.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

/**
 * describe :视频播放Activity
 */
public class VideoGalleryActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private String[] videoUrls;
    private int currentPosition = 0;

    public static void startVideoGalleryActivity(Context context, String[] videoUrls, String curUrl) {
        Intent intent = new Intent(context, VideoGalleryActivity.class);
        intent.putExtra("video_urls", videoUrls);
        intent.putExtra("url", curUrl);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_video_gallery;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A missing array gives the pager zero pages, since getCount treats null as empty.
        videoUrls = intent.getStringArrayExtra("video_urls");
        String url = intent.getStringExtra("url");
        viewPager.setAdapter(new VideoGalleryAdapter());

        // The first entry equal to url selects its page; for example, a match on the third entry
        // selects item 2. With an empty url or no match, the pager stays on page 0.
        if (!TextUtils.isEmpty(url)) {
            int index = 0;
            for (String videoUrl : videoUrls) {
                if (videoUrl.equals(url)) {
                    viewPager.setCurrentItem(index);
                    return;
                }
                index += 1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so no video keeps playing
        // behind other screens.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    private class VideoGalleryAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_video_gallery_item, container, false);
            JZVideoPlayerStandard videoPlayerStandard = view.findViewById(R.id.video_view);
            // Each page plays the URL at its own position, with an empty title.
            videoPlayerStandard.setUp(videoUrls[position], JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            // The thumbnail is loaded through Glide from the same video URL into the player's
            // thumb view.
            GlideImageLoader.loadBitmap(Glide.with(container.getContext()), videoUrls[position],
                    R.color.colorLine, videoPlayerStandard.thumbImageView);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return videoUrls != null ? videoUrls.length : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            JZVideoPlayerStandard videoPlayerStandard = view.findViewById(R.id.video_view);
            // Cancels the page's thumbnail request before its view is removed.
            Glide.with(container.getContext()).clear(videoPlayerStandard.thumbImageView);
            // Pauses playback as a page is torn down, so a video scrolled out of range does not
            // keep playing.
            JZVideoPlayer.goOnPlayOnPause();
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the inflated view
            // itself as the key.
            return view == object;
        }
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public Object newPersenter() {
        return null;
    }
}
