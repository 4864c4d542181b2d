/*
 * Checks the channel screen, reached from the main screen's channel button. Once its loading
 * dialog closes, its two grids must list the first-level and second-level columns, and tapping a
 * cell must start the screen that fits that column's call type, with the expected extras. A second
 * test points requests at a path the server does not serve. It checks that the dialog still
 * closes, the screen stays open and the first grid stays empty. The helpers come from
 * HomeTestCase, and assertExtras is reused from HomeTabTest.
 */
package com.dalrerio.educationtv.home;

import static com.dalrerio.educationtv.home.HomeTabTest.assertExtras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.ChannelActivity;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;
import com.dalrerio.educationtv.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The channel screen. */
public class ChannelTest extends HomeTestCase {

    @Test
    public void channelScreenShowsFirstAndSecondLevelColumnsAndOpensThemByCallType() {
        MainActivity main = home();
        main.findViewById(R.id.iv_channel_more).performClick();
        ChannelActivity channel = next(main, ChannelActivity.class);
        assertEquals("频道", title(channel));
        // The dialog is read straight after the screen starts, so the wait below follows the
        // dialog opened for the column request.
        Dialog loading = ShadowDialog.getLatestDialog();
        GridView first = channel.findViewById(R.id.gv_channel_01);
        GridView second = channel.findViewById(R.id.gv_channel_02);
        waitFor(() -> !loading.isShowing());
        // The extra 50 ms lets the grids lay out their cells, which tap needs because it reads
        // them with getChildAt.
        idle(50);
        assertEquals("[新闻, 专题, 直播, 台内动态, 校园网]", texts(first).toString());
        assertEquals("[校园新闻, 教学视频]", texts(second).toString());

        // Each tap is followed by started, which takes the next started intent, so each assertion
        // sees only the intent from its own tap, whatever the order of positions.
        tap(first, 1);
        assertExtras(started(channel, HomeSecondActivity.class), "title", "专题", "column_id", "2");
        tap(first, 0);
        assertExtras(started(channel, HomeNewsMoreActivity.class), "column_id", "1", "column_title", "新闻");
        tap(first, 2);
        // For 直播 only the target screen type is asserted, not its extras.
        started(channel, TVLiveListActivity.class);
        tap(first, 3);
        assertExtras(started(channel, HomeEducationHotSpotActivity.class), "column_id", "4", "titletype", "台内动态");
        tap(first, 4);
        assertExtras(started(channel, WebViewActivity.class), "title", "校园网", "url", server.baseUrl() + "files/page.html");
        tap(second, 1);
        assertExtras(started(channel, HomeNewsMoreActivity.class), "column_id", "8", "column_title", "教学视频");
    }

    @Test
    public void failedRequestClosesTheLoadingDialog() {
        // Requests go under a path the server does not serve, so the column request fails.
        useServer(server.baseUrl() + "missing/");
        // The screen is started directly rather than from the main screen, so only its own request
        // goes to the failing path.
        ChannelActivity channel = start(ChannelActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(channel.isFinishing());
        assertEquals(0, ((GridView) channel.findViewById(R.id.gv_channel_01)).getCount());
    }

    /**
     * Uses the grid's child at position as the clicked view and position as both position and id,
     * so the cell must already be laid out.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
