package com.dalrerio.educationtv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ImageGalleryTest extends MediaTestCase {

    @Test
    public void pagesThroughThePreviewedPicturesTallOnesInTheScalingView() throws Exception {
        // the screen is 470 px high: 20x600 is tall, 400x600 higher than the screen but not twice as high as wide
        PhoneMediaStore.addPicture(camera, "wide.png", 40, 30, 1000);
        PhoneMediaStore.addPicture(camera, "tall.png", 20, 600, 2000);
        PhoneMediaStore.addPicture(camera, "high.png", 400, 600, 3000);
        grantStorage();
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerActivity picker = openPicker(edit, edit.findViewById(R.id.media_picker), R.id.layout_image);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        click(item(grid, 1));
        click(item(grid, 2));
        click(item(grid, 3));
        click(picker.findViewById(R.id.btn_preview));
        ImageGalleryActivity gallery = next(picker, ImageGalleryActivity.class);

        ViewPager pager = gallery.findViewById(R.id.vp_image);
        TextView index = gallery.findViewById(R.id.tv_index);
        assertEquals(View.GONE, gallery.findViewById(R.id.iv_save).getVisibility());
        waitFor(() -> loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));
        settle();
        assertEquals("1/3", index.getText().toString());
        assertShows(pager.getChildAt(0), false);
        assertShows(pager.getChildAt(1), true);
        pager.setCurrentItem(1, false);
        settle();
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2, false);
        settle();
        assertEquals("3/3", index.getText().toString());
        waitFor(() -> loaded(pager.getChildAt(2)));
        assertShows(pager.getChildAt(2), false);

        click(pager.getChildAt(2).findViewById(R.id.iv_preview_view));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void savesTheShownMaterialPictureAndSaysWhere() {
        loginReporter(REPORTER);
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), MaterialLibraryActivity.class).putExtra("status", 1).putExtra("title", "已发素材");
        MaterialLibraryActivity library = start(MaterialLibraryActivity.class, sent);
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> library.findViewById(R.id.iv_material_img) != null);
        click(library.findViewById(R.id.iv_material_img));
        ImageGalleryActivity gallery = next(library, ImageGalleryActivity.class);

        ImageView save = gallery.findViewById(R.id.iv_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        String shown = gallery.getIntent().getStringArrayExtra("images")[0];
        File saved = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, shown.substring(shown.lastIndexOf('/') + 1));
        saved.delete();
        click(save);
        waitForToast("图片已保存到" + saved.getAbsolutePath());
        assertTrue(saved.length() > 0);
    }

    /** The page's picture has come: its progress wheel is gone. */
    private static boolean loaded(View page) {
        return page != null && page.findViewById(R.id.progress_wheel).getVisibility() == View.GONE;
    }

    /** The page shows its picture in the scaling view (tall) or in the preview, and only there. */
    private static void assertShows(View page, boolean tall) {
        SubsamplingScaleImageView big = page.findViewById(R.id.iv_big_image);
        assertEquals(tall, big.getVisibility() == View.VISIBLE);
        assertEquals(tall, big.hasImage());
        assertEquals(!tall, page.findViewById(R.id.iv_preview_view).getVisibility() == View.VISIBLE);
    }
}
