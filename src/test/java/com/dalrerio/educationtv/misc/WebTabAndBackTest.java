/*
 * Checks how the main screen divides the back key between the clap tab's web view, a full-screen
 * video player and its own press-twice-to-exit rule. Each test builds MainActivity after advancing
 * the Robolectric main-looper clock, opens tabs by clicking their views, and presses back through
 * a helper that clears the toast record first, so a null latest toast means that press showed
 * none. The web view's Robolectric shadow supplies page history and counts goBack calls. Idling
 * the looper moves the clock across the 3 s window between two presses.
 */
package com.dalrerio.educationtv.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.webview.BaseWebChromeClient;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web tab (shown to anyone not logged in as a reporter) and its back key, and the back key
 * on the main screen.
 */
public class WebTabAndBackTest extends AppTestCase {

    /** The main screen, on a clock past its first 3 s of uptime as on a device. */
    private static MainActivity startMain() {
        // Advances the main looper's clock by 3 s before the activity is created, so every back
        // press below happens at an uptime of at least 3 s, as it would on a device that has been
        // running a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the clap tab from the main screen: the web tab, with the reporter login on top. */
    private static WebView openWebTab(MainActivity main) {
        // The clap tab both switches the main screen to the web tab and starts the reporter login
        // screen over it. Idling runs the posted work, and getNextStartedActivity takes that start
        // off Robolectric's queue so later checks of started activities don't see it.
        main.findViewById(R.id.menu_tab_everybody_clap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EverybodyClapLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main.findViewById(R.id.webView);
    }

    private static void back(MainActivity main) {
        // Clearing the toast record first makes getTextOfLatestToast report only what this press
        // shows, and null when it shows nothing.
        ShadowToast.reset();
        main.onBackPressed();
    }

    @Test
    public void webTabLoadsPortalAndBackWalksItsHistoryFirst() {
        MainActivity main = startMain();
        WebView web = openWebTab(main);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://portal.example/", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // Returning false means a link inside the portal loads in this same web view, which is
        // what builds the history the back key walks below.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/a"));
        assertTrue(shadow.getWebChromeClient() instanceof BaseWebChromeClient);

        // With two history entries the shadow can go back once. The first press spends that on
        // goBack and shows no toast; the second, with one entry left, falls through to the exit
        // prompt without another goBack.
        shadow.pushEntryToHistory("http://portal.example/");
        shadow.pushEntryToHistory("http://portal.example/a");
        back(main);
        assertEquals(1, shadow.getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        back(main);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinThreeSecondsExitsEvenAfterWebTab() {
        MainActivity main = startMain();
        ShadowWebView web = shadowOf(openWebTab(main));
        web.pushEntryToHistory("http://portal.example/");
        web.pushEntryToHistory("http://portal.example/a");

        // Even with web history waiting, each other tab answers back with the exit prompt rather
        // than goBack. Idling 3001 ms after each press puts the next press just outside the 3 s
        // window, so it starts a new prompt instead of closing.
        for (int tab : new int[] {R.id.menu_tab_find, R.id.menu_tab_my, R.id.menu_tab_index}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            back(main);
            assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        }
        assertEquals(0, web.getGoBackInvocations());
        assertFalse(main.isFinishing());

        // Two presses 2900 ms apart fall inside the 3 s window, so the second shows no toast and
        // finishes the activity.
        back(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        back(main);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullScreenVideoTakesTheBackKeyFirst() {
        MainActivity main = startMain();
        // Reports an active, connected Wi-Fi network to the connectivity service before the player
        // starts.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JZVideoPlayer.startFullscreen(main, JZVideoPlayerStandard.class, server.baseUrl() + "files/video.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(cn.jzvd.R.id.jz_fullscreen_id) != null);
        // The player lets back pass for 300 ms of real time after going full screen.
        JZVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;

        // The first press only leaves full screen: the full-screen view is gone and no prompt
        // appears. The second press then reaches the main screen's own exit rule.
        back(main);
        assertNull(main.findViewById(cn.jzvd.R.id.jz_fullscreen_id));
        assertNull(ShadowToast.getTextOfLatestToast());
        back(main);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        JZVideoPlayer.releaseAllVideos();
    }
}
