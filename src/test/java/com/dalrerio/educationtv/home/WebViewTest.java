/*
 * Checks the web page screen. Opened from the home 校园网 row, it loads the page from the test server
 * and shows the chrome client's progress in a bar that hides at 100. It goes back through the page
 * history before finishing. A second test drives a page's file input: the screen starts the media
 * picker for one file and passes the picked path back as a file Uri, or passes null when the
 * picker is cancelled.
 */
package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The web page screen. */
public class WebViewTest extends HomeTestCase {

    @Test
    public void homeRowOpensItsWebPageWithProgressAndBackThroughHistory() {
        MainActivity main = home();
        row(list(main), "校园网").performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("校园网", title(web));
        WebView page = web.findViewById(R.id.webView);
        String url = server.baseUrl() + "files/page.html";
        // The shadow records the last URL loaded, which confirms the screen loaded the url extra.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // The chrome client is taken from the shadow so that progress and file requests can be fed
        // to it directly.
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        ProgressBar progress = web.findViewById(R.id.pb_web);
        // Below 100 the bar is visible and shows the value; at 100 it becomes GONE.
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries let the first back press go back once, leaving the screen open; the
        // second finds no history and finishes it.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(url + "#next");
        web.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fileInputGetsThePickedFileOrAnEmptyAnswerWhenCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "校园网").putExtra("url", server.baseUrl() + "files/page.html");
        WebViewActivity web = start(WebViewActivity.class, intent);
        WebView page = web.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();

        // answers::add stands as the page's callback and records each answer it gets; the chooser
        // parameters are null.
        chrome.onShowFileChooser(page, answers::add, null);
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for a result under its request code and limited to one file.
        assertEquals(MediaPickerActivity.REQUEST_MEDIA_PICKER, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra(MediaPickerActivity.MEDIA_PICKER_MAXCOUNT, 0));
        MediaEntity picked = new MediaEntity();
        picked.setPath("/sdcard/DCIM/photo.jpg");
        // The result reuses the picker's intent and adds the picked entity, as the picker's answer
        // would carry it.
        Intent result = new Intent(picker.intent)
                .putParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT, new ArrayList<>(Collections.singletonList(picked)));
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals(1, answers.size());
        // The picked path reaches the callback as a one-element array holding its file Uri.
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/DCIM/photo.jpg"))}, answers.get(0));

        chrome.onShowFileChooser(page, answers::add, null);
        picker = shadowOf(web).getNextStartedActivityForResult();
        // A cancel with no data still gives the callback exactly one answer, and that answer is
        // null.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
