/*
 * Edits a manuscript: a title, body text and media chosen through MediaPickerActivity go through
 * one publish-or-save handler. The handler checks the input, shows a progress dialog and hands the
 * data, with the logged-in reporter's id, to ManuscriptEditPresenter. The progress dialog is
 * created once and reused; dismissLoadDialog is public so code outside this class can close it.
 * Video playback in the previewer follows the activity lifecycle, pausing, resuming and being
 * released through JZVideoPlayerStandard.
 */
package com.dalrerio.educationtv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.presenter.ManuscriptEditPresenter;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;
import com.dalrerio.educationtv.util.AndroidBug5497Workaround;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;

/**
 * 编辑稿件
 *
 */
public class ManuscriptEditActivity extends BaseActivity<ManuscriptEditPresenter> {

    @BindView(R.id.media_picker)
    MediaPickerPreviewer pickerPreviewer;

    @BindView(R.id.et_manuscript_title)
    EditText etTitle;

    @BindView(R.id.et_manuscript_content)
    EditText etContent;

    /**
     * Created on the first showLoadDialog call.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_manuscript;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        titleBar.setTitleText("编辑稿件");
    }

    @Override
    public ManuscriptEditPresenter newPersenter() {
        return new ManuscriptEditPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both buttons share onClickPublishOrSave, which tells them apart by view id.
        RxUtil.handleViewClick(findViewById(R.id.bt_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPublishOrSave(v);
            }
        });
        RxUtil.handleViewClick(findViewById(R.id.bt_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPublishOrSave(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the media picker replaces the previewer's data; a
        // cancelled pick keeps the current selection.
        if (resultCode == Activity.RESULT_OK) {
            // 媒体选择结果
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                ArrayList pickResults = data.getParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT);
                pickerPreviewer.setData(pickResults);
            }
        }
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(this);
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * A title is required, then body text or at least one media path. For example, empty text with
     * two paths passes, but empty text with null or zero paths shows a toast and sends nothing.
     */
    public void onClickPublishOrSave(View view) {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toastMessage(this, "标题不能为空");
            return;
        }
        String content = etContent.getText().toString();
        String[] paths = pickerPreviewer.getPaths();
        if (TextUtils.isEmpty(content) && (paths == null || paths.length == 0)) {
            ToastUtil.toastMessage(this, "内容或图片，视频不能都为空");
            return;
        }
        showLoadDialog();
        // The save button sends 0; any other view, meaning publish, sends 1.
        int saveOrPublish = view.getId() == R.id.bt_save ? 0 : 1;
        String userId = String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(this).getId());
        persenter.editManuscript(userId, title, content, saveOrPublish, paths);
    }

    @Override
    public void onBackPressed() {
        // A back press first leaves full-screen video; only then does the activity close.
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
        JZVideoPlayerStandard.releaseAllVideos();
        super.onDestroy();
    }
}
