/*
 * Tests the clap tab's path when no reporter is logged in. Tapping the tab keeps the web view
 * fragment and starts EverybodyClapLoginActivity. A valid login there closes that screen, sets the
 * clap login flag and switches main to the reporter home. A second test drives the login screen's
 * local checks and the server's refusal through expectToasts.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;
import com.dalrerio.educationtv.ui.fragment.MainWebviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The clap tab without a reporter, and the reporter login it opens. */
public class ReporterLoginTest extends ReporterTestCase {

    @Test
    public void clapTabWithoutReporterOpensLoginAndTheLoginBringsUpTheReporterHome() {
        // This test never calls loginReporter, so the tab tap should be refused.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        // The tab tap does not switch fragments; the web view stays shown while the login screen
        // is started on top.
        shownTab(main, MainWebviewFragment.class);
        EverybodyClapLoginActivity login = next(main, EverybodyClapLoginActivity.class);

        type(login, R.id.et_user_phone, REPORTER);
        type(login, R.id.et_user_password, PASSWORD);
        tap(login.findViewById(R.id.bt_login));
        waitForToast("登录成功");
        // A good login finishes the login screen and sets the cache flag. Main now shows the
        // reporter home, with the tab selected and the name filled in, without any further tap.
        assertTrue(login.isFinishing());
        assertTrue(AppUserCacheInfo.isEverybodyClapLogin(main));
        MainEverybodyClapFragment home = shownTab(main, MainEverybodyClapFragment.class);
        assertTrue(main.findViewById(R.id.menu_tab_everybody_clap).isSelected());
        assertEquals(REPORTER, text(home.getView().findViewById(R.id.tv_user_name)));
    }

    @Test
    public void loginChecksItsInputAndShowsTheServersRefusal() {
        EverybodyClapLoginActivity login = start(EverybodyClapLoginActivity.class, new Intent());
        // Each field at index i gets valuesAndToasts[2i] before the tap and must produce [2i+1].
        // The empty phone gives 请输入手机号码, and the eleven-digit "23900000001" gives 请输入正确的手机号码. The
        // real phone with the password still empty gives 请输入密码. "654321" passes every local check
        // and is refused by the server with 密码错误.
        int[] fields = {R.id.et_user_phone, R.id.et_user_phone, R.id.et_user_phone, R.id.et_user_password};
        expectToasts(login, R.id.bt_login, fields, "", "请输入手机号码", "23900000001", "请输入正确的手机号码",
                REPORTER, "请输入密码", "654321", "密码错误");
        // After the four refusals no login is cached and no screen has been started.
        assertFalse(AppUserCacheInfo.isEverybodyClapLogin(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
