package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.ClockedTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Helpers of the user-area tests: fresh accounts are registered on the server, and the refresh list is pulled and pushed by touch.
 */
public abstract class UserTestCase extends ClockedTestCase {

    protected static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** Registers a fresh account on the server and caches its session as the presenters do; its phone. */
    protected static String loginNewUser(String... watchedContentIds) {
        String phone = freshPhone();
        service().getSmsCode(phone).blockingFirst();
        UserLoginEntity reply = service().userRegister(phone, PASSWORD, server.smsCode(phone)).blockingFirst();
        assertTrue(reply.getDesc(), reply.isSuccess());
        Context app = RuntimeEnvironment.getApplication();
        AppUserCacheInfo.setSessionId(app, reply.getSessionId());
        AppUserCacheInfo.setUserInfo(app, reply.getUser());
        for (String id : watchedContentIds) {
            service().saveUserRecentWatch(String.valueOf(reply.getUser().getId()), id).blockingFirst();
        }
        return phone;
    }

    protected static int userId() {
        return AppUserCacheInfo.getUserInfo(RuntimeEnvironment.getApplication()).getId();
    }

    /** The main screen with its My tab shown; my(main) is that tab's view. */
    protected static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static View my(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MainMyFragment").getView();
    }

    protected static RecyclerView myList(MainActivity main) {
        return ((SwipeRefreshRecyclerView) my(main).findViewById(R.id.refresh_recyclerview)).getRecyclerView();
    }

    /** The settings screen, opened from the My tab's settings icon. */
    protected AppSettingActivity openSettings() {
        MainActivity main = openMyTab();
        tap(my(main).findViewById(R.id.iv_my_setting));
        return next(main, AppSettingActivity.class);
    }

    /** Drags the list down (pull-to-refresh) or up (load more) and lets its 1000 ms delay pass. */
    protected static void drag(SwipeRefreshRecyclerView list, boolean down) {
        RecyclerView recycler = list.getRecyclerView();
        recycler.scrollToPosition(down ? 0 : recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = list.findViewById(R.id.swipe_refresh);
        long time = SystemClock.uptimeMillis();
        float from = 300, to = down ? 900 : -300;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
