/*
 * Checks the reporter's material library screens, each opened from a home function entry, against
 * materials created on the server for the test. Titles are tagged with freshPhone so rows left by
 * other tests can't match. Rows are located by title in a tab's list, and changes are confirmed by
 * asking the server through service(). The all tab is read row by row, while each type tab's
 * adapter count is compared with a count derived from the server's first page.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;

import org.junit.Test;

import java.util.Arrays;

/** The material library (素材库, 已发素材, 垃圾箱) with its four tabs, and the material detail a row opens. */
public class MaterialLibraryTest extends ReporterTestCase {

    @Test
    public void tabsListTheMaterialsOfTheStateByTypeAndOpenThem() {
        String tag = freshPhone();
        // Three materials in states 1, 2 and 3, the first carrying a picture and a video, for the
        // sent-materials screen that function 03 opens.
        newMaterial("待审" + tag, 1, "a.png", "b.mp4");
        newMaterial("采纳" + tag, 2);
        String returned = newMaterial("退回" + tag, 3);
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_03);
        assertTrue(texts(library.findViewById(R.id.title_bar)).contains("已发素材"));
        assertTrue(texts(library.findViewById(R.id.tab_layout)).containsAll(Arrays.asList("全部", "视频", "图片", "文档")));
        RecyclerView all = list(library, "");
        // Rows arrive asynchronously, so the test waits until the returned material's row is in
        // the all tab.
        waitFor(() -> row(all, "退回" + tag) != null);
        assertEquals("待审核", label(row(all, "待审" + tag)));
        assertEquals("已采纳", label(row(all, "采纳" + tag)));
        assertEquals("已退回", label(row(all, "退回" + tag)));
        assertEquals(View.GONE, row(all, "待审" + tag).findViewById(R.id.layout_delete).getVisibility());

        for (String type : new String[]{"video", "picture", "office"}) {
            RecyclerView tab = list(library, type);
            // Each type tab's item count must reach what serverRows derives from the same first
            // page.
            int rows = serverRows(type);
            waitFor(() -> tab.getAdapter().getItemCount() == rows);
        }
        RecyclerView pictures = list(library, "picture");
        MaterialMediaEntity.MaterialPictureEntity day = service().getMaterialByType("1", 1, "picture", 1, 10).blockingFirst().getData().get(0);
        // The picture tab's first child is the first day's date row.
        assertEquals(day.getDate(), text(pictures.getChildAt(0).findViewById(R.id.tv_material_picture_date)));

