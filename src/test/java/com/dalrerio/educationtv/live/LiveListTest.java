/*
 * Starts MainActivity, taps the home shortcut titled 直播, and checks that the live list screen
 * opens under that title with three lives in server order. It then checks that tapping the third
 * row hands id "3" to the detail screen. shortcutTitled lays the shortcut grid out by hand so that
 * its rows exist and can be searched.
 */
package com.dalrerio.educationtv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The live list screen, opened by the callType 4 shortcut of the home tab. */
public class LiveListTest extends AppTestCase {

    @Test
    public void liveShortcutOpensTheLiveListUnderItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shortcuts = main.findViewById(R.id.rv_function);
        // The shortcut grid is filled from a network response, so the lookup is retried until the
        // live entry shows up.
        waitFor(() -> shortcutTitled(shortcuts, "直播") != null);
        shortcutTitled(shortcuts, "直播").performClick();

        TVLiveListActivity screen = next(main, TVLiveListActivity.class);
        assertTrue(texts(screen.findViewById(R.id.title_bar)).contains("直播"));
        RecyclerView list = LiveTabTest.list(screen.getWindow().getDecorView());
        waitFor(() -> LiveTabTest.titles(list).size() == 3);
        assertEquals(Arrays.asList("校运会直播预告", "开学典礼直播", "合唱比赛直播"), LiveTabTest.titles(list));
        list.getChildAt(2).performClick();
        // Row index 2 is the third live; its id travels as the String extra "3".
        assertEquals("3", next(screen, TVLiveDetailActivity.class).getIntent().getStringExtra("id"));
    }

    private static View shortcutTitled(RecyclerView shortcuts, String title) {
        // A RecyclerView creates child views only when it is laid out, and nothing draws here, so
        // the grid is measured and laid out at 2000 by 200 px; shortcuts outside that area would
        // not be found.
        shortcuts.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        shortcuts.layout(0, 0, 2000, 200);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (texts(shortcuts.getChildAt(i)).contains(title)) {
                return shortcuts.getChildAt(i);
            }
        }
        // Null makes the caller's waitFor try again.
        return null;
    }
}
