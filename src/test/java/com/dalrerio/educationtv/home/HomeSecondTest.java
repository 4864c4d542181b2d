/*
 * Checks the second-level page opened from the home banner's 专题 page. The page shows a banner that
 * holds items of both of its groups, then the 校园新闻 and 教学视频 groups, each a title row with its more
 * button and three items. A pull refresh must end with the same nine rows.
 */
package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalrerio.educationtv.ui.activity.HomeSecondActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;

/** The second-level page. */
public class HomeSecondTest extends HomeTestCase {

    @Test
    public void bannerPageOpensSecondLevelPageWithBannerAndGroupsThatRefreshes() {
        MainActivity main = home();
        // Banner page 3 is the 专题 link, which opens this page with 专题 as its title.
        bannerPage(list(main), 3, "专题").performClick();
        HomeSecondActivity second = next(main, HomeSecondActivity.class);
        assertEquals("专题", title(second));
        SwipeRefreshRecyclerView list = list(second);
        RecyclerView rows = list.getRecyclerView();
        // banner, then 校园新闻 (title + 3) and 教学视频 (title + 3)
        waitFor(() -> count(list) == 9);
        assertTrue(texts(item(rows, 0)).containsAll(java.util.Arrays.asList("食堂新菜单", "数学微课")));
        // Rows 1 and 5 are the group title rows, each showing the column name and its more button.
        assertEquals("[校园新闻, 更多]", texts(item(rows, 1)).toString());
        assertTrue(texts(item(rows, 2)).contains("食堂新菜单"));
        assertEquals("[教学视频, 更多]", texts(item(rows, 5)).toString());
        assertTrue(texts(item(rows, 8)).contains("美术欣赏"));

        pull(list);
        // The data does not change, so the count cannot show that the refresh finished; the test
        // waits for the spinner to stop, then checks that the rows are unchanged.
        waitFor(() -> !refreshing(list));
        assertEquals(9, count(list));
    }
}
