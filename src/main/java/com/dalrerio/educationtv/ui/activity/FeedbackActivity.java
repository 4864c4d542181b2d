/*
 * Sends a feedback text, together with the cached user's id and name, to the presenter. The submit
 * button is registered through RxUtil.handleViewClick after the base class sets up its listeners.
 * A progress dialog is shown before the request, and dismissLoadDialog is public so code outside
 * this class can close it.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.UserEntity;
import com.dalrerio.educationtv.presenter.FeedbackPresenter;
import com.dalrerio.educationtv.util.RxUtil;
import com.dalrerio.educationtv.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {
    @BindView(R.id.et_feedback_content)
    EditText etContent;

    /**
     * Created lazily and reused; it stays null until the first submit that has content.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("意见反馈");
    }

    @Override
    public FeedbackPresenter newPersenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void setEventListener() {
        // The base class registers its listeners first, then the submit button is added.
        super.setEventListener();
        RxUtil.handleViewClick(findViewById(R.id.bt_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitFeedback(v);
            }
        });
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
     * The only check is that the text is not empty, so whitespace-only feedback is sent. The
     * dialog is shown before the user data is read from the cache.
     */
    public void onSubmitFeedback(View view) {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(this, "请输入反馈意见");
            return;
        }

        showLoadDialog();

        // Requires a cached user: if the result were null, the next line would throw while the
        // dialog is already showing.
        UserEntity user = AppUserCacheInfo.getUserInfo(FeedbackActivity.this);
        // Converts the id to its decimal text, so an id of 42 is sent as "42".
        String userId = String.valueOf(user.getId());
        String userName = user.getUserName();

        persenter.submitFeedback(userId, userName, content);
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }
}
