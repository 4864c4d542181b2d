package com.dalrerio.educationtv.ui.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen video over the whole activity and puts the WebView back when it ends.
 */
public class VideoImpl {

    private Activity mActivity;
    private WebView mWebView;
    /**
     * Black cover holding the video view; null while no video is full screen.
     */
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCallback;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while one is shown is refused, as WebView expects.
        if (mFullscreenContainer != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCallback = callback;
        mFullscreenContainer = new FrameLayout(mActivity);
        mFullscreenContainer.setBackgroundColor(Color.BLACK);
        mFullscreenContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFullscreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setVisibility(View.GONE);
    }

    public void onHideCustomView() {
        if (mFullscreenContainer == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setVisibility(View.VISIBLE);
        mCallback.onCustomViewHidden();
        mCallback = null;
    }
}
