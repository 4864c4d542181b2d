/*
 * Shows one material's title, text and media, loaded through the presenter by id, in one of two
 * modes chosen by the "status" extra. When status is 1, the media appear in a read-only
 * four-column grid. Otherwise the title and content become editable, media show in the picker
 * previewer, and delete, save and publish actions are offered. The fields materialId, mediaList
 * and mediaModel carry state from setMaterialInfo and onDeleteItem into the later delete and save
 * requests. A shared progress dialog covers each presenter request and is closed through
 * dismissLoadDialog.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.MaterialEntity;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.presenter.MaterialDetailPresenter;
import com.dalrerio.educationtv.ui.adapter.MaterialMediaAdapter;
import com.dalrerio.educationtv.ui.adapter.MediaPickerPreviewAdapter;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;
import com.dalrerio.educationtv.ui.widget.SpaceGridItemDecoration;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the previewer's delete listener, so each delete tap in the picker previewer arrives
 * at onDeleteItem.
 */
public class MaterialDetailActivity extends BaseActivity<MaterialDetailPresenter>
		implements MediaPickerPreviewAdapter.OnDeleteListener {

	@BindView(R.id.et_manuscript_title)
	AppCompatEditText etMaterialTitle;
	@BindView(R.id.et_manuscript_content)
	AppCompatEditText etMaterialContent;
	@BindView(R.id.media_picker)
	MediaPickerPreviewer pickerPreviewer;
	@BindView(R.id.rv_media)
	RecyclerView rvMedia;
	@BindView(R.id.bt_publish)
	Button btPublish;
	@BindView(R.id.bt_save)
	Button btSave;

	/**
	 * Set only in editable mode, from the loaded entity's id; it stays null in read-only mode, so
	 * delete and save then pass null.
	 */
	private String materialId = null;
	/**
	 * Kept only in editable mode; it maps preview paths back to server media entities for
	 * attachment deletion.
	 */
	private List<MaterialMediaEntity> mediaList = null;
	/**
	 * Read from the intent; 1 selects read-only display, and any other value selects editing.
	 */
	private int status = 0;
	/**
	 * Last item whose deletion was requested, so deleteMediaItem can later drop it from the
	 * previewer.
	 */
	private MediaPickerPreviewAdapter.MediaModel mediaModel = null;
	private MProgressDialog loadDialog = null;

	/**
	 * Puts "id" and "status" extras, which initViewData reads back under the same keys.
	 */
	public static void startMaterialDetailActivity(Context mContext, String id, int status) {
		Intent intent = new Intent(mContext, MaterialDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("status", status);
		mContext.startActivity(intent);
	}

	@Override
	public void initViewData(Intent intent, Bundle savedInstanceState) {
		AndroidBug5497Workaround.assistActivity(this);
		titleBar.setTitleText("素材详情");
		pickerPreviewer.setOnDeleteListener(this);
		// The material is requested before status is read from the intent.
		persenter.getMaterialInfo(intent.getStringExtra("id"));
		status = intent.getIntExtra("status", 0);
		KLog.i("status:" + status);
		if (status == 1) {
			rvMedia.setVisibility(View.VISIBLE);
			pickerPreviewer.setVisibility(View.GONE);
			// Read-only mode: a four-column grid with 4dp spacing converted to pixels for the
			// current density.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
			rvMedia.setLayoutManager(gridLayoutManager);
			rvMedia.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
			rvMedia.addItemDecoration(new SpaceGridItemDecoration(DensityUtil.dip2px(this, 4)));
		} else {
			rvMedia.setVisibility(View.GONE);
			pickerPreviewer.setVisibility(View.VISIBLE);
			// Editable mode only: the delete icon in the title bar leads to onClickRightMenu.
			titleBar.setRightImageResource(R.mipmap.ic_white_delete);
		}
	}

	@Override
	public MaterialDetailPresenter newPersenter() {
		return new MaterialDetailPresenter();
	}

	@OnClick(R.id.layout_right_menu)
	public void onClickRightMenu(View view) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage("确定是否删除？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLoadDialog();
						persenter.deleteMaterial(materialId, status);
					}
				}).setNegativeButton("取消", null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Creates the dialog on first use and reuses it on later calls.
	 */
	public void showLoadDialog() {
		if (loadDialog == null) {
			loadDialog = new MProgressDialog(this);
		}
		loadDialog.showNoText();
	}

	/**
	 * Does nothing if the dialog was never created.
	 */
	public void dismissLoadDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	/**
	 * Removes the item remembered by onDeleteItem, and does nothing if no deletion was ever
	 * requested.
	 */
	public void deleteMediaItem() {
		if (mediaModel != null) {
			pickerPreviewer.deleteMediaItem(mediaModel);
		}
	}

	/**
	 * Fills the title and content and puts the cursor at the end of each. In editable mode it also
	 * enables editing, shows both buttons and records materialId. Media go to a grid adapter when
	 * status is 1, or are stored and handed to the previewer otherwise. A null or empty media list
	 * leaves both media views untouched.
	 */
	public void setMaterialInfo(MaterialEntity materialEntity, List<MaterialMediaEntity> mediaList) {
		if (materialEntity != null) {
			etMaterialTitle.setText(materialEntity.getTitle());
			// The title is used without a null check, unlike the content below, which is checked
			// with isEmpty before setSelection.
			etMaterialTitle.setSelection(materialEntity.getTitle().length());
			etMaterialContent.setText(materialEntity.getContentStr());
			if (!TextUtils.isEmpty(materialEntity.getContentStr())) {
				etMaterialContent.setSelection(materialEntity.getContentStr().length());
			}
			if (status != 1) {
				etMaterialTitle.setEnabled(true);
				etMaterialContent.setEnabled(true);
				btPublish.setVisibility(View.VISIBLE);
				btSave.setVisibility(View.VISIBLE);
				materialId = String.valueOf(materialEntity.getId());
			}
		}
		if (mediaList != null && !mediaList.isEmpty()) {
			if (status == 1) {      //只读显示
				MaterialMediaAdapter materialMediaAdapter = new MaterialMediaAdapter(mediaList);
				rvMedia.setAdapter(materialMediaAdapter);
			} else {
				this.mediaList = mediaList;
				pickerPreviewer.setMaterialMediaData(mediaList);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
			ArrayList stringArrayListExtra = data.getParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT);
			pickerPreviewer.setData(stringArrayListExtra);
		}
	}

	/**
	 * Linear search that returns the first entity whose path equals the given one. It returns null
	 * when mediaList is null or empty, or when nothing matches, for example a file just picked
	 * locally that is not among the loaded server media.
	 */
	public MaterialMediaEntity getMaterialMediaByPath(String path) {
		if (mediaList != null && !mediaList.isEmpty()) {
			for (MaterialMediaEntity mediaEntity : mediaList) {
				if (mediaEntity.getPath().equals(path)) {
					return mediaEntity;
				}
			}
		}
		return null;
	}

	@Override
	public void onDeleteItem(MediaPickerPreviewAdapter.MediaModel mediaModel) {
		this.mediaModel = mediaModel;
		MaterialMediaEntity materialMediaEntity = getMaterialMediaByPath(mediaModel.getPath());
		if (materialMediaEntity != null) {
			showLoadDialog();
			persenter.deleteAttachFile(String.valueOf(materialMediaEntity.getId()));
		}
	}

	/**
	 * Null until setMaterialInfo has run in editable mode.
	 */
	public String getMaterialId() {
		return materialId;
	}

	@OnClick({R.id.bt_publish, R.id.bt_save})
	public void onClickPublishOrSave(View view) {
		String title = etMaterialTitle.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.toastMessage(this, "标题不能为空");
			return;
		}
		String contentStr = etMaterialContent.getText().toString();
		String[] localPaths = pickerPreviewer.getLocalPaths();   //本地的获取
		String[] paths = pickerPreviewer.getPaths();
		if (TextUtils.isEmpty(contentStr) && (paths == null || paths.length == 0)) {
			ToastUtil.toastMessage(this, "内容或图片，视频不能都为空");
			return;
		}
		showLoadDialog();
		// The save button sends type 0, and the publish button sends type 1.
		int saveType = view.getId() == R.id.bt_save ? 0 : 1;
		// The publisher id comes from the cached user info.
		String publisherId = String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(this).getId());
		persenter.saveMaterial(publisherId, materialId, title, contentStr, saveType, localPaths);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_material_detail;
	}

	@Override
	public boolean isBindRxBus() {
		return false;
	}

	/*Jzvd界面返回按钮*/
	@Override
	public void onBackPressed() {
		// The video player gets the first chance at the back press; the activity handles it only
		// if the player does not consume it.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses video playback together with the activity.
		JZVideoPlayerStandard.goOnPlayOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes video playback when the activity returns.
		JZVideoPlayerStandard.goOnPlayOnResume();
	}

	@Override
	protected void onDestroy() {
		// Releases all video players before the activity tears down.
		JZVideoPlayerStandard.releaseAllVideos();
		super.onDestroy();
	}
}
