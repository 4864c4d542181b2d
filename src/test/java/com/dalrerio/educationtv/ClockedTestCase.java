package com.dalrerio.educationtv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalrerio.educationtv.model.network.HttpService;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * For the tests that tap the same controls again and again: RxUtil's one-second click throttle
 * runs on a test clock. Also fresh phone numbers for accounts registered on the server.
 */
public abstract class ClockedTestCase extends AppTestCase {

    private static long nextPhone = System.currentTimeMillis() % 90000000L;

    /** The computation scheduler that the throttles time the taps on. */
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    /** Taps the view as a user does, a second after the last tap. */
    protected void tap(View view) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String freshPhone() {
        return String.format("137%08d", nextPhone++ % 100000000L);
    }

    protected static HttpService service() {
        return RetrofitManager.getService(HttpService.class);
    }
}
