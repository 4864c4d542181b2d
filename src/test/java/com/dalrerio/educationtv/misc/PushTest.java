/*
 * Exercises push handling from broadcast to opened screen. push sends the broadcast the JPush SDK
 * would send and returns the activity intent that the app's receiver starts. The tests then launch
 * or renew MainActivity with that intent and check which detail screen it starts, if any. The
 * payloads carry fields as strings in one case and numbers in another, and type picks the target.
 */
package com.dalrerio.educationtv.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A JPush broadcast reaches JPushReceiver through its manifest registration, which starts
 * MainActivity with the pushed item; MainActivity opens it over its home tab.
 */
public class PushTest extends AppTestCase {

    /** Sends the broadcast as the JPush SDK does and returns the intent the receiver started. */
    private static Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers, and the JSON payload travels as text
        // in the extra.
        Intent broadcast = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so it is run before the started activity is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensNewsDetailOverHomeTab() {
        Intent intent = push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"columnId\":\"1\",\"newId\":\"102\",\"type\":\"2\"}");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The exact flag set: a new task that clears anything above an existing MainActivity, and
        // no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // The home tab is shown, and the detail opens on top of it.
        assertTrue(main.findViewById(R.id.menu_tab_index).isSelected());
        TVNewsDetailActivity detail = next(main, TVNewsDetailActivity.class);
        // newId and columnId from the payload arrive as the detail's id and column_id extras.
        assertEquals("102", detail.getIntent().getStringExtra("id"));
        assertEquals("1", detail.getIntent().getStringExtra("column_id"));
        // The title appears once the detail has loaded its content.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("校运会开幕"));

        // Recreated with the same launch intent, as after a rotation: the push is not opened again.
        controller.recreate();
        assertTrue(controller.get().findViewById(R.id.menu_tab_index).isSelected());
        // recreate keeps the launch intent, yet no second detail is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void customMessageToRunningMainOpensLiveAndTypeZeroOpensNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A plain launch starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Here the ids and type are numbers and columnId is empty, and type 3 is expected to open
        // the live detail.
        Intent intent = push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"columnId\":\"\",\"newId\":2,\"type\":3}");
        // newIntent hands the push to the activity that is already running.
        controller.newIntent(intent);
        TVLiveDetailActivity live = next(main, TVLiveDetailActivity.class);
        waitFor(() -> "开学典礼直播".contentEquals(((TextView) live.findViewById(R.id.tv_tv_live_title)).getText()));

        controller.newIntent(push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"columnId\":\"1\",\"newId\":\"101\",\"type\":0}"));
        // Type 0 opens no screen and leaves the home tab in place.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.menu_tab_index).isSelected());
    }
}
