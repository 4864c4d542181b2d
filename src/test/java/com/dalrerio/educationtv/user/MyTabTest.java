/*
 * Tests the My tab in both states. Logged out, a pull only toasts, the header and message icons
 * lead to login, and settings opens directly. Logged in with seven watch records, the list holds
 * eight items: the user row, the watch-record row and the six newest records. The icons and rows
 * then open their screens, and a record saved later shows first after a pull.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.activity.UserWatchRecordActivity;

import org.junit.Test;

import java.util.Arrays;

/** The My tab, logged out and logged in. */
public class MyTabTest extends UserTestCase {

    @Test
    public void loggedOutTabAsksToLogIn() {
        MainActivity main = openMyTab();
        View my = my(main);
        assertEquals(Arrays.asList("消息", "设置", "登录或注册"), texts(myList(main)).subList(0, 3));

        // When logged out, a pull-to-refresh loads nothing and only asks the user to log in.
        drag(my.findViewById(R.id.refresh_recyclerview), true);
        waitForToast("您还没有登录，请去登录");
        tap(my.findViewById(R.id.iv_user_header));
        next(main, LoginActivity.class);
        tap(my.findViewById(R.id.iv_my_message));
        next(main, LoginActivity.class);
        tap(my.findViewById(R.id.iv_my_setting));
        next(main, AppSettingActivity.class);
    }

    @Test
    public void loggedInTabShowsUserAndSixLatestRecords() {
        // Seven record ids, saved from 101 to 107; the tab shows only six, with the newest first.
        String phone = loginNewUser("101", "102", "103", "104", "105", "106", "107");
        MainActivity main = openMyTab();
        RecyclerView list = myList(main);
        // 8 = the user row, the watch-record row and six records.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("消息", "设置", phone, "观看记录", "书法比赛", "家长开放日", "合唱比赛"),
                texts(list).subList(0, 7));

        tap(my(main).findViewById(R.id.iv_my_message));
        waitForToast("暂未开通，敬请期待");
        // Child 2 is the first record row, and it opens the detail of 107, the last id saved.
        tap(list.getChildAt(2));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TVNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra("id"));
        tap(list.getChildAt(1));
        next(main, UserWatchRecordActivity.class);
        tap(my(main).findViewById(R.id.iv_user_header));
        next(main, UserProfileActivity.class);

        // a record watched meanwhile shows first after pull-to-refresh
        service().saveUserRecentWatch(String.valueOf(userId()), "108").blockingFirst();
        drag(my(main).findViewById(R.id.refresh_recyclerview), true);
        // Index 4 is the first record's title; after the pull it belongs to the new record 108.
        // The count stays 8 because only six records are shown.
        waitFor(() -> "环保周活动".equals(texts(list).get(4)));
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
