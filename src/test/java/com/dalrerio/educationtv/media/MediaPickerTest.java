/*
 * Drives the media picker end to end in Robolectric against the fake store from PhoneMediaStore.
 * Each test seeds picture rows, grants or denies storage, opens the picker from a host screen,
 * taps grid items through the MediaTestCase helpers and checks labels, selections and the intents
 * the picker starts or returns. Selections are expected to outlive folder switches and store
 * reloads, and to come back to the host in the order they were tapped. popupList finds the folder
 * window that the picker shows over itself, so its rows can be tapped like the grid's.
 */
package com.dalrerio.educationtv.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.activity.UserProfileActivity;
import com.dalrerio.educationtv.ui.adapter.MediaPickerAdapter;
import com.dalrerio.educationtv.ui.adapter.MediaPickerFolderAdapter;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class MediaPickerTest extends MediaTestCase {

    @Test
    public void picksPicturesNewestFirstByFolderAndReturnsThemToTheManuscript() throws Exception {
        // Dates of 1000, 3000 and 2000 seconds give the order c, b, a when sorted newest first.
        // Two files share the Camera folder and one sits in Screenshots, which sets the folder
        // counts checked below.
        String oldest = PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        String newest = PhoneMediaStore.addPicture(camera, "c.png", 40, 30, 3000);
        String shot = PhoneMediaStore.addPicture(screenshots, "b.png", 40, 30, 2000);
        // Granted before the picker opens, so it loads at once instead of requesting permissions
        // as refusedStorageAsksToOpenTheSettings does.
        grantStorage();
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerPreviewer previewer = edit.findViewById(R.id.media_picker);
        MediaPickerActivity picker = openPicker(edit, previewer, R.id.layout_image);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Four items are the camera tile at position 0 plus the three pictures. The load ends
        // asynchronously, hence the wait.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // The null is the camera tile, and the rest follow DATE_ADDED descending: 3000, 2000,
        // 1000.
        assertEquals(Arrays.asList(null, newest, shot, oldest), paths(grid));
        // The camera tile carries a single text, its own label.
        assertEquals(Arrays.asList("拍照"), texts(item(grid, 0)));

        Button done = picker.findViewById(R.id.btn_done);
        // Selects newest, then selects and unselects oldest, so one item stays picked and the done
        // label shows a count of 1.
        click(item(grid, 1));
        click(item(grid, 3));
        click(item(grid, 3));
        assertEquals("完成(1)", done.getText().toString());
        assertFalse(item(grid, 3).findViewById(R.id.cb_selected).isSelected());
        // Picking oldest again makes the selection order newest, oldest, which the preview and the
        // result below keep.
        click(item(grid, 3));
        assertTrue(item(grid, 3).findViewById(R.id.cb_selected).isSelected());
        assertEquals("完成(2)", done.getText().toString());

        // the folder list: "all" first with the newest picture as cover, then each folder
        click(picker.findViewById(R.id.btn_title_select));
        RecyclerView folders = popupList(picker);
        // The list holds all three pictures first, then Camera with two and Screenshots with one.
        // Each row gives two texts, a name and a count, and the folder names are the parent
        // folders the files were written to.
        assertEquals(Arrays.asList("全部照片", "(3)", "Camera", "(2)", "Screenshots", "(1)"), texts(folders));
        assertEquals(newest, ((MediaPickerFolderAdapter) folders.getAdapter()).getPhotoFolder(0).getAlbumPath());
        // Row 2 is Screenshots: row 0 is the all entry and row 1 is Camera.
        click(item(folders, 2));
        // The filtered grid keeps the camera tile and shows only b.png.
        assertEquals(Arrays.asList(null, shot), paths(grid));
        assertEquals("Screenshots", ((Button) picker.findViewById(R.id.btn_title_select)).getText().toString());
        // Picks made in another folder stay selected, so this third pick raises the count to 3.
        click(item(grid, 1));
        assertEquals("完成(3)", done.getText().toString());

        click(picker.findViewById(R.id.btn_preview));
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        // Preview hands the gallery the selections in tap order across folders, not in grid order.
        assertArrayEquals(new String[]{newest, oldest, shot}, gallery.getStringArrayExtra("images"));

        click(done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // is fed to the host by hand.
        shadowOf(edit).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        assertArrayEquals(new String[]{newest, oldest, shot}, previewer.getPaths());
        // Three paths plus the previewer's add tile, which is the last item that openPicker taps.
        assertEquals(4, previewer.getAdapter().getItemCount());
    }

    @Test
    public void avatarPickerTakesOnePictureAtMost() throws Exception {
        // Two pictures give three grid items once the camera tile is counted.
        PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        PhoneMediaStore.addPicture(camera, "b.png", 40, 30, 2000);
        grantStorage();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The avatar row opens the picker directly, without the image or video choice dialog that
        // openPicker goes through.
        click(profile.findViewById(R.id.layout_user_head));
        MediaPickerActivity picker = next(profile, MediaPickerActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        click(item(grid, 1));
        // A second pick is refused with a toast and leaves the first as the only selection.
        click(item(grid, 2));
        assertEquals("最多只能选择 1 张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(item(grid, 2).findViewById(R.id.cb_selected).isSelected());
        assertEquals("完成(1)", ((Button) picker.findViewById(R.id.btn_done)).getText().toString());
        // Once the single slot is taken, the camera tile is refused too, with its own message.
        click(item(grid, 0));
        assertEquals("最多只能选择 1 张图片", ShadowToast.getTextOfLatestToast());
        // one picture previewed: no counter
        click(picker.findViewById(R.id.btn_preview));
        ImageGalleryActivity gallery = next(picker, ImageGalleryActivity.class);
        settle();
        // With only one image, the gallery hides its index counter.
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_index).getVisibility());
    }

    @Test
    public void refusedStorageAsksToOpenTheSettings() throws Exception {
        PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        // Storage was never granted here, so the picker asks for both storage permissions on
        // opening.
        MediaPickerActivity picker = openPicker(edit, edit.findViewById(R.id.media_picker), R.id.layout_image);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        // Robolectric does not answer permission requests, so the denial is delivered straight to
        // the picker with the request's own code.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("权限设置"));
        // Nothing is loaded after the refusal, not even the camera tile.
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the application settings list, and the picker finishes.
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(picker).getNextStartedActivity().getAction());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cameraTileTakesAPhotoThatShowsSelected() throws Exception {
        PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        // a phone whose storage holds the app's folder, and whose media scanner adds the files it is told of
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points external storage at the parent of the app's base folder, so the app's image
        // folder lies on the mounted storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfigInfo.APP_BASE_DIR_PATH).getParent());
        // Acts as the media scanner: each scan-file broadcast with a file URI inserts that file as
        // an image row dated 5000, newer than a.png. The filter needs the file scheme, or intents
        // carrying file URIs would not match it.
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PhoneMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(intent.getData().getPath()), 5000);
            }
        }, scan);
        grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerActivity picker = openPicker(edit, edit.findViewById(R.id.media_picker), R.id.layout_image);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The one picture plus the camera tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        click(item(grid, 0));
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes its photo where it was told: the provider's image_cache root
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the file name from the URI path leaves only its folder part for the comparison.
        assertEquals("/image_cache/", output.getPath().replace(output.getLastPathSegment(), ""));
        // The test plays the camera by writing a 40 by 30 JPEG under that name in the app's images
        // folder.
        File taken = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        // The result carries no data intent, so the photo can only be known by the output the
        // picker asked for.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The scan broadcast inserts the row, the insert notifies the table URI, and the picker
        // reloads to three items.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        assertEquals(taken.getAbsolutePath(), ((MediaPickerAdapter) grid.getAdapter()).getPhoto(1).getPath());
        // A freshly taken photo comes back already selected.
        assertTrue(item(grid, 1).findViewById(R.id.cb_selected).isSelected());
        assertEquals("完成(1)", ((TextView) picker.findViewById(R.id.btn_done)).getText().toString());

        // The store changes again: the photo stays selected once.
        PhoneMediaStore.addPicture(camera, "b.png", 40, 30, 6000);
        // b.png, dated 6000, goes to position 1 and pushes the photo to position 2. The reload
        // keeps a single selection of the photo, so the count stays 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertTrue(item(grid, 2).findViewById(R.id.cb_selected).isSelected());
        assertEquals("完成(1)", ((TextView) picker.findViewById(R.id.btn_done)).getText().toString());
    }

    /** The list in the folder window the picker shows over itself. */
    private static RecyclerView popupList(Activity activity) {
        // The shadow window manager lists the views added as windows, and the last one is the most
        // recently shown, the folder popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View view = windows.get(windows.size() - 1);
        // Walks down through first children until it reaches the list. Reaching a view that is
        // neither a list nor a ViewGroup makes the cast throw.
        while (!(view instanceof RecyclerView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (RecyclerView) view;
    }
}
