/*
 * Checks the video side of the picker and its gallery. A manuscript first gets a picture through
 * the image picker. The video picker then lists only videos, its selections preview one player per
 * page in tap order, and they come back appended after the picture.
 */
package com.dalrerio.educationtv.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.activity.VideoGalleryActivity;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import cn.jzvd.JZVideoPlayer;

public class VideoGalleryTest extends MediaTestCase {

    /** Video mode from a manuscript that already holds a picture: no camera tile, only videos previewed. */
    @Test
    public void previewsThePickedVideosEachInItsPlayer() throws Exception {
        // The picture is dated 1000 and the videos 2000 and 3000, so the video grid must hold only
        // the two videos, newest first.
        String picture = PhoneMediaStore.addPicture(camera, "a.png", 40, 30, 1000);
        String older = PhoneMediaStore.addVideo(movies, "v1.mp4", 2000);
        String newer = PhoneMediaStore.addVideo(movies, "v2.mp4", 3000);
        grantStorage();
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerPreviewer previewer = edit.findViewById(R.id.media_picker);
        // Image mode lists two items, the camera tile and the picture, and picking position 1 puts
        // the picture in the manuscript first.
        pick(edit, previewer, R.id.layout_image, 2, 1);

        MediaPickerActivity picker = openPicker(edit, previewer, R.id.layout_video);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Two items and no camera tile: the video table alone.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(newer, older), paths(grid));
        assertEquals("选择视频", ((Button) picker.findViewById(R.id.btn_title_select)).getText().toString());
        // Preview stays disabled until something is picked.
        assertFalse(picker.findViewById(R.id.btn_preview).isEnabled());
        click(item(grid, 0));
        click(item(grid, 1));
        assertEquals("完成(2)", ((Button) picker.findViewById(R.id.btn_done)).getText().toString());

        click(picker.findViewById(R.id.btn_preview));
        VideoGalleryActivity gallery = next(picker, VideoGalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        settle();
        // One page per selected video, starting on the first pick.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(newer, player(pager, 0).getCurrentUrl());
        // Moving to page 1 checks that the second player received the older video.
        pager.setCurrentItem(1);
        settle();
        assertEquals(older, player(pager, 1).getCurrentUrl());

        // Back on the picker after the gallery, the result is again handed to the host by hand.
        click(picker.findViewById(R.id.btn_done));
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        // The videos join after the picture already in the manuscript, in tap order.
        assertArrayEquals(new String[]{picture, newer, older}, previewer.getPaths());
    }

    private static JZVideoPlayer player(ViewPager pager, int page) {
        // Looks up the page by child index, which matches the page number only while pages sit in
        // the pager in order, as these two do.
        return (JZVideoPlayer) pager.getChildAt(page).findViewById(R.id.video_view);
    }
}
