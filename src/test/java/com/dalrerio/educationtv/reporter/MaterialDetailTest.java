package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;

import org.junit.Test;

/** The material detail a row of the library opens. */
public class MaterialDetailTest extends ReporterTestCase {

    @Test
    public void draftIsEditedLosesAnAttachmentAndGoesToTheTrash() {
        String title = "草稿" + freshPhone();
        String id = newMaterial(title, 0, "f.png");
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_02);
        RecyclerView all = list(library, "");
        MaterialDetailActivity detail = openDetail(library, all, title);
        assertTrue(detail.findViewById(R.id.et_manuscript_title).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rv_media).getVisibility());
        RecyclerView media = detail.findViewById(R.id.media_picker);
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        idle();
        tap(media.getChildAt(0).findViewById(R.id.iv_delete));
        waitForToast("删除成功");
        assertEquals(1, media.getAdapter().getItemCount());
        assertTrue(service().getMaterialInfo(id).blockingFirst().getList().isEmpty());

        String edited = title + "改";
        type(detail, R.id.et_manuscript_title, edited);
        tap(detail.findViewById(R.id.bt_save));
        waitForToast("编稿成功");
        assertTrue(detail.isFinishing());
        assertEquals(edited, service().getMaterialInfo(id).blockingFirst().getData().getTitle());
        waitFor(() -> row(all, edited) != null);

        MaterialDetailActivity again = openDetail(library, all, edited);
        tap(again.findViewById(R.id.layout_right_menu));
        confirmDelete();
        waitForToast("已移入垃圾箱");
        assertTrue(again.isFinishing());
        assertEquals(id, idOf(edited, -1));
    }

    @Test
    public void pendingMaterialIsReadOnlyWithItsMediaGrid() {
        String title = "审核" + freshPhone();
        newMaterial(title, 1, "g.png", "h.mp4");
        MaterialLibraryActivity library = openLibrary(R.id.layout_function_03);
        MaterialDetailActivity detail = openDetail(library, list(library, ""), title);
        assertFalse(detail.findViewById(R.id.et_manuscript_title).isEnabled());
        assertFalse(detail.findViewById(R.id.et_manuscript_content).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_publish).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_save).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.media_picker).getVisibility());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_media)).getAdapter().getItemCount());
    }

    private MaterialDetailActivity openDetail(MaterialLibraryActivity library, RecyclerView all, String title) {
        waitFor(() -> row(all, title) != null);
        tap(row(all, title));
        MaterialDetailActivity detail = next(library, MaterialDetailActivity.class);
        waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.et_manuscript_title)).getText().toString()));
        return detail;
    }
}
