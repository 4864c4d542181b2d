/*
 * Exercises the MediaPickerPreviewer grid on the manuscript and material screens: picking pictures
 * and a video, reordering by long-press drag, deleting, and tapping an item to open the gallery or
 * the full-screen player. The second test creates a draft on the server with one uploaded picture
 * through HttpService and opens it in the material detail. It then checks that deleting the remote
 * item also removes it from the server's record. drag sends real touch events and settles after
 * each move so that the list's animations keep up.
 */
package com.dalrerio.educationtv.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.model.network.HttpService;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;

import cn.jzvd.JZVideoPlayer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A tall phone, so the previewer holds its rows without scrolling while an item is dragged. */
@Config(qualifiers = "h800dp")
public class MediaPickerPreviewerTest extends MediaTestCase {

    @Test
    public void showsThePickedItemsReordersDeletesAndOpensThem() throws Exception {
        String a = PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        String b = PhoneMediaStore.addPicture(camera, "b.png", 40, 30, 2000);
        String c = PhoneMediaStore.addPicture(camera, "c.png", 40, 30, 3000);
        String v = PhoneMediaStore.addVideo(movies, "v.mp4", 4000);
        grantStorage();
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerPreviewer previewer = edit.findViewById(R.id.media_picker);
        pick(edit, previewer, R.id.layout_image, 4, 1, 2, 3);
        pick(edit, previewer, R.id.layout_video, 1, 0);
        // The pictures run newest first and the video, picked last, follows them.
        assertArrayEquals(new String[]{c, b, a, v}, previewer.getPaths());
        assertEquals(View.VISIBLE, item(previewer, 3).findViewById(R.id.iv_is_video).getVisibility());

        // Dragging item 0 (c) onto item 2 moves it there and shifts b and a forward: c, b, a
        // becomes b, a, c.
        drag(previewer, 0, 2);
        assertArrayEquals(new String[]{b, a, c, v}, previewer.getPaths());
        drag(previewer, 0, 4); // straight down onto the add tile: refused
        assertArrayEquals(new String[]{b, a, c, v}, previewer.getPaths());

        // Deleting item 0, b, leaves a, c, v.
        click(item(previewer, 0).findViewById(R.id.iv_delete));
        assertArrayEquals(new String[]{a, c, v}, previewer.getPaths());

        // Tapping the second item, c, opens the gallery with only the pictures a and c, starting
        // on c, so the index reads 2/2.
        click(item(previewer, 1).findViewById(R.id.iv_content));
        ImageGalleryActivity gallery = next(edit, ImageGalleryActivity.class);
        assertArrayEquals(new String[]{a, c}, gallery.getIntent().getStringArrayExtra("images"));
        settle();
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());

        // Tapping the video plays it in a player laid over the screen instead of opening the
        // gallery.
        click(item(previewer, 2).findViewById(R.id.iv_content));
        assertEquals(v, fullScreenPlayer(edit).getCurrentUrl());
        Thread.sleep(400); // the player ignores back within 300 ms (real time) of going full screen
        // The first back press leaves full screen without finishing the editor.
        edit.onBackPressed();
        settle();
        assertNull(fullScreenPlayer(edit));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void aRemoteItemIsHandedToTheMaterialScreen() throws Exception {
        loginReporter(REPORTER);
        // System.nanoTime makes the title unique, so this draft can be told apart in the paged
        // list.
        String id = newMaterialWithPicture("预览删除" + System.nanoTime());
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), MaterialDetailActivity.class).putExtra("id", id).putExtra("status", 0);
        MaterialDetailActivity detail = start(MaterialDetailActivity.class, sent);
        MediaPickerPreviewer previewer = detail.findViewById(R.id.media_picker);
        // The count drops from 2 to 1 after the delete, so the remote picture is one item and the
        // other item is not a picture.
        waitFor(() -> previewer.getAdapter().getItemCount() == 2);
        // Remote items keep their http URL as their path.
        assertTrue(previewer.getPaths()[0].startsWith("http://"));

        click(item(previewer, 0).findViewById(R.id.iv_delete));
        waitFor(() -> previewer.getAdapter().getItemCount() == 1);
        // Once the delete finishes, the server must list no media for this material.
        assertTrue(service().getMaterialInfo(id).blockingFirst().getList().isEmpty());
    }

    /** A long press on the item at from, then the finger moves step by step over the item at to and lifts. */
    private static void drag(RecyclerView list, int from, int to) {
        View source = item(list, from), target = item(list, to);
        // Starts at the source's centre and ends 8 px right of and below the target's centre; with
        // 100 px wide items side by side at x 0 and 100, x runs from 50 to 158.
        float x = source.getX() + source.getWidth() / 2f, y = source.getY() + source.getHeight() / 2f;
        float dx = target.getX() - source.getX() + 8, dy = target.getY() - source.getY() + 8;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The DOWN is dispatched first so the list has a gesture to continue; the long click is
        // then fired directly instead of waiting out the long-press timeout.
        source.findViewById(R.id.iv_content).performLongClick();
        // Eight moves 50 ms apart each cover one eighth of the distance, with a settle between
        // them so swaps take effect before the next move.
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x + dx * step / 8, y + dy * step / 8, 0));
            settle();
        }
        // The lift comes at 500 ms, at the full offset.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** The player laid over the whole screen, if any. */
    private static JZVideoPlayer fullScreenPlayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A full-screen player is added as the last child of the content view, so only that child
        // is checked.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof JZVideoPlayer ? (JZVideoPlayer) last : null;
    }

    private static HttpService service() {
        return RetrofitManager.getService(HttpService.class);
    }

    /** Reporter 1's own new draft holding one uploaded picture; its id. */
    private static String newMaterialWithPicture(String title) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("reporterId", "1");
        params.put("title", title);
        params.put("contentStr", "");
        params.put("status", "0");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes a blank 40 by 30 RGB picture as PNG bytes in memory, sent as the upload_media0
        // part.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", bytes);
        RequestBody png = RequestBody.create(MediaType.parse("multipart/form-data"), bytes.toByteArray());
        service().saveMaterial(params, Collections.singletonList(MultipartBody.Part.createFormData("upload_media0", "mine.png", png))).blockingFirst();
        // saveMaterial's result is not used for the id, so the reporter's material pages are
        // scanned from page 1 for the unique title; an empty page fails the assertion instead of
        // looping forever.
        for (int page = 1; ; page++) {
            java.util.List<MaterialMediaEntity> rows = service().getMaterial("1", 0, page, 10).blockingFirst().getList();
            for (MaterialMediaEntity row : rows) {
                if (title.equals(row.getTitle())) {
                    return String.valueOf(row.getId());
                }
            }
            assertTrue("draft not listed", !rows.isEmpty());
        }
    }
}
