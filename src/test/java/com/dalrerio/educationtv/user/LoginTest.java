/*
 * Tests the user login opened from the My tab's header: three local checks, the server's refusal
 * of a wrong password, then a good login. The good login closes the screen, caches the user and
 * shows the name on the My tab.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging in from the My tab. */
public class LoginTest extends UserTestCase {

    @Test
    public void loginChecksInputShowsRefusalThenLogsInAndTellsMyTab() {
        MainActivity main = openMyTab();
        tap(my(main).findViewById(R.id.iv_user_header));
        LoginActivity login = next(main, LoginActivity.class);
        View button = login.findViewById(R.id.btn_login);

        tap(button);
        waitForToast("请输入手机号码");
        // Ten digits, one short of a phone number.
        type(login.findViewById(R.id.et_user_phone), "1380000000");
        tap(button);
        waitForToast("请输入正确的手机号码");
        type(login.findViewById(R.id.et_user_phone), USER);
        tap(button);
        waitForToast("请输入密码");
        // No dialog has appeared yet, which the test takes to mean that the local checks stopped
        // before any request.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        type(login.findViewById(R.id.et_user_password), "654321");
        tap(button);
        waitForToast("密码错误");
        // The server's refusal leaves the screen open and caches no login.
        assertFalse(login.isFinishing());
        assertFalse(AppUserCacheInfo.isLogin(login));

        type(login.findViewById(R.id.et_user_password), PASSWORD);
        tap(button);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertTrue(AppUserCacheInfo.isLogin(login));
        assertEquals(USER, AppUserCacheInfo.getUserInfo(login).getUserName());
        // The My tab already shows the user after the login screen closes, without being reopened.
        assertTrue(texts(my(main)).contains(USER));
    }
}
