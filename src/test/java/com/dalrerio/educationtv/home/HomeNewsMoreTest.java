/*
 * Checks a column's more-list. The test opens it from the 新闻 group's more button, checks the
 * two-column layout, and pages it with push until the footer shows the end. It then refreshes it
 * with pull and pages again. A second test starts the screen directly, switches to the second
 * server, where column 1 has no news, and checks that a refresh empties both the adapter and the
 * shown rows.
 */
package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.HomeNewsMoreActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A column's more-list. */
public class HomeNewsMoreTest extends HomeTestCase {

    @Test
    public void moreListShowsTheColumnInTwoColumnsPagesAndRefreshes() {
        MainActivity main = home();
        row(list(main), "新闻").findViewById(R.id.tv_news_more).performClick();
        HomeNewsMoreActivity more = next(main, HomeNewsMoreActivity.class);
        assertEquals("新闻", title(more));
        SwipeRefreshRecyclerView list = list(more);
        RecyclerView rows = list.getRecyclerView();
        // The first page holds 10 items.
        waitFor(() -> count(list) == 10);
        View first = item(rows, 0);
        View second = item(rows, 1);
        assertTrue(texts(first).contains("开学典礼"));
        // Same top and a larger left for the second item mean the two items sit side by side in
        // one row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());

        // The next page brings the remaining 2 items, taking the count from 10 to 12.
        push(list);
        waitFor(() -> count(list) == 12);
        assertTrue(texts(item(rows, 11)).contains("冬季长跑"));
        // A third push finds nothing more, so the footer text shows that paging has ended.
        push(list);
        assertTrue("paging ended", texts(list).contains("没有更多了"));

        // A refresh reloads only the first page, so the count drops back to 10, and the later push
        // shows that paging started over.
        pull(list);
        waitFor(() -> count(list) == 10);
        assertFalse(refreshing(list));
        push(list);
        waitFor(() -> count(list) == 12);
    }

    @Test
    public void emptyRefreshEmptiesTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeNewsMoreActivity.class)
                .putExtra("column_id", "1").putExtra("column_title", "新闻");
        SwipeRefreshRecyclerView list = list(start(HomeNewsMoreActivity.class, intent));
        waitFor(() -> count(list) == 10);
        // On the second server column 1 has no news, so the refresh below returns an empty page.
        useOtherServer();
        pull(list);
        waitFor(() -> count(list) == 0);
        // Idling lets the layout drop the old rows, so the child count checks the screen and not
        // just the adapter.
        idle(50);
        assertEquals(0, list.getRecyclerView().getChildCount());
        assertFalse(refreshing(list));
    }
}
