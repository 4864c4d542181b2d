/*
 * Tests the reporter home on MainActivity's clap tab with a reporter logged in through the shared
 * base class. The first test opens the home once its first refresh has run and checks the header.
 * It then plants a false upload count, so that coming back to the tab, or calling the fragment's
 * refresh listener, can be seen to reload the count. It also checks that every menu entry starts
 * its screen with the right extras. The second test uses a reporter without editing right and
 * checks that all four entries only show a refusal toast.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The reporter home on the clap tab: its header, its refresh and its menu. */
public class ReporterHomeTest extends ReporterTestCase {

    @Test
    public void homeShowsTheReporterRefreshesItAndOpensItsScreens() {
        loginReporter(REPORTER);
        View home = openRefreshedHome();
        MainActivity main = (MainActivity) home.getContext();
        // openRefreshedHome started no other screen, so the queue of started activities is empty
        // before the taps below.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(REPORTER, text(home.findViewById(R.id.tv_user_name)));
        assertEquals("记录校园", text(home.findViewById(R.id.tv_user_brief)));
        TextView count = home.findViewById(R.id.tv_upload_count);
        String uploads = text(count);

        // Leaving the tab and writing "998" into the count view means the count can only match the
        // earlier value again if coming back to the tab reloads it.
        tap(main.findViewById(R.id.menu_tab_index));
        count.setText("998");
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        // Lets the delayed refresh on showing come due before waiting for the count it writes.
        idleFor(300);
        waitFor(() -> text(count).equals(uploads));

        // "998" again, so that the count can only come back through the direct refresh call below.
        count.setText("998");
        // The pull's listener: SwipeRefreshLayout calls it when its spinner animation ends.
        ((MainEverybodyClapFragment) shownTab(main, MainEverybodyClapFragment.class)).onRefresh();
        waitFor(() -> text(count).equals(uploads));

        tap(home.findViewById(R.id.layout_function_01));
        next(main, ManuscriptEditActivity.class);
        // The three library entries open the same MaterialLibraryActivity and differ only in the
        // status and title extras; the default 9 matches none of 0, 1 or -1, so a missing extra
        // fails.
        int[] menus = {R.id.layout_function_02, R.id.layout_function_03, R.id.layout_function_04};
        int[] statuses = {0, 1, -1};
        String[] titles = {"素材库", "已发素材", "垃圾箱"};
        for (int i = 0; i < menus.length; i++) {
            tap(home.findViewById(menus[i]));
            Intent library = shadowOf(main).getNextStartedActivity();
            assertEquals(MaterialLibraryActivity.class.getName(), library.getComponent().getClassName());
            assertEquals(statuses[i], library.getIntExtra("status", 9));
            assertEquals(titles[i], library.getStringExtra("title"));
        }
        tap(home.findViewById(R.id.layout_user_info));
        // user_type 1 asks the profile screen for its reporter form; the default 0 makes a missing
        // extra fail.
        assertEquals(1, next(main, UserProfileActivity.class).getIntent().getIntExtra("user_type", 0));

        // Back on the home from another screen, and closed within the 300 ms before its refresh:
        // no refresh runs.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        tap(closed.get().findViewById(R.id.menu_tab_everybody_clap));
        idleFor(300);
        // The screen is paused, resumed and torn down before the second 300 ms passes, so this
        // test passes only if nothing throws while that time runs out.
        closed.pause().resume().pause().stop().destroy();
        idleFor(300);
    }

    @Test
    public void reporterWithoutEditingRightIsRefusedTheMenu() {
        // The reporter gets a profile, so it may log in, but newReporter gives it no editing
        // right.
        loginReporter(newReporter(true));
        View home = openHome();
        for (int menu : new int[]{R.id.layout_function_01, R.id.layout_function_02, R.id.layout_function_03, R.id.layout_function_04}) {
            tap(home.findViewById(menu));
            // Each entry answers with the same refusal toast and starts no screen, checked entry
            // by entry.
            waitForToast("抱歉，您还没有编稿的权限");
            assertNull(shadowOf((MainActivity) home.getContext()).getNextStartedActivity());
        }
    }

}
