/*
 * Walks a freshly made reporter through the profile screen opened from the reporter home's header.
 * The signature and sex dialogs are checked on the screen and, through report(id), on the server.
 * The avatar is changed by answering the media picker and the crop request. The password is
 * changed and then tried by logging in on the server with it. Logout finishes the profile, clears
 * the clap login and sends main back to the index tab. PhotoStore is registered under the
 * authority "media", the platform's media-store authority, so the avatar step can look up the
 * picked file.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.ReportUserEntity;
import com.dalrerio.educationtv.ui.activity.EverybodyClapLoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.UserModifyPasswordActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.fragment.MainIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The reporter's profile (UserProfileActivity, user_type 1) opened from the reporter home's header. */
public class ReporterProfileTest extends ReporterTestCase {

    @Test
    public void reporterChangesSignatureSexAvatarAndPasswordAndLogsOut() {
        // A new account, so that the changes made here do not touch the shared REPORTER account
        // that other tests log in with.
        String phone = newReporter(true);
        loginReporter(phone);
        // The server id of the logged-in reporter, read from the cache that the login filled;
        // report(id) uses it to query the server.
        String id = String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(RuntimeEnvironment.getApplication()).getId());
        View home = openHome();
        MainActivity main = (MainActivity) home.getContext();
        tap(home.findViewById(R.id.layout_user_info));
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        assertEquals(phone, text(profile.findViewById(R.id.tv_user_phone)));
        // The password row is shown for this user type.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_user_modify_password).getVisibility());

        tap(profile.findViewById(R.id.layout_user_brief));
        Dialog signature = ShadowDialog.getLatestDialog();
        // An empty signature is refused with a toast, and the dialog stays open for a second try.
        tap(signature.findViewById(R.id.bt_ok));
        waitForToast("请输入签名");
        assertTrue(signature.isShowing());
        ((TextView) signature.findViewById(R.id.et_signture)).setText("新的签名");
        tap(signature.findViewById(R.id.bt_ok));
        waitForToast("修改成功");
        assertEquals("新的签名", text(profile.findViewById(R.id.tv_user_brief)));
        // The home's header shows the new signature too, without being reopened.
        assertEquals("新的签名", text(home.findViewById(R.id.tv_user_brief)));

        tap(profile.findViewById(R.id.layout_user_sex));
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing the female option shows 女 on the screen and stores "F" on the server.
        sex.findViewById(R.id.rb_sex_f).performClick();
        tap(sex.findViewById(R.id.bt_ok));
        waitFor(() -> "女".equals(text(profile.findViewById(R.id.tv_user_sex))));
        assertEquals("F", report(id).getGender());

        // Must run before the avatar pick, so that the lookup of the picked path finds a row.
        Robolectric.buildContentProvider(PhotoStore.class).create("media");
        tap(profile.findViewById(R.id.layout_user_head));
        // After the pick, the profile asks for a crop. Answering it with RESULT_OK and an empty
        // intent lets the upload go ahead, and the server's head image then contains "upload".
        pick(profile, "/sdcard/DCIM/head.jpg");
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> report(id).getHeadImg().contains("upload"));

        tap(profile.findViewById(R.id.layout_user_modify_password));
        UserModifyPasswordActivity password = next(profile, UserModifyPasswordActivity.class);
        type(password, R.id.et_user_password, PASSWORD);
        type(password, R.id.et_user_new_password, "654321");
        type(password, R.id.et_user_confirm_password, "654321");
        tap(password.findViewById(R.id.btn_modify));
        // The password screen closes itself on success, and the server then accepts the new
        // password "654321".
        waitFor(password::isFinishing);
        assertTrue(service().reportLogin(phone, "654321").blockingFirst().isSuccess());

        // Logging out finishes the profile, clears the clap login and selects the index tab. The
        // clap tab then leads to the login screen again.
        tap(profile.findViewById(R.id.bt_exit_login));
        assertTrue(profile.isFinishing());
        assertFalse(AppUserCacheInfo.isEverybodyClapLogin(main));
        shownTab(main, MainIndexFragment.class);
        assertTrue(main.findViewById(R.id.menu_tab_index).isSelected());
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        next(main, EverybodyClapLoginActivity.class);
    }

    /**
     * Blocks on the server's user info and returns its report part; inside waitFor, each poll asks
     * the server afresh.
     */
    private static ReportUserEntity report(String id) {
        return service().getReportUserInfo(id).blockingFirst().getReport();
    }

    /** Stands in for the phone's media store, which knows the picked photo under id 7. */
    public static class PhotoStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor takes the caller's projection, so the query works only when exactly one
            // column is asked for; MatrixCursor rejects a row whose length differs from the column
            // count.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{7});
            return cursor;
        }
        /**
         * The remaining operations do nothing; the test only ever queries.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
