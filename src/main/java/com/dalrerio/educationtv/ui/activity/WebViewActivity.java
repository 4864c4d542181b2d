/*
 * Shows a web page given by an intent title and URL inside a WebView, with a loading progress bar
 * and back navigation through the page history. If no title was passed, the page's own title is
 * shown. initViewData configures the WebView and its clients first, and only then reads the intent
 * and loads the URL. When the page asks for a file, the waiting callback is stored and a media
 * picker is opened; onActivityResult hands the chosen file back to that callback. onDestroy
 * detaches and destroys the WebView.
 */
package com.dalrerio.educationtv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件描述：包含WebViewActivity
 */

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.layout_content)
    protected LinearLayout layoutContent;
    @BindView(R.id.pb_web)
    protected ProgressBar progressBar;

    private String title;
    private String url;
    /**
     * Single-file callback kept by the openFileChooser variants and cleared once it is answered.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Multi-file callback kept by onShowFileChooser; when both callbacks are set, this one is
     * answered first.
     */
    private ValueCallback<Uri[]> uploadFiles;

    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Settings and clients are set before handleIntent, so the first load already uses them.
        initWebView();
        handleIntent(intent);
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages can run; file access is allowed
        // and the app cache is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Wide viewport together with overview mode lays pages out at their own width and then
        // fits them to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // A value of 100 hides the bar. Any lower value shows it again if hidden and
                    // sets its value, so 40 shows the bar at 40.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                KLog.i("title:" + title);
                // The page's own title is used only when the intent gave none, so a passed title
                // always wins.
                if (TextUtils.isEmpty(WebViewActivity.this.title))
                    titleBar.setTitleText(title);
            }

            // These three openFileChooser methods carry no override annotation. Each stores the
            // single-Uri callback and opens the same picker that onShowFileChooser opens.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                KLog.i("openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                KLog.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                KLog.i("test", "openFileChooser 3");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                KLog.i("test", "openFileChooser 4:" + valueCallback.toString());
                uploadFiles = valueCallback;
                openFileChooseProcess();
                // Returning true tells the WebView the callback will be answered later, here in
                // onActivityResult.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String loadUrl) {

                // Leaves every URL to the superclass's default handling.
                return super.shouldOverrideUrlLoading(webView, loadUrl);
            }
        });
    }

    private void handleIntent(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        KLog.i("url:" + url);

        // The intent title is shown right away, even when empty; onReceivedTitle may replace it
        // later.
        titleBar.setTitleText(title);

        try {
            // A failure to start the load is only logged, leaving the page blank.
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFileChooseProcess() {
        // Opens the media picker for a result, which arrives in onActivityResult under
        // REQUEST_MEDIA_PICKER.
        MediaPickerActivity.startMediaPicker(this, 0, 1, null);
    }

    /**
     * Hands the picked file to the page's waiting callback, or null when the picker was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
            Uri result = null;
            if (resultCode == RESULT_OK) {
                ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT);
                // Only the first picked item is used, turned from its file path into a file Uri.
                result = Uri.fromFile(new File(mediaList.get(0).getPath()));
            }
            // Each callback is answered once and then cleared, so the page can ask for another
            // file later.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadFiles = null;
            } else if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                uploadFile = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's own resume and pause follow the activity's lifecycle.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void back() {
        // Back first walks the page history and closes the screen only when there is nothing to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy, and the field is set to null
            // so later checks see no WebView.
            if (layoutContent != null)
                layoutContent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
