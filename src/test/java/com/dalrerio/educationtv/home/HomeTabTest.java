/*
 * Checks the home tab of the main screen against the test server's data. It covers the hot word,
 * the four shortcuts, the banner and the three groups with their one-column or two-column layouts.
 * It also checks that header buttons, banner pages, rows, more buttons and shortcuts each start
 * the screen their call type needs, with the right extras. A third test switches to the second
 * server and checks that a pull refresh shows its content. assertDetail and assertExtras are
 * package-visible, so the other home tests reuse them.
 */
package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.ChannelActivity;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.ui.activity.HomeSearchActivity;
import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;
import com.dalrerio.educationtv.ui.activity.WebViewActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;

/** The home tab of the main screen. */
public class HomeTabTest extends HomeTestCase {

    @Test
    public void homeTabShowsBannerShortcutsAndGroupsAndItsButtonsOpenTheirScreens() {
        MainActivity main = home();
        SwipeRefreshRecyclerView list = list(main);
        // The hot word shown here is what the search bar passes on as the keyword.
        assertEquals("开学典礼", ((TextView) main.findViewById(R.id.tv_word)).getText().toString());
        RecyclerView shortcuts = main.findViewById(R.id.rv_function);
        String[] names = {"新闻", "专题", "直播", "台内动态"};
        // The count is checked first, so an extra shortcut fails even if the first four match.
        assertEquals(names.length, shortcuts.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) item(shortcuts, i)).getText().toString());
        }
        // banner, then 新闻 (title + 5), 台内动态 (title + 3), 教学视频 (title + 3)
        assertEquals(15, count(list));
        assertTrue(texts(item(list.getRecyclerView(), 0)).contains("开学典礼"));
        assertEquals("[新闻, 更多]", texts(item(list.getRecyclerView(), 1)).toString());
        assertEquals("[台内动态, 更多]", texts(item(list.getRecyclerView(), 7)).toString());
        assertEquals("[教学视频, 更多]", texts(item(list.getRecyclerView(), 11)).toString());
        // An item narrower than half the list means two items per row, as in the 新闻 group; the
        // wider 台里例会 item means one item per row.
        int width = list.getRecyclerView().getWidth();
        assertTrue("two columns", row(list, "科技节展示").getWidth() < width / 2);
        assertTrue("one column", row(list, "台里例会").getWidth() > width / 2);

        // Each click goes through the local click helper, so the debounce has passed before the
        // next header button is pressed.
        click(main, R.id.iv_channel_more);
        started(main, ChannelActivity.class);
        click(main, R.id.layout_search);
        assertEquals("开学典礼", started(main, HomeSearchActivity.class).getStringExtra("keyword"));
        // The watch-record button needs a logged-in user: without one it opens LoginActivity, and
        // after loginUser it opens UserWatchRecordActivity.
        click(main, R.id.iv_arrow_time);
        started(main, LoginActivity.class);
        loginUser(USER);
        click(main, R.id.iv_arrow_time);
        started(main, UserWatchRecordActivity.class);
    }

    @Test
    public void newsBannerGroupAndShortcutTapsOpenByCallType() {
        MainActivity main = home();
        SwipeRefreshRecyclerView list = list(main);
        // Banner page 0 is news 101 of column 1 with content type 1, while the 新闻 group item 科技节展示
        // below has content type 2.
        bannerPage(list, 0, "开学典礼").performClick();
        assertDetail(started(main, TVNewsDetailActivity.class), "101", "1", 1);
        row(list, "科技节展示").performClick();
        assertDetail(started(main, TVNewsDetailActivity.class), "104", "1", 2);
        // 台里例会 belongs to column 4, so its detail carries column 4 and content type 2.
        row(list, "台里例会").performClick();
        assertDetail(started(main, TVNewsDetailActivity.class), "201", "4", 2);
        // This row links to column 7 and so opens that column's more-list instead of a news
        // detail.
        row(list, "校园新闻").performClick();
        assertExtras(started(main, HomeNewsMoreActivity.class), "column_id", "7", "column_title", "校园新闻");
        row(list, "校园网").performClick();
        assertExtras(started(main, WebViewActivity.class), "title", "校园网", "url", server.baseUrl() + "files/page.html");

        // More buttons differ by group: 新闻 opens the more-list with its column id and title, while
        // 台内动态 opens the hot-spot list with its name as titletype.
        row(list, "新闻").findViewById(R.id.tv_news_more).performClick();
        assertExtras(started(main, HomeNewsMoreActivity.class), "column_id", "1", "column_title", "新闻");
        row(list, "台内动态").findViewById(R.id.tv_news_more).performClick();
        assertExtras(started(main, HomeEducationHotSpotActivity.class), "column_id", "4", "titletype", "台内动态");

        RecyclerView shortcuts = main.findViewById(R.id.rv_function);
        item(shortcuts, 0).performClick();
        assertExtras(started(main, HomeNewsMoreActivity.class), "column_id", "1", "column_title", "新闻");
        item(shortcuts, 1).performClick();
        assertExtras(started(main, HomeSecondActivity.class), "title", "专题", "column_id", "2");
        item(shortcuts, 2).performClick();
        started(main, TVLiveListActivity.class);
        item(shortcuts, 3).performClick();
        // The shortcut passes an empty titletype, unlike the group's more button, which passes the
        // column name.
        assertExtras(started(main, HomeEducationHotSpotActivity.class), "column_id", "4", "titletype", "");
    }

    @Test
    public void pullToRefreshShowsTheNewContent() throws Exception {
        MainActivity main = home();
        SwipeRefreshRecyclerView list = list(main);
        // Finding an old row first confirms that the first server's content was shown before the
        // switch.
        row(list, "科技节展示");
        useOtherServer();
        pull(list);
        // The second server's data yields three rows: the first holds 动态1 and the third 动态3.
        waitFor(() -> count(list) == 3);
        assertFalse(refreshing(list));
        assertEquals("动态1", ((TextView) main.findViewById(R.id.tv_word)).getText().toString());
        assertTrue(texts(item(list.getRecyclerView(), 0)).contains("动态1"));
        assertTrue(texts(item(list.getRecyclerView(), 2)).contains("动态3"));
        // The second server has only two first-level columns, so the shortcuts drop from four to
        // two.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_function)).getAdapter().getItemCount());
    }

    /** A click on a header button; idling lets its debounce (shared by all bound views) pass. */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertDetail(Intent intent, String id, String columnId, int contentType) {
        assertExtras(intent, "id", id, "column_id", columnId);
        // The default of -1 makes a missing content_type fail instead of matching 0.
        assertEquals(contentType, intent.getIntExtra("content_type", -1));
    }

    static void assertExtras(Intent intent, String key1, String value1, String key2, String value2) {
        // Both values are read as string extras, so a missing key or an extra of another type
        // gives null and fails the check.
        assertEquals(value1, intent.getStringExtra(key1));
        assertEquals(value2, intent.getStringExtra(key2));
    }
}
