package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The reporter home on the clap tab: its header, its refresh and its menu. */
public class ReporterHomeTest extends ReporterTestCase {

    @Test
    public void homeShowsTheReporterRefreshesItAndOpensItsScreens() {
        loginReporter(REPORTER);
        int uploads = service().getReportUserInfo("1").blockingFirst().getUploadSize();
        setCachedUploads(999);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        MainEverybodyClapFragment tab = shownTab(main, MainEverybodyClapFragment.class);
        View home = tab.getView();
        TextView count = home.findViewById(R.id.tv_upload_count);
        assertEquals(REPORTER, ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("记录校园", ((TextView) home.findViewById(R.id.tv_user_brief)).getText().toString());
        idleFor(300);
        waitFor(() -> count.getText().toString().equals(String.valueOf(uploads)));

        tap(main.findViewById(R.id.menu_tab_index));
        count.setText("998");
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        idleFor(300);
        waitFor(() -> count.getText().toString().equals(String.valueOf(uploads)));

        count.setText("998");
        tab.onRefresh();
        waitFor(() -> count.getText().toString().equals(String.valueOf(uploads)));

        tap(home.findViewById(R.id.layout_function_01));
        next(main, ManuscriptEditActivity.class);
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
        assertEquals(1, next(main, UserProfileActivity.class).getIntent().getIntExtra("user_type", 0));
    }

    @Test
    public void reporterWithoutEditingRightIsRefusedTheMenu() {
        loginReporter(newReporter(true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        View home = shownTab(main, MainEverybodyClapFragment.class).getView();
        for (int menu : new int[]{R.id.layout_function_01, R.id.layout_function_02, R.id.layout_function_03, R.id.layout_function_04}) {
            tap(home.findViewById(menu));
            waitForToast("抱歉，您还没有编稿的权限");
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /** Counts the home shows from the cache until the server's arrive. */
    private void setCachedUploads(int uploads) {
        ReportUserLoginEntity info = AppUserCacheInfo.getEverybodyClapLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        info.setUploadSize(uploads);
        AppUserCacheInfo.setEverybodyClapLoginInfo(org.robolectric.RuntimeEnvironment.getApplication(), info);
    }

}
