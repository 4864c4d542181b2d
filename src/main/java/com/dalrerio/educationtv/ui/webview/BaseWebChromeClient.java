/*
 * Both callbacks pass straight through, so all full-screen state lives in the VideoImpl given at
 * construction.
 */
package com.dalrerio.educationtv.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Hands HTML5 full-screen video of the page to VideoImpl.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private VideoImpl mVideoImpl;

    /**
     * videoImpl is used unchecked on each callback, so it must not be null.
     */
    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mVideoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoImpl.onHideCustomView();
    }
}
