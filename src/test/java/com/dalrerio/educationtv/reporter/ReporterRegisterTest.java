/*
 * Tests reporter sign-up and the profile completion that has to follow before login works.
 * Registering asks the server for an SMS code, which the test reads back with server.smsCode, and
 * then opens EverybodyClapProfileActivity with the phone. A reporter registered without a profile
 * is sent by login to that same screen; after submitting it, the same login succeeds. Two further
 * tests feed bad input through expectToasts until the server gives its own refusal.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapProfileActivity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapRegisterActivity;

import org.junit.Test;

/** Reporter register (去注册 on the login screen) and the profile completion it leads to. */
public class ReporterRegisterTest extends ReporterTestCase {

    @Test
    public void registerWithTheSmsCodeOpensTheProfileCompletion() {
        EverybodyClapLoginActivity login = start(EverybodyClapLoginActivity.class, new Intent());
        tap(login.findViewById(R.id.tv_go_register));
        EverybodyClapRegisterActivity register = next(login, EverybodyClapRegisterActivity.class);
        TextView code = register.findViewById(R.id.tv_get_sms_code);
        String phone = freshPhone();
        type(register, R.id.et_user_phone, phone);
        tap(code);
        // The code button is disabled at once on the tap, before the server has answered.
        assertFalse(code.isEnabled());
        waitForToast("获取验证码成功");
        // One second on, the button shows the 60-second wait and is still disabled.
        idleFor(1000);
        assertEquals("60秒后可获取", text(code));
        assertFalse(code.isEnabled());

        // The code the test server issued for this phone.
        type(register, R.id.et_user_vcode, server.smsCode(phone));
        type(register, R.id.et_user_password, PASSWORD);
        type(register, R.id.et_user_confirm_password, PASSWORD);
        tap(register.findViewById(R.id.btn_register));
        waitForToast("注册成功");
        // A successful register finishes its screen and starts the profile completion, passing the
        // phone as user_phone.
        assertTrue(register.isFinishing());
        EverybodyClapProfileActivity profile = next(register, EverybodyClapProfileActivity.class);
        assertEquals(phone, profile.getIntent().getStringExtra("user_phone"));
    }

    @Test
    public void registerChecksItsInputAndShowsTheServersRefusal() {
        EverybodyClapRegisterActivity register = start(EverybodyClapRegisterActivity.class, new Intent());
        // Values stay in their fields from round to round. "" phone gives 请输入手机号码, and the
        // seven-digit "1390000" gives 请输入正确的手机号码. A new phone with an empty code gives 请输入验证码,
        // then code "000000" with an empty password gives 请输入密码. "12345" gives 密码至少为6个字符. PASSWORD
        // with an empty confirmation gives 请输入确认密码, and "123457" gives 确认密码和密码不一致. A matching
        // confirmation passes every local check, and the server refuses "000000" with 验证码错误.
        int[] fields = {R.id.et_user_phone, R.id.et_user_phone, R.id.et_user_phone, R.id.et_user_vcode,
                R.id.et_user_password, R.id.et_user_password, R.id.et_user_confirm_password, R.id.et_user_confirm_password};
        expectToasts(register, R.id.btn_register, fields, "", "请输入手机号码", "1390000", "请输入正确的手机号码",
                freshPhone(), "请输入验证码", "000000", "请输入密码", "12345", "密码至少为6个字符",
                PASSWORD, "请输入确认密码", "123457", "确认密码和密码不一致", PASSWORD, "验证码错误");
    }

    @Test
    public void completingTheProfileLetsTheReporterLogIn() {
        // Registered without a profile, so the server turns the login away.
        String phone = newReporter(false);
        EverybodyClapLoginActivity login = start(EverybodyClapLoginActivity.class, new Intent());
        type(login, R.id.et_user_phone, phone);
        type(login, R.id.et_user_password, PASSWORD);
        tap(login.findViewById(R.id.bt_login));
        // Login opens the profile completion with the phone and the server's report entity, and
        // caches no login.
        waitForToast("请先完善个人资料");
        EverybodyClapProfileActivity profile = next(login, EverybodyClapProfileActivity.class);
        assertEquals(phone, profile.getIntent().getStringExtra("user_phone"));
        assertEquals(phone, ((ReportUserEntity) profile.getIntent().getParcelableExtra("report")).getUsername());
        assertFalse(AppUserCacheInfo.isEverybodyClapLogin(login));

        type(profile, R.id.et_user_name, "王芳");
        // This number passes the screen's check; the one rejected in the next test differs only in
        // its last digit.
        type(profile, R.id.et_user_id_card, "110101199003071233");
        type(profile, R.id.et_user_address, "北京市海淀区");
        tap(profile.findViewById(R.id.bt_publish));
        waitForToast("提交成功");
        assertTrue(profile.isFinishing());
        // The login screen is still open under the profile with its fields typed, so the same tap
        // now logs in.
        tap(login.findViewById(R.id.bt_login));
        waitForToast("登录成功");
    }

    @Test
    public void profileChecksItsInputAndShowsTheServersRefusal() {
        // Started directly with a new phone, so once the local checks pass, the server answers
        // 用户不存在.
        Intent intent = new Intent().putExtra("user_phone", freshPhone());
        EverybodyClapProfileActivity profile = start(EverybodyClapProfileActivity.class, intent);
        int[] fields = {R.id.et_user_name, R.id.et_user_name, R.id.et_user_name, R.id.et_user_id_card,
                R.id.et_user_id_card, R.id.et_user_address};
        // Rounds: "" name gives 请输入用户的真实姓名, and "王" gives 名字至少为2个字符. "王芳" with no ID gives
        // 请输入身份证号码. The ID ending in 1234 gives 请输入正确的身份号码, and the one ending in 1233 with no
        // address gives 请输入地址. "北京" passes, and the server refuses the unknown phone.
        expectToasts(profile, R.id.bt_publish, fields, "", "请输入用户的真实姓名", "王", "名字至少为2个字符",
                "王芳", "请输入身份证号码", "110101199003071234", "请输入正确的身份号码",
                "110101199003071233", "请输入地址", "北京", "用户不存在");
    }
}
