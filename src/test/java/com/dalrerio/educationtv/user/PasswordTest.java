/*
 * Drives the password screen opened from settings by a fresh user: seven local mistakes each raise
 * their own toast with nothing sent, a wrong old password is refused by the server and the screen
 * stays open, and the right one closes it, keeps the session and lets only the new password log
 * in.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.UserModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Changing the password, from the settings screen. */
public class PasswordTest extends UserTestCase {

    @Test
    public void sevenChecksThenServerRefusalThenNewPasswordLogsIn() {
        String phone = loginNewUser();
        AppSettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_modify_password));
        UserModifyPasswordActivity modify = next(settings, UserModifyPasswordActivity.class);
        assertEquals("修改密码", texts(modify.findViewById(R.id.title_bar)).get(0));
        View button = modify.findViewById(R.id.btn_modify);

        // Rows hold old, new and confirm password plus the toast; each row repairs the previous
        // row's mistake, so the screen's checks fire one by one, e.g. "12345" is one character
        // short of six.
        String[][] steps = {
                {"", "", "", "请输入密码"},
                {"12345", "", "", "密码至少为6个字符"},
                {PASSWORD, "", "", "请输入新密码"},
                {PASSWORD, "65432", "", "新密码至少为6个字符"},
                {PASSWORD, "654321", "", "请输入确认密码"},
                {PASSWORD, "654321", "654320", "新密码和确认密码不一样"},
                {PASSWORD, PASSWORD, PASSWORD, "新密码和旧密码一样"},
        };
        for (String[] step : steps) {
            fill(modify, step);
            tap(button);
            waitForToast(step[3]);
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // These values pass every local check, so the refusal toast must come from the server.
        fill(modify, new String[]{"111111", "654321", "654321"});
        tap(button);
        waitForToast("原密码错误");
        assertFalse(modify.isFinishing());

        fill(modify, new String[]{PASSWORD, "654321", "654321"});
        tap(button);
        waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        assertTrue(AppUserCacheInfo.isLogin(modify));
        assertTrue(service().userLogin(phone, "654321").blockingFirst().isSuccess());
        assertFalse(service().userLogin(phone, PASSWORD).blockingFirst().isSuccess());
    }

    /**
     * Every field is rewritten each time, so an empty string clears an earlier step's text.
     */
    private static void fill(UserModifyPasswordActivity modify, String[] fields) {
        type(modify.findViewById(R.id.et_user_password), fields[0]);
        type(modify.findViewById(R.id.et_user_new_password), fields[1]);
        type(modify.findViewById(R.id.et_user_confirm_password), fields[2]);
    }
}
