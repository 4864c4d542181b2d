/*
 * Drives the live detail screen under Robolectric and reaches it two ways: by tapping a row of the
 * live list, or by launching MainActivity with push extras that name a live id. It then checks the
 * text fields, player, images, tabs and back handling against the data the server returns. Both
 * tests rely on the base helpers waitFor, next, texts, start and waitForToast, which poll for a
 * condition or take the next started activity. openFromList and text are package-visible so the
 * share test can reuse them.
 */
package com.dalrerio.educationtv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The live detail screen (TVLiveDetailActivity with TVLiveDetailPresenter). */
public class LiveDetailTest extends AppTestCase {

    @Test
    public void aLiveRowOpensItsDetailWithPlayerProfileReporterAndTwoTabs() {
        TVLiveDetailActivity detail = openFromList(1);
        // The title is filled only after the detail request completes, so this polls for it
        // instead of asserting right after start; the assertions below assume the same response
        // has filled the other fields by then.
        waitFor(() -> text(detail, R.id.tv_tv_live_title).equals("开学典礼直播"));
        assertEquals("2024-09-01 08:30", text(detail, R.id.tv_tv_live_date));
        // The expected content begins with five spaces and the comparison is exact, so any change
        // to how the content is indented breaks it.
        assertEquals("     开学典礼现场", text(detail, R.id.tv_live_content));
        assertEquals("新闻组", text(detail, R.id.tv_liver_name));
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoplayer);
        // String.valueOf turns a null URL into "null", which fails endsWith rather than throwing a
        // NullPointerException.
        assertTrue(String.valueOf(player.getCurrentUrl()).endsWith("files/video.mp4"));
        // Images arrive asynchronously, so the video thumbnail and the reporter avatar are both
        // polled until each holds a decoded bitmap.
        waitFor(() -> player.thumbImageView.getDrawable() instanceof BitmapDrawable
                && ((ImageView) detail.findViewById(R.id.iv_liver_header)).getDrawable() instanceof BitmapDrawable);

        // A TabLayout's first child is its strip of tab views, and each child of that strip is one
        // tab, in order.
        ViewGroup tabs = (ViewGroup) ((TabLayout) detail.findViewById(R.id.layout_tab)).getChildAt(0);
        assertEquals(Arrays.asList("直播详情", "大家说"), Arrays.asList(texts(tabs.getChildAt(0)).get(0), texts(tabs.getChildAt(1)).get(0)));
        View input = detail.findViewById(R.id.layout_input);
        // The comment input is hidden on the details tab and shows only while the second tab is
        // selected; idling the main looper lets the selection handling run before each visibility
        // check.
        assertEquals(View.GONE, input.getVisibility());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, input.getVisibility());
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, input.getVisibility());

        detail.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes clicks again only after its post has run
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLivePushOpensTheDetailAndAnUnknownLiveShowsTheRefusal() {
        // The extras built by push send MainActivity straight into the detail for live 3, without
        // any tap on the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push("3")).setup().get();
        TVLiveDetailActivity detail = next(main, TVLiveDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_tv_live_title).equals("合唱比赛直播"));
        assertEquals("示例频道", text(detail, R.id.tv_liver_name));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Id 99 matches no live, so the detail still opens but shows the refusal toast and leaves
        // the title empty.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, push("99")).setup().get();
        TVLiveDetailActivity unknown = next(again, TVLiveDetailActivity.class);
        waitForToast("直播不存在");
        assertEquals("", text(unknown, R.id.tv_tv_live_title));
    }

    /** The detail opened by a tap on a row of the live list screen. */
    static TVLiveDetailActivity openFromList(int row) {
        TVLiveListActivity screen = start(TVLiveListActivity.class, new Intent());
        RecyclerView list = LiveTabTest.list(screen.getWindow().getDecorView());
        waitFor(() -> LiveTabTest.titles(list).size() == 3);
        list.getChildAt(row).performClick();
        return next(screen, TVLiveDetailActivity.class);
    }

    private static Intent push(String liveId) {
        // MainActivity reads jpush true, type 3 and newId as a live push; newId carries the live
        // id as a string.
        return new Intent().putExtra("jpush", true).putExtra("type", 3).putExtra("newId", liveId);
    }

    static String text(TVLiveDetailActivity detail, int id) {
        // Casts to TextView, so it may only be given ids of TextViews.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