        MaterialDetailActivity pending = openDetail(library, all, "待审" + tag);
        assertFalse(pending.findViewById(R.id.et_manuscript_title).isEnabled());
        assertEquals(View.GONE, pending.findViewById(R.id.bt_publish).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.media_picker).getVisibility());
        // A pending material opens read-only: its title is disabled, it has no publish button or
        // media picker, and its two attachments are listed in rv_media.
        assertEquals(2, ((RecyclerView) pending.findViewById(R.id.rv_media)).getAdapter().getItemCount());
        // Child 1 is the first picture under that date row. Tapping it starts the gallery with
        // that picture's path first.
        tap(pictures.getChildAt(1).findViewById(R.id.iv_material_img));
        Intent gallery = shadowOf(library).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(day.getFile().get(0).getPath(), gallery.getStringArrayExtra("images")[0]);

        // After confirmation, the returned row is removed from the list and from the server, which
        // now answers its id with no data.
        tap(row(all, "退回" + tag).findViewById(R.id.layout_delete));
        confirmDelete();
        waitForToast("删除成功");
        assertNull(row(all, "退回" + tag));
        assertNull(service().getMaterialInfo(returned).blockingFirst().getData());
    }

    @Test
    public void trashComesTenAPageAndStopsAtTheEnd() {
        String tag = freshPhone();
        for (int i = 0; i < 11; i++) {
            newMaterial("废弃" + tag + "-" + i, -1);
        }
        // Ten rows on the first page plus whatever the server's second page of trash holds. With
        // only these 11 in the trash, that is 10 + 1 = 11.
        int total = 10 + service().getMaterial("1", -1, 2, 10).blockingFirst().getList().size();
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_04);
        RecyclerView all = list(library, "");
        waitFor(() -> all.getAdapter().getItemCount() == 10);
        // The first push loads the second page. The next push finds nothing more and shows the
        // finished footer inside the list's parent.
        pushUp(all);
        waitFor(() -> all.getAdapter().getItemCount() == total);
        pushUp(all);
        assertTrue(texts((View) all.getParent()).contains(library.getString(R.string.load_more_finish)));
        assertEquals(total, all.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheTrashsLastVideoEmptiesItsVideoTab() {
        String title = "废视频" + freshPhone();
        newMaterial(title, -1, "c.mp4");
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_04);
        RecyclerView videos = list(library, "video");
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        // Idling lays the list out so its child count matches the adapter.
        idle();
        assertEquals(1, videos.getChildCount());
        RecyclerView all = list(library, "");
        MaterialDetailActivity detail = openDetail(library, all, title);
        // Deleting the trashed video from the detail's right menu removes it, closes the detail
        // and empties both the video tab's adapter and its laid-out rows.
        tap(detail.findViewById(R.id.layout_right_menu));
        confirmDelete();
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        waitFor(() -> videos.getAdapter().getItemCount() == 0);
        idle();
        assertEquals(0, videos.getChildCount());
    }

    @Test
    public void draftIsEditedLosesAnAttachmentAndGoesToTheTrash() {
        String title = "草稿" + freshPhone();
        String id = newMaterial(title, 0, "f.png");
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_02);
        RecyclerView all = list(library, "");
        MaterialDetailActivity detail = openDetail(library, all, title);
        // A draft opens editable with a save button, and its single picture appears in the media
        // picker as two items rather than in rv_media.
        assertTrue(detail.findViewById(R.id.et_manuscript_title).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rv_media).getVisibility());
        RecyclerView media = detail.findViewById(R.id.media_picker);
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        idle();
        // Deleting the first picker item removes the attachment on the server at once, before any
        // save.
        tap(media.getChildAt(0).findViewById(R.id.iv_delete));
        waitForToast("删除成功");
        assertEquals(1, media.getAdapter().getItemCount());
        assertTrue(service().getMaterialInfo(id).blockingFirst().getList().isEmpty());

        String edited = title + "改";
        type(detail, R.id.et_manuscript_title, edited);
        // Saving the new title updates the server copy and the library's row.
        tap(detail.findViewById(R.id.bt_save));
        waitForToast("编稿成功");
        assertTrue(detail.isFinishing());
        assertEquals(edited, service().getMaterialInfo(id).blockingFirst().getData().getTitle());
        waitFor(() -> row(all, edited) != null);

        MaterialDetailActivity again = openDetail(library, all, edited);
        // For a draft, the right menu moves the material to the trash rather than deleting it, so
        // the same id is now found under -1.
        tap(again.findViewById(R.id.layout_right_menu));
        confirmDelete();
        waitForToast("已移入垃圾箱");
        assertTrue(again.isFinishing());
        assertEquals(id, idOf(edited, -1));
    }

    /** The rows the tab of this type shows for the server's first page of sent materials. */
    private static int serverRows(String type) {
        // Counts the list entries plus, for each day group, one date row and one row per file. A
        // page of 2 entries and one day with 3 files gives 2 + 1 + 3 = 6.
        MaterialMediaEntity.MaterialResponseDATA page = service().getMaterialByType("1", 1, type, 1, 10).blockingFirst();
        int rows = page.getList().size();
        for (MaterialMediaEntity.MaterialPictureEntity day : page.getData()) {
            rows += 1 + day.getFile().size();
        }
        return rows;
    }

    private static String label(View row) {
        return text(row.findViewById(R.id.tv_return_state));
    }

    /** A finger pushing the list up from its end, then the list's wait for the next page. */
    private static void pushUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves to 0 in 20 moves of 20 px each. Each move is
        // timed so y 380 falls at t + 20 ms and y 0 at t + 400 ms, the time of the lift. Then 1000
        // ms of looper time pass.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 0, 0));
        idleFor(1000);
    }
}
