/*
 * Covers the full-screen picture gallery, reached from the media picker's preview button and from
 * the material library. Pictures are added to the phone media store through PhoneMediaStore,
 * storage is granted, and picker grid items are clicked before preview. Pager pages are found by
 * their left offset, and each page is judged by which of its two image views it shows. A third
 * test closes a gallery before its background work runs, swapping RxJava's io scheduler for a
 * TestScheduler so that work runs only when triggered after destroy.
 */
package com.dalrerio.educationtv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Uses the camera folder, grantStorage, openPicker, item, click, settle, next and start from
 * MediaTestCase.
 */
public class ImageGalleryTest extends MediaTestCase {

    /**
     * Pictures not twice as high as wide go to the preview, even when higher than the 470 px screen;
     * a tall one goes to the scaling view.
     */
    @Test
    public void pagesThroughThePreviewedPicturesATapCloses() throws Exception {
        // Sizes are 40 by 30, 400 by 600 (1.5 times as high as wide) and 20 by 600 (30 times as
        // high); page 0 later holds tall.png, the picture with the largest last value.
        PhoneMediaStore.addPicture(camera, "wide.png", 40, 30, 1000);
        PhoneMediaStore.addPicture(camera, "high.png", 400, 600, 2000);
        PhoneMediaStore.addPicture(camera, "tall.png", 20, 600, 3000);
        grantStorage();
        ManuscriptEditActivity edit = Robolectric.buildActivity(ManuscriptEditActivity.class).setup().get();
        MediaPickerActivity picker = openPicker(edit, edit.findViewById(R.id.media_picker), R.id.layout_image);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Four grid items hold three pictures, and picking starts at item 1, so item 0 is not one
        // of the pictures.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        click(item(grid, 1));
        click(item(grid, 2));
        click(item(grid, 3));
        click(picker.findViewById(R.id.btn_preview));
        ImageGalleryActivity gallery = next(picker, ImageGalleryActivity.class);

        ViewPager pager = gallery.findViewById(R.id.vp_image);
        TextView index = gallery.findViewById(R.id.tv_index);
        // The save button stays hidden for pictures that come from the picker.
        assertEquals(View.GONE, gallery.findViewById(R.id.iv_save).getVisibility());
        // Only pages 0 and 1 exist at first, because a ViewPager by default keeps one page on each
        // side of the current one.
        waitFor(() -> loaded(page(pager, 0)) && loaded(page(pager, 1)));
        settle();
        assertEquals("1/3", index.getText().toString());
        // tall.png, at 20 by 600, is thirty times as high as wide, so page 0 uses the scaling view
        // and hides the preview.
        SubsamplingScaleImageView tall = page(pager, 0).findViewById(R.id.iv_big_image);
        waitFor(tall::hasImage);
        assertEquals(View.VISIBLE, tall.getVisibility());
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.iv_preview_view).getVisibility());
        assertInPreview(page(pager, 1));
        // Jumping without animation to the last page creates page 2, whose picture loads only
        // afterwards.
        pager.setCurrentItem(2, false);
        settle();
        waitFor(() -> loaded(page(pager, 2)));
        assertEquals("3/3", index.getText().toString());
        assertInPreview(page(pager, 2));

        // A tap on the preview image closes the gallery.
        click(page(pager, 2).findViewById(R.id.iv_preview_view));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void savesTheShownMaterialPictureAndSaysWhere() {
        loginReporter(REPORTER);
        // Status 1 with this title opens the sent-material list; the library's third pager page is
        // then shown.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), MaterialLibraryActivity.class).putExtra("status", 1).putExtra("title", "已发素材");
        MaterialLibraryActivity library = start(MaterialLibraryActivity.class, sent);
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The picture view exists only once that page's list has loaded.
        waitFor(() -> library.findViewById(R.id.iv_material_img) != null);
        click(library.findViewById(R.id.iv_material_img));
        ImageGalleryActivity gallery = next(library, ImageGalleryActivity.class);

        ImageView save = gallery.findViewById(R.id.iv_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        String shown = gallery.getIntent().getStringArrayExtra("images")[0];
        // The expected file is the last path segment of the shown URL, inside the app's images
        // folder; it is deleted first so the size check proves a fresh write.
        File saved = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, shown.substring(shown.lastIndexOf('/') + 1));
        saved.delete();
        click(save);
        // The toast must name the exact absolute path of the saved file.
        waitForToast("图片已保存到" + saved.getAbsolutePath());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void galleryClosedBeforeItsPictureIsMeasuredLoadsNothingMore() throws Exception {
        String picture = PhoneMediaStore.addPicture(camera, "wide.png", 40, 30, 1000);
        TestScheduler io = new TestScheduler();
        // Every request for the io scheduler gets the TestScheduler, so work queued on it waits
        // until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<ImageGalleryActivity> closed = Robolectric.buildActivity(ImageGalleryActivity.class,
                    new Intent().putExtra(ImageGalleryActivity.KEY_IMAGE, new String[]{picture})).setup();
            closed.pause().stop().destroy();
            // Work queued during setup runs only now, after destroy; the test passes when this and
            // the main-looper work that follows finish without an exception.
            io.triggerActions();
            settle();
        } finally {
            // Resetting restores the default schedulers, so later tests are not held up by the
            // TestScheduler.
            RxJavaPlugins.reset();
        }
    }

    /** The page at position: pages lie side by side, one pager width each. */
    private static View page(ViewPager pager, int position) {
        // Returns null while the page has not been created yet; loaded treats that as not loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page n starts at n pager widths; for a pager 400 px wide, page 2 must sit at left
            // 800.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The page's picture has come: its progress wheel is gone. */
    private static boolean loaded(View page) {
        return page != null && page.findViewById(R.id.progress_wheel).getVisibility() == View.GONE;
    }

    /** The page shows its picture in the preview; the scaling view is hidden and was never given it. */
    private static void assertInPreview(View page) {
        SubsamplingScaleImageView big = page.findViewById(R.id.iv_big_image);
        assertEquals(View.GONE, big.getVisibility());
        // hasImage being false shows that the scaling view never received a source, not merely
        // that it is hidden.
        assertFalse(big.hasImage());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_preview_view).getVisibility());
    }
}
