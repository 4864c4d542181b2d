/*
 * Tests the settings screen. The first test puts a 3 MB file in the app's image cache, checks
 * title, version and cache size, then confirms clearing: a progress dialog shows, after two
 * seconds of looper time the file is gone, the dialog is closed and a toast repeats the new size;
 * the clearing is then repeated with the screen destroyed just after confirming. The second test
 * checks that three rows send a logged-out user to login and that the profile row opens once
 * logged in.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.AppSettingActivity;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The settings screen, from the My tab's settings icon. */
public class SettingsTest extends UserTestCase {

    @Test
    public void settingsShowVersionAndClearTheCache() throws IOException {
        File images = new File(AppConfigInfo.APP_IMAGES_DIR_PATH);
        images.mkdirs();
        File cached = new File(images, "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 bytes of zeros, so the label must read at least 3.0 MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        AppSettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_app_cache);

        assertEquals("设置", texts(settings.findViewById(R.id.title_bar)).get(0));
        assertEquals("当前版本:1.0", texts(settings.findViewById(R.id.tv_app_version)).get(0)); // manifest versionName
        // The size is filled in later, so the test waits for the MB suffix.
        waitFor(() -> size.getText().toString().endsWith("MB"));
        assertTrue(size.getText().toString(), Double.parseDouble(size.getText().toString().replace("MB", "")) >= 3.0);

        tap(settings.findViewById(R.id.layout_app_cache));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认清除缓存", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted, so the progress dialog is up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Moves the looper's clock past the two-second delay before the clearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !progress.isShowing());
        assertFalse(cached.exists());
        // The toast text matches the new size label.
        assertEquals(size.getText().toString(), ShadowToast.getTextOfLatestToast());
        // Almost nothing may be left: under 0.1 MB.
        assertTrue(size.getText().toString(), Double.parseDouble(size.getText().toString().replace("MB", "")) < 0.1);

        // Closing the screen within the two seconds before the clearing: the clearing still ends.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        ActivityController<AppSettingActivity> closed = Robolectric.buildActivity(AppSettingActivity.class).setup();
        waitFor(() -> ((TextView) closed.get().findViewById(R.id.tv_app_cache)).getText().toString().endsWith("MB"));
        tap(closed.get().findViewById(R.id.layout_app_cache));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closed.pause().stop().destroy();
        // Cleared so any toast seen later must come after the screen was destroyed.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !cached.exists() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(size.getText().toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profilePasswordAndFeedbackAskLoggedOutUserToLogIn() {
        AppSettingActivity settings = openSettings();
        for (int row : new int[]{R.id.tv_user_info, R.id.tv_modify_password, R.id.tv_advice_submit}) {
            tap(settings.findViewById(row));
            next(settings, LoginActivity.class);
        }
        // Once logged in, the profile row opens the profile instead of the login screen.
        loginUser(USER);
        tap(settings.findViewById(R.id.tv_user_info));
        next(settings, UserProfileActivity.class);
    }
}
