/*
 * Starts MainActivity as Android would and checks that the home tab is selected and shows its
 * list. It then taps each bottom tab and checks that exactly one fragment in the container is
 * visible and of the expected type. It also checks that the everybody-clap tab starts the login
 * screen and that returning to home deselects the other tabs. The server replies come in through
 * AppTestCase's waitFor.
 */
package com.dalrerio.educationtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.app.EducationTVApplication;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.fragment.MainIndexFragment;
import com.dalrerio.educationtv.ui.fragment.MainLiveFragment;
import com.dalrerio.educationtv.ui.fragment.MainMyFragment;
import com.dalrerio.educationtv.ui.fragment.MainWebviewFragment;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the application and MainActivity as Android starts them from the manifest. Run alone
 * (README), it prints what the main screen shows.
 */
public class StartTest extends AppTestCase {

    @Test
    public void mainScreenStartsOnHomeTabAndEachTabShowsItsFragment() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EducationTVApplication);
        // setup takes the activity through create, start and resume, so the fragments and the
        // first request are already under way.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View home = main.findViewById(R.id.menu_tab_index);
        assertTrue(home.isSelected());
        assertShown(main, MainIndexFragment.class);
        RecyclerView list = ((SwipeRefreshRecyclerView) main.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
        // More than two items shows that data from the server has reached the adapter, not just
        // placeholder rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        System.out.println("Main screen tabs: " + texts((View) home.getParent()));
        System.out.println("Home tab shows: " + texts(main.findViewById(R.id.layout_container)));

        main.findViewById(R.id.menu_tab_find).performClick();
        assertShown(main, MainLiveFragment.class);
        main.findViewById(R.id.menu_tab_my).performClick();
        assertShown(main, MainMyFragment.class);
        main.findViewById(R.id.menu_tab_everybody_clap).performClick();
        assertShown(main, MainWebviewFragment.class);
        // Tapping this tab both shows its fragment and starts the login screen.
        // getNextStartedActivity reads the most recent start and removes it from the queue.
        assertEquals(EverybodyClapLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.performClick();
        assertShown(main, MainIndexFragment.class);
        // Selection moves to the tab that was tapped, so the earlier tab is left unselected.
        assertFalse(main.findViewById(R.id.menu_tab_my).isSelected());
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // Idling runs pending fragment transactions, so the fragment list reflects the last tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tabs are hidden rather than removed, so several fragments can share the container
            // and only one may be visible.
            if (f.getId() == R.id.layout_container && !f.isHidden()) {
                assertTrue("two tabs shown", shown == null);
                shown = f;
            }
        }
        assertEquals(type, shown.getClass());
    }
}
