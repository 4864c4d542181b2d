/*
 * Covers registration opened from the login screen. One test checks the SMS-code button: an empty
 * or malformed phone only raises a toast, and a good one gets a code from the server, then the
 * label shows a pending text and counts down from 60 until the button is enabled again. The other
 * walks the form's checks in order, then a wrong code refused by the server, then a good
 * registration that logs the user in and finishes the register and login screens.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Registering from the login screen. */
public class RegisterTest extends UserTestCase {

    /**
     * Kept so the last test can see the login screen finish as well.
     */
    private LoginActivity login;

    private RegisterActivity openRegister() {
        login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login.findViewById(R.id.btn_register));
        return next(login, RegisterActivity.class);
    }

    @Test
    public void smsCodeChecksPhoneThenCountsDownSixtySeconds() {
        RegisterActivity register = openRegister();
        TextView getCode = register.findViewById(R.id.tv_get_sms_code);
        tap(getCode);
        waitForToast("请输入手机号码");
        type(register.findViewById(R.id.et_user_phone), "23800000001");
        tap(getCode);
        waitForToast("请输入正确的手机号码");

        String phone = freshPhone();
        type(register.findViewById(R.id.et_user_phone), phone);
        tap(getCode);
        waitForToast("获取验证码成功");
        // The test server holds a code for this phone, so the request reached it.
        assertNotNull(server.smsCode(phone));
        // RxJava spaces the ticks by the wall clock, which hardly moves here: the looper runs task by
        // task and each label is noted until the button is back (the 60th tick ends the count).
        List<String> labels = new ArrayList<>(), expected = new ArrayList<>();
        // The limit of 5000 tasks stops a stuck count from looping forever; the loop ends as soon
        // as the button is enabled.
        for (int i = 0; i < 5000 && !getCode.isEnabled(); i++) {
            // Several tasks can run under one label, so each label is noted once.
            if (!labels.contains(getCode.getText().toString())) {
                labels.add(getCode.getText().toString());
            }
            shadowOf(Looper.getMainLooper()).runToNextTask();
        }
        expected.add("请求中...");
        // The expected list is the pending text, then 60 down to 2: 1 + 59 = 60 entries, with no
        // label for 1.
        for (int second = 60; second >= 2; second--) {
            expected.add(second + "秒后可获取");
        }
        assertEquals(expected, labels);
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registerChecksEachFieldThenLogsInAndClosesBothScreens() {
        RegisterActivity register = openRegister();
        View button = register.findViewById(R.id.btn_register);
        String phone = freshPhone();
        // Rows hold phone, code, password, confirm and toast, each repairing the previous row's
        // mistake; "1380000" has only 7 digits.
        String[][] steps = {
                {"", "", "", "", "请输入手机号码"},
                {"1380000", "", "", "", "请输入正确的手机号码"},
                {phone, "", "", "", "请输入验证码"},
                {phone, "000000", "", "", "请输入密码"},
                {phone, "000000", "12345", "", "密码至少为6个字符"},
                {phone, "000000", PASSWORD, "", "请输入确认密码"},
                {phone, "000000", PASSWORD, "123465", "确认密码和密码不一致"},
        };
        for (String[] step : steps) {
            fill(register, step);
            tap(button);
            waitForToast(step[4]);
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        service().getSmsCode(phone).blockingFirst();
        String code = server.smsCode(phone);
        // Takes a code sure to differ from the real one: "111111" when the server's code is
        // "000000".
        fill(register, new String[]{phone, code.equals("000000") ? "111111" : "000000", PASSWORD, PASSWORD});
        tap(button);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        fill(register, new String[]{phone, code, PASSWORD, PASSWORD});
        tap(button);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(AppUserCacheInfo.isLogin(register));
        assertEquals(phone, AppUserCacheInfo.getUserInfo(register).getUserName());
    }

    private static void fill(RegisterActivity register, String[] fields) {
        type(register.findViewById(R.id.et_user_phone), fields[0]);
        type(register.findViewById(R.id.et_user_vcode), fields[1]);
        type(register.findViewById(R.id.et_user_password), fields[2]);
        type(register.findViewById(R.id.et_user_confirm_password), fields[3]);
    }
}
