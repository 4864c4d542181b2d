package com.dalrerio.educationtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpService;
import com.htt.framelibrary.network.RetrofitManager;
import com.hwangjr.rxbus.RxBus;

import server.EducationServer;

/**
 * Runs the app under Robolectric against the replacement server of stubs/server, which is started
 * once and named to the app by the system property the application reads its base URL from.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static EducationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = EducationServer.start(0);
        }
        System.setProperty("educationtv.server", server.baseUrl());
    }

    /**
     * Screens of earlier tests are never destroyed and stay on the event bus, where they would
     * answer this test's events; and butterknife drops a tap while an earlier one's re-enabling is
     * queued, so a test that ends right after a tap would leave taps off for the tests after it.
     */
    @Before
    @After
    public void freshBusAndTaps() {
        ReflectionHelpers.setStaticField(RxBus.class, "sBus", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Glide decodes on its own threads and posts the pictures to the main looper; one still
     * decoding when a test ends would post after the looper is reset, and the layout it sets off
     * would run into the next test's start, before that test has an application.
     */
    @After
    public void finishPictureLoads() {
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds: replies arrive on io threads and are posted to it. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Accounts of stubs/server/data.json, all with password 123456. */
    protected static final String USER = "13800000001", REPORTER = "13900000001", PASSWORD = "123456";

    /** Logs the app user in on the server and caches the reply as LoginPresenter does. */
    protected static void loginUser(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        UserLoginEntity reply = RetrofitManager.getService(HttpService.class).userLogin(phone, PASSWORD).blockingFirst();
        assertTrue(reply.getDesc(), reply.isSuccess());
        AppUserCacheInfo.setSessionId(app, reply.getSessionId());
        AppUserCacheInfo.setUserInfo(app, reply.getUser());
    }

    /** Logs the reporter in on the server and caches the reply as EverybodyClapLoginPresenter does. */
    protected static void loginReporter(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        ReportUserLoginEntity reply = RetrofitManager.getService(HttpService.class).reportLogin(phone, PASSWORD).blockingFirst();
        assertTrue(reply.getDesc(), reply.isSuccess());
        AppUserCacheInfo.setEverybodyClapLoginInfo(app, reply);
        AppUserCacheInfo.setEverybodyClapSessionId(app, reply.getSessionId());
        AppUserCacheInfo.setEverybodyClapUserInfo(app, reply.getReport());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that from started last, asserted to be of the type, brought up from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
