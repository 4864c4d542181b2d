/*
 * Builds one banner page for ConvenientBanner. createView inflates layout_home_banner_item and
 * keeps it in contentView, and UpdateUI then fills that view's image and title from a
 * HomeContentEntity. UpdateUI reads contentView, so createView must run first on the same
 * instance.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

public class HomeBannerImageAdapter implements Holder<HomeContentEntity> {
    private View contentView;

    @Override
    public View createView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_home_banner_item, null);
        return contentView;
    }

    @Override
    public void UpdateUI(Context context, final int position, HomeContentEntity bannerInfo) {
        // Looks up the child views on every update instead of caching them, so each call works
        // against the view that was created last.
        ImageView ivBannerImg = (ImageView) contentView.findViewById(R.id.iv_banner_img);
        TextView tvBannerText = (TextView) contentView.findViewById(R.id.tv_banner_text);
        GlideImageLoader.loadImage(Glide.with(context), bannerInfo.getPicturePath(), R.color.colorLine, ivBannerImg);
        tvBannerText.setText(bannerInfo.getTitle());
    }
}
