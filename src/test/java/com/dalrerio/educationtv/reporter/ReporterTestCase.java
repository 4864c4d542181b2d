package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.network.HttpService;
import com.htt.framelibrary.network.RetrofitManager;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Shared by the reporter tests: a clock for the screens' one-second click throttles, and the
 * screens of a test taken off the bus afterwards so a later test's events do not reach them.
 */
abstract class ReporterTestCase extends AppTestCase {

    private static long nextPhone = System.currentTimeMillis() % 90000000L;

    /** The computation scheduler that throttleFirst times the taps on. */
    protected final TestScheduler clock = new TestScheduler();
    private final List<Activity> opened = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle b) { opened.add(a); }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    };

    @Before
    public void trackScreens() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    @After
    public void releaseScreens() {
        RxJavaPlugins.reset();
        for (Activity a : opened) {
            List<Object> subscribers = new ArrayList<>();
            subscribers.add(a);
            if (a instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            }
            for (Object s : subscribers) {
                try {
                    RxBus.get().unregister(s);
                } catch (IllegalArgumentException notRegistered) {
                }
            }
        }
    }

    /** Taps the view as a user does, a second after the last tap. */
    protected void tap(View view) {
        assertTrue(view.performClick());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String freshPhone() {
        return String.format("137%08d", nextPhone++ % 100000000L);
    }

    protected static HttpService service() {
        return RetrofitManager.getService(HttpService.class);
    }

    /** A reporter registered on the server; with its profile given it may log in (without editing). */
    protected static String newReporter(boolean profileGiven) {
        String phone = freshPhone();
        service().reportCreateCode(phone).blockingFirst();
        assertTrue(service().reportRegister(phone, PASSWORD, server.smsCode(phone)).blockingFirst().contains("true"));
        if (profileGiven) {
            service().saveReportProfile(phone, "李华", "110101199003071233", "北京").blockingFirst();
        }
        return phone;
    }

    /** The tab fragment shown in MainActivity's container, asserted to be of the type. */
    protected static <T extends Fragment> T shownTab(FragmentActivity main, Class<T> type) {
        idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.layout_container && !f.isHidden()) {
                shown = f;
            }
        }
        assertEquals(type, shown.getClass());
        return type.cast(shown);
    }
}
