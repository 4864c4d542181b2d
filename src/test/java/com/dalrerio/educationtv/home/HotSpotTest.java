/*
 * Checks the 台内动态 / 教育热点 list. Opened from the home group's more button, it shows column 4's four
 * items as picture rows titled with the column name, and a tap opens the news detail. Opened from
 * a shortcut against the second server, it is titled 教育热点 and mixes picture rows with text-only
 * rows. It pages 10 then 12 until the footer shows the end, and a refresh returns it to 10.
 */
package com.dalrerio.educationtv.home;

import static com.dalrerio.educationtv.home.HomeTabTest.assertDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.HomeEducationHotSpotActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;

/** The 台内动态 / 教育热点 list. */
public class HotSpotTest extends HomeTestCase {

    @Test
    public void groupMoreOpensStationNewsWhoseItemsOpenTheNews() {
        MainActivity main = home();
        row(list(main), "台内动态").findViewById(R.id.tv_news_more).performClick();
        HomeEducationHotSpotActivity hotSpot = next(main, HomeEducationHotSpotActivity.class);
        assertEquals("台内动态", title(hotSpot));
        SwipeRefreshRecyclerView list = list(hotSpot);
        // On the main server column 4 holds four items.
        waitFor(() -> count(list) == 4);
        RecyclerView rows = list.getRecyclerView();
        // A picture row shows the title, the source and the publish time, in that order.
        assertEquals("[台里例会, 本台, 2024-02-03 09:00]", texts(item(rows, 0)).toString());
        assertNotNull(item(rows, 0).findViewById(R.id.iv_hot_spot_news_cover));
        assertTrue(texts(item(rows, 3)).contains("节目改版"));
        item(rows, 0).performClick();
        assertDetail(started(hotSpot, TVNewsDetailActivity.class), "201", "4", 2);
    }

    @Test
    public void shortcutOpensHotSpotsWithTextRowsPagingAndRefresh() throws Exception {
        // The second server starts before the main screen, so the home tab, its shortcuts and the
        // list all load from it; there the shortcut at index 1 is 台内动态.
        useOtherServer();
        MainActivity main = home();
        item(main.findViewById(R.id.rv_function), 1).performClick();
        HomeEducationHotSpotActivity hotSpot = next(main, HomeEducationHotSpotActivity.class);
        assertEquals("教育热点", title(hotSpot));
        SwipeRefreshRecyclerView list = list(hotSpot);
        RecyclerView rows = list.getRecyclerView();
        waitFor(() -> count(list) == 10);
        assertNotNull(item(rows, 0).findViewById(R.id.iv_hot_spot_news_cover));
        // Items come newest first: 动态12, which has a picture, then 动态11. Odd-numbered items have
        // no picture, so row 1 is a text row without a cover.
        assertEquals("动态11", texts(item(rows, 1)).get(0));
        assertNull("text row", item(rows, 1).findViewById(R.id.iv_hot_spot_news_cover));

        // The second page adds the last 2 of 12 items, and the next push finds nothing more.
        push(list);
        waitFor(() -> count(list) == 12);
        push(list);
        assertTrue("paging ended", texts(list).contains("没有更多了"));
        pull(list);
        waitFor(() -> count(list) == 10);
        assertFalse(refreshing(list));
    }
}
