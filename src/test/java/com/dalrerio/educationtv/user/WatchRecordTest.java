/*
 * A new user with twelve watch records opens them from the My tab's list and gets a two-column
 * grid of ten; a drag up loads the other two, a second drag adds none, and after one more record
 * is saved a pull-down reloads the first page of ten.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;

/** The watch-record screen, opened from the My tab's records title. */
public class WatchRecordTest extends UserTestCase {

    @Test
    public void recordsShowInTwoColumnsTenAPageWithLoadMoreAndRefresh() {
        loginNewUser("101", "102", "103", "104", "105", "106", "107", "108", "109", "110", "111", "112");
        MainActivity main = openMyTab();
        RecyclerView tab = myList(main);
        waitFor(() -> tab.getAdapter().getItemCount() == 8);
        tap(tab.getChildAt(1));
        UserWatchRecordActivity records = next(main, UserWatchRecordActivity.class);
        SwipeRefreshRecyclerView list = records.findViewById(R.id.refresh_recyclerview);
        RecyclerView grid = list.getRecyclerView();

        assertEquals("观看记录", texts(records.findViewById(R.id.title_bar)).get(0));
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("冬季长跑", texts(grid).get(0));
        View first = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2);
        // Same top for the first two, same left for the third: two items per row.
        assertEquals(first.getTop(), second.getTop());
        assertEquals(first.getLeft(), third.getLeft());

        drag(list, false);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        drag(list, false);
        // No third page exists, so the count stays at twelve.
        assertEquals(12, grid.getAdapter().getItemCount());

        // A new record is saved on the server, so the pull-down must reload from the first page,
        // back to ten items.
        service().saveUserRecentWatch(String.valueOf(userId()), "201").blockingFirst();
        drag(list, true);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("台里例会", texts(grid).get(0));
    }
}
