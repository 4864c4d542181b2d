/*
 * Opens the live tab inside MainActivity and checks its title, its three lives in server order,
 * cover loading, and that a row tap starts the detail with that live's id. The second test first
 * points Retrofit at a path that answers 404, to see the error toast and an empty list. It then
 * restores the base address and pulls the list down to load it again. The helpers list and titles
 * are package-visible and are reused by the other live tests to find and read the list.
 */
package com.dalrerio.educationtv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live tab of the main screen (MainLiveFragment with MainLivePresenter and TVLiveAdapter). */
public class LiveTabTest extends AppTestCase {

    @Test
    public void liveTabListsUpcomingThenOnAirLivesAndATapOpensTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openLiveTab(main);
        assertTrue(texts(tab.findViewById(R.id.title_bar)).contains("直播"));
        RecyclerView list = list(tab);
        waitFor(() -> titles(list).size() == 3);
        assertEquals(Arrays.asList("校运会直播预告", "开学典礼直播", "合唱比赛直播"), titles(list));
        // Only the first row's cover is awaited; the row already exists because titles laid the
        // list out just before.
        ImageView cover = list.getChildAt(0).findViewById(R.id.iv_live_video_cover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);

        list.getChildAt(1).performClick();
        TVLiveDetailActivity detail = next(main, TVLiveDetailActivity.class);
        // Row 1 is the second live, so the detail receives id "2".
        assertEquals("2", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void aFailedLoadIsToastedAndPullToRefreshLoadsAgain() {
        // educationtv.server holds the base address; appending nowhere/ keeps the host but makes
        // the list request answer 404.
        String base = System.getProperty("educationtv.server");
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), base + "nowhere/", AppConfigInfo.APP_HTTP_DIR_PATH);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openLiveTab(main);
        waitForToast("服务器错误(404)");
        assertTrue(titles(list(tab)).isEmpty());

        // The real base is restored before the pull, so the refresh request reaches the working
        // endpoint.
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), base, AppConfigInfo.APP_HTTP_DIR_PATH);
        pullDown(tab.findViewById(R.id.swipe_refresh));
        // Advancing the main looper's clock by a second runs any work posted with a delay of up to
        // that long, before polling for rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> titles(list(tab)).size() == 3);
    }

    static View openLiveTab(MainActivity main) {
        // The menu_tab_find tab shows the live fragment; idling the looper lets the fragment
        // transaction commit before the fragment is looked up by its tag.
        main.findViewById(R.id.menu_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("MainLiveFragment").getView();
    }

    static RecyclerView list(View screen) {
        // The list sits inside SwipeRefreshRecyclerView, which hands out its inner RecyclerView.
        return ((SwipeRefreshRecyclerView) screen.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
    }

    /** The titles of the rows laid out in the list. */
    static List<String> titles(RecyclerView list) {
        // Lays the list out at 480 by 4000 px so that rows are created without drawing; rows that
        // do not fit would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.addAll(texts(list.getChildAt(i).findViewById(R.id.tv_live_title)));
        }
        return titles;
    }

    /** A finger pulled down the list far past the refresh distance and let go. */
    static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 30, 200 and 600 at x 100, then lifts at 600: a
        // 590 px pull, with events 10 ms apart.
        float[] ys = {10, 30, 200, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched, as MotionEvent.obtain
            // expects.
            event.recycle();
        }
    }
}
