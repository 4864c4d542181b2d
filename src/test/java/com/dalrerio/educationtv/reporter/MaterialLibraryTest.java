package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;

import org.junit.Test;

import java.util.List;

/** The material library (素材库, 已发素材, 垃圾箱) with its four tabs. */
public class MaterialLibraryTest extends ReporterTestCase {

    @Test
    public void tabsListTheMaterialsOfTheStateByTypeAndOpenThem() {
        String tag = freshPhone();
        newMaterial("待审" + tag, 1, "a.png", "b.mp4");
        newMaterial("采纳" + tag, 2);
        String returned = newMaterial("退回" + tag, 3);
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_03);
        assertTrue(texts(library.findViewById(R.id.title_bar)).contains("已发素材"));
        TabLayout tabs = library.findViewById(R.id.tab_layout);
        for (int i = 0; i < 4; i++) {
            assertEquals(new String[]{"全部", "视频", "图片", "文档"}[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView all = list(library, "");
        waitFor(() -> row(all, "退回" + tag) != null);
        assertEquals("待审核", label(row(all, "待审" + tag)));
        assertEquals("已采纳", label(row(all, "采纳" + tag)));
        assertEquals("已退回", label(row(all, "退回" + tag)));
        assertEquals(View.GONE, row(all, "待审" + tag).findViewById(R.id.layout_delete).getVisibility());

        RecyclerView videos = list(library, "video");
        int serverVideos = service().getMaterialByType("1", 1, "video", 1, 10).blockingFirst().getList().size();
        waitFor(() -> videos.getAdapter().getItemCount() == serverVideos);
        RecyclerView pictures = list(library, "picture");
        List<MaterialMediaEntity.MaterialPictureEntity> days = service().getMaterialByType("1", 1, "picture", 1, 10).blockingFirst().getData();
        int serverPictureRows = 0;
        for (MaterialMediaEntity.MaterialPictureEntity day : days) {
            serverPictureRows += 1 + day.getFile().size();
        }
        int pictureRows = serverPictureRows;
        waitFor(() -> pictures.getAdapter().getItemCount() == pictureRows);
        idle();
        assertEquals(days.get(0).getDate(), ((TextView) pictures.getChildAt(0).findViewById(R.id.tv_material_picture_date)).getText().toString());
        RecyclerView documents = list(library, "office");
        int serverDocuments = service().getMaterialByType("1", 1, "office", 1, 10).blockingFirst().getList().size();
        waitFor(() -> documents.getAdapter().getItemCount() == serverDocuments);

        tap(row(all, "待审" + tag));
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("status", 0));
        tap(pictures.getChildAt(1).findViewById(R.id.iv_material_img));
        Intent gallery = shadowOf(library).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(days.get(0).getFile().get(0).getPath(), gallery.getStringArrayExtra("images")[0]);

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
        int total = 10 + service().getMaterial("1", -1, 2, 10).blockingFirst().getList().size();
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_04);
        RecyclerView all = list(library, "");
        waitFor(() -> all.getAdapter().getItemCount() == 10);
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
        idle();
        assertEquals(1, videos.getChildCount());
        RecyclerView all = list(library, "");
        waitFor(() -> row(all, title) != null);
        tap(row(all, title));
        MaterialDetailActivity detail = next(library, MaterialDetailActivity.class);
        waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.et_manuscript_title)).getText().toString()));
        tap(detail.findViewById(R.id.layout_right_menu));
        confirmDelete();
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        waitFor(() -> videos.getAdapter().getItemCount() == 0);
        idle();
        assertEquals(0, videos.getChildCount());
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_return_state)).getText().toString();
    }

    /** A finger pushing the list up from its end, then the list's wait for the next page. */
    private static void pushUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 0, 0));
        idleFor(1000);
    }
}
