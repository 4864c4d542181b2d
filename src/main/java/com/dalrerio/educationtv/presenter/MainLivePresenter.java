/*
 * Fetches the TV live listing and gives the fragment one combined list. Preview entries come first
 * and live entries follow, and a null or empty part is skipped, so the fragment always receives a
 * list, which may be empty. Loading completes on success and on failure of this request.
 */
package com.dalrerio.educationtv.presenter;

import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.fragment.MainLiveFragment;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MainLivePresenter extends BasePresenter<MainLiveFragment> implements ResponseCallback {
    private int REQUEST_DATA = 1;

    public void getTVLiveList() {
        HttpServiceApi.getLiveList(this, REQUEST_DATA, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_DATA) {
            getV().setLoadComplete();
            TVLiveEntity.ResponseDATA data = (TVLiveEntity.ResponseDATA) t;
            List<TVLiveEntity> list = new ArrayList<>();
            // The null and empty checks let either part be absent. For example, 2 previews and no
            // living list give a list of 2.
            if (data.getPreviewList() != null && !data.getPreviewList().isEmpty()) {
                list.addAll(data.getPreviewList());
            }
            if (data.getLivingList() != null && !data.getLivingList().isEmpty()) {
                list.addAll(data.getLivingList());
            }
            getV().setTVLiveList(list);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == REQUEST_DATA) {
            // The whole exception is passed to the toast helper here, with the activity as
            // context.
            ToastUtil.toastMessage(getV().getActivity(), e);
            getV().setLoadComplete();
        }
    }
}
