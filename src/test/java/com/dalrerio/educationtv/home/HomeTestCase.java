package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.widget.TitleBar;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.EducationServer;

/** Helpers of the home-area tests: lists, pulls and pushes by touch, and a second server. */
abstract class HomeTestCase extends AppTestCase {

    private EducationServer other;

    @After
    public void stopOtherServer() {
        if (other != null) {
            other.stop();
        }
    }

    /** The main screen with the home tab's shortcuts and groups shown. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(main) != null && count(list(main)) > 2
                && ((RecyclerView) main.findViewById(R.id.rv_function)).getAdapter().getItemCount() > 0);
        return main;
    }

    static SwipeRefreshRecyclerView list(Activity activity) {
        return activity.findViewById(R.id.refresh_recyclerview);
    }

    static int count(SwipeRefreshRecyclerView list) {
        RecyclerView.Adapter adapter = list.getRecyclerView().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static String title(Activity activity) {
        return ((TitleBar) activity.findViewById(R.id.title_bar)).getTitleText();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The item at position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row of the list that shows text. */
    static View row(SwipeRefreshRecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            View row = item(list.getRecyclerView(), i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The page of the banner at the top of the list that shows text, made the current page. */
    static View bannerPage(SwipeRefreshRecyclerView list, int page, String text) {
        ViewPager pager = (ViewPager) ((ViewGroup) item(list.getRecyclerView(), 0).findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shows " + text);
    }

    /** The intent of the screen from started last, asserted to be of the type, without starting it. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Scrolls the list to its top, pulls it down and lets go, then lets its 1 s delay pass. */
    static void pull(SwipeRefreshRecyclerView list) {
        list.getRecyclerView().scrollToPosition(0);
        idle(50);
        drag(list, 10, 400);
        assertTrue("pulled", refreshing(list));
        idle(1000);
    }

    /** Scrolls the list to its end, pushes it up and lets go, then lets its 1 s delay pass. */
    static void push(SwipeRefreshRecyclerView list) {
        list.getRecyclerView().scrollToPosition(count(list) - 1);
        idle(50);
        drag(list, 400, 10);
        idle(1000);
    }

    private static void drag(SwipeRefreshRecyclerView list, float from, float to) {
        View layout = list.findViewById(R.id.swipe_refresh);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Whether the list's pull-to-refresh header shows its spinner. */
    static boolean refreshing(SwipeRefreshRecyclerView list) {
        return texts(list).contains("正在刷新...");
    }

    /**
     * Points the app at a second server whose content differs from data.json: column 1 (新闻) has
     * no news; column 4 (台内动态) has 12 items 动态1..动态12, the odd ones without a picture; the home
     * banner shows 动态1 and 动态2, and the 新闻 group 动态3.
     */
    void useOtherServer() throws Exception {
        StringBuilder contents = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            contents.append(i > 1 ? "," : "").append("{\"id\":").append(900 + i).append(",\"columnId\":4,\"title\":\"动态")
                    .append(i).append("\",\"callType\":1,\"contentType\":2,\"publishDate\":\"2024-03-").append(10 + i)
                    .append("\",\"picturePath\":\"").append(i % 2 == 0 ? "files/cover1.png" : "").append("\"}");
        }
        String data = "{\"firstColumns\":[{\"columnId\":1,\"columnName\":\"新闻\",\"nickName\":\"新闻\",\"callType\":1,\"type\":1},"
                + "{\"columnId\":4,\"columnName\":\"台内动态\",\"nickName\":\"台内动态\",\"callType\":1,\"type\":1}],"
                + "\"secondColumns\":[],\"contents\":[" + contents + "],"
                + "\"homeGroups\":[{\"columnId\":4,\"contents\":[901,902]},{\"columnId\":1,\"contents\":[903]}]}";
        File file = File.createTempFile("home", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", file.getPath());
        try {
            other = EducationServer.start(0);
        } finally {
            System.clearProperty("server.data");
        }
        useServer(other.baseUrl());
    }

    /** Points the app's requests at baseUrl from now on, as the application does at start. */
    static void useServer(String baseUrl) {
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), baseUrl, AppConfigInfo.APP_HTTP_DIR_PATH);
    }
}
