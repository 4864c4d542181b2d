/*
 * Checks the profile screen opened from the avatar on the My tab. Choosing a sex goes through a
 * dialog that refuses an empty choice and then saves the value to the server and the local cache.
 * An avatar is picked, cropped and uploaded, with the picker and crop results handed back by hand
 * and a fake media store mapping the picked file to a content id. Logging out closes the screen,
 * clears the cached user and shrinks the My tab's list to its login row.
 */
package com.dalrerio.educationtv.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.dialog.UserSexSettingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** The profile screen of an app user, from the My tab's avatar. */
public class ProfileTest extends UserTestCase {

    /**
     * Set by openProfile, so a test can still reach the My tab lying under the profile screen.
     */
    private MainActivity main;

    private UserProfileActivity openProfile() {
        main = openMyTab();
        tap(my(main).findViewById(R.id.iv_user_header));
        return next(main, UserProfileActivity.class);
    }

    @Test
    public void sexIsChosenInTheDialogAndSaved() {
        String phone = loginNewUser();
        UserProfileActivity profile = openProfile();
        TextView sex = profile.findViewById(R.id.tv_user_sex);
        assertEquals(phone, ((TextView) profile.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("", sex.getText().toString());

        tap(profile.findViewById(R.id.layout_user_sex));
        UserSexSettingDialog dialog = (UserSexSettingDialog) ShadowDialog.getLatestDialog();
        // Confirming before any radio is checked must only warn and keep the dialog up.
        dialog.findViewById(R.id.bt_ok).performClick();
        waitForToast("请选择性别");
        assertTrue(dialog.isShowing());

        ((RadioButton) dialog.findViewById(R.id.rb_sex_f)).setChecked(true);
        dialog.findViewById(R.id.bt_ok).performClick();
        waitForToast("修改成功");
        assertEquals("女", sex.getText().toString());
        // A fresh login shows what the server stored: "F" for the female button.
        assertEquals("F", service().userLogin(phone, PASSWORD).blockingFirst().getUser().getGender());

        tap(profile.findViewById(R.id.layout_user_sex));
        ((RadioButton) dialog.findViewById(R.id.rb_sex_m)).setChecked(true);
        dialog.findViewById(R.id.bt_ok).performClick();
        // Here the label is polled instead of a toast, and the cached user must hold "M" once it
        // changes.
        waitFor(() -> "男".equals(sex.getText().toString()));
        assertEquals("M", AppUserCacheInfo.getUserInfo(profile).getGender());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws IOException {
        loginNewUser();
        UserProfileActivity profile = openProfile();
        ShadowActivity screen = shadowOf(profile);
        File picture = new File(profile.getCacheDir(), "DCIM_0001.jpg");
        // A blue picture, so showsRed can tell it from the red crop written later.
        writeImage(picture, 0xff3366cc);
        Robolectric.setupContentProvider(MediaStoreOnPhone.class, "media");

        tap(profile.findViewById(R.id.layout_user_head));
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra(MediaPickerActivity.MEDIA_PICKER_MAXCOUNT, 0));
        MediaEntity picked = new MediaEntity();
        picked.setPath(picture.getAbsolutePath());
        ArrayList<MediaEntity> result = new ArrayList<>();
        result.add(picked);
        // Hands back the picker's result as if the user chose this one file.
        screen.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent(pick.intent).putParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT, result));

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must start from the content URI the fake media store gives for this file, id 7.
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        // The app names the crop's output file; the test writes the red picture there, as a crop
        // app would.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        writeImage(cropped, 0xffcc3333);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        ImageView shown = profile.findViewById(R.id.iv_user_header);
        // The header is not red yet right after the crop; the check below waits for it.
        assertFalse(showsRed(shown));
        waitForToast("修改成功");
        String headImg = AppUserCacheInfo.getUserInfo(profile).getHeadImg();
        // The URL now cached for the user serves exactly the cropped file's bytes, so that file
        // was the one uploaded.
        try (InputStream in = new URL(headImg).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
        ImageView header = my(main).findViewById(R.id.iv_user_header);
        // Both the profile's header and the My tab's header must come to show the red crop.
        waitFor(() -> showsRed(shown) && showsRed(header));
    }

    @Test
    public void logoutClearsTheUserAndTheMyTab() {
        loginNewUser("101");
        UserProfileActivity profile = openProfile();
        RecyclerView list = myList(main);
        // With one watch record saved, the My tab's list holds three items.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        tap(profile.findViewById(R.id.bt_exit_login));
        assertTrue(profile.isFinishing());
        assertFalse(AppUserCacheInfo.isLogin(profile));
        assertNull(AppUserCacheInfo.getUserInfo(profile));
        // After logout only one item is left, the log-in-or-register row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("登录或注册"));
    }

    /** Whether the view shows the red picture the crop wrote (JPEG shifts colours a little). */
    private static boolean showsRed(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the centre pixel; each channel may drift less than 12 from the target, e.g. red
        // 0xcc = 204 accepts 193 to 215.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - 0xcc) < 12 && Math.abs(Color.green(pixel) - 0x33) < 12
                && Math.abs(Color.blue(pixel) - 0x33) < 12;
    }

    private static void writeImage(File file, int argb) throws IOException {
        // A 200 by 200 picture of one colour, saved as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The phone's media store, which knows the picked picture under id 7. */
    public static class MediaStoreOnPhone extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // args[0] carries the path the app asks about; only a path ending in the picked file's
            // name gets a row with id 7, any other gets an empty cursor.
            if (args[0].endsWith("DCIM_0001.jpg")) {
                cursor.addRow(new Object[]{7});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
