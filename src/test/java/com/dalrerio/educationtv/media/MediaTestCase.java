package com.dalrerio.educationtv.media;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.adapter.MediaPickerAdapter;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone with a media store (PhoneMediaStore) and folders on its storage, and the taps the media
 * tests share.
 */
public abstract class MediaTestCase extends AppTestCase {

    protected File camera, screenshots, movies;

    @Before
    public void phoneMediaStore() {
        PhoneMediaStore.install();
        File storage = Environment.getExternalStorageDirectory();
        camera = new File(storage, "DCIM/Camera");
        screenshots = new File(storage, "Pictures/Screenshots");
        movies = new File(storage, "Movies");
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets pending frames (layout, animations) run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The laid-out view of the item at position. */
    protected static View item(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The previewer's add tile, then the 图片 (R.id.layout_image) or 视频 (R.id.layout_video) row. */
    protected static MediaPickerActivity openPicker(Activity host, RecyclerView previewer, int choice) {
        click(item(previewer, previewer.getAdapter().getItemCount() - 1).findViewById(R.id.iv_content));
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        return next(host, MediaPickerActivity.class);
    }

    /** Picks the grid items at the positions, taps 完成 and hands the result back to the host. */
    protected static void pick(Activity host, RecyclerView previewer, int choice, int count, int... positions) {
        MediaPickerActivity picker = openPicker(host, previewer, choice);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        for (int position : positions) {
            click(item(grid, position));
        }
        click(picker.findViewById(R.id.btn_done));
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** The paths the picker's grid shows, null for the camera tile. */
    protected static List<String> paths(RecyclerView grid) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            paths.add(((MediaPickerAdapter) grid.getAdapter()).getPhoto(i).getPath());
        }
        return paths;
    }
}
