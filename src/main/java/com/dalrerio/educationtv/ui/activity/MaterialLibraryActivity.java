/*
 * Hosts a tabbed library of materials in which every tab is a MaterialLibraryListFragment. All
 * tabs share the "status" extra and differ only in their "type" argument. The title bar text and
 * the status both come from the launching intent. Video playback follows the activity's lifecycle
 * and gets the first chance at back presses.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.presenter.MaterialLibraryListPresenter;
import com.dalrerio.educationtv.ui.adapter.ViewPagerAdapter;
import com.dalrerio.educationtv.ui.fragment.MaterialLibraryListFragment;

public class MaterialLibraryActivity extends BaseActivity {
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;

	/**
	 * Puts the "status" and "title" extras that initViewData and addMaterialLibraryFragment read.
	 */
	public static void startMaterialActivity(Context mContext,int status, String title) {
		Intent intent = new Intent(mContext, MaterialLibraryActivity.class);
		intent.putExtra("status",status);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}

	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		titleBar.setTitleText(intent.getStringExtra("title"));
		addMaterialLibraryFragment();
	}


	/**
	 * Builds four fragments with the same status and the type values "", "video", "picture" and
	 * "office", in that tab order. Each fragment gets its own Bundle.
	 */
	private void addMaterialLibraryFragment() {
		int status = getIntent().getIntExtra("status",0);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

		// Typed as BaseFragment, but it is the same fragment class as the other three tabs.
		BaseFragment<MaterialLibraryListPresenter> materialLibraryFragment = new MaterialLibraryListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("type", "");
		materialLibraryFragment.setArguments(bundle);
		viewPagerAdapter.addFragment("全部", materialLibraryFragment);

		MaterialLibraryListFragment materialLibraryFragmentVideo = new MaterialLibraryListFragment();
		Bundle bundleVideo = new Bundle();
		bundleVideo.putInt("status", status);
		bundleVideo.putString("type", "video");
		materialLibraryFragmentVideo.setArguments(bundleVideo);
		viewPagerAdapter.addFragment("视频", materialLibraryFragmentVideo);

		MaterialLibraryListFragment materialLibraryFragmentImage = new MaterialLibraryListFragment();
		Bundle bundleImage = new Bundle();
		bundleImage.putInt("status",status);
		bundleImage.putString("type", "picture");
		materialLibraryFragmentImage.setArguments(bundleImage);
		viewPagerAdapter.addFragment("图片", materialLibraryFragmentImage);

		MaterialLibraryListFragment materialLibraryFragmentFile = new MaterialLibraryListFragment();
		Bundle bundleFile = new Bundle();
		bundleFile.putInt("status",status);
		bundleFile.putString("type", "office");
		materialLibraryFragmentFile.setArguments(bundleFile);
		viewPagerAdapter.addFragment("文档", materialLibraryFragmentFile);

		viewPager.setAdapter(viewPagerAdapter);
		// The limit equals the page count, here 4, so every tab fragment stays alive while the
		// user switches tabs.
		viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
		// The tab labels come from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public Object newPersenter() {
		return null;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_material_library;
	}

	@Override
	public boolean isBindRxBus() {
		return false;
	}

	/*Jzvd界面返回按钮*/
	@Override
	public void onBackPressed() {
		// Lets the video player consume the back press first.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JZVideoPlayerStandard.goOnPlayOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JZVideoPlayerStandard.goOnPlayOnResume();
	}

	@Override
	protected void onDestroy() {
		// Releases all video players before the activity tears down.
		JZVideoPlayerStandard.releaseAllVideos();
		super.onDestroy();
	}
}
