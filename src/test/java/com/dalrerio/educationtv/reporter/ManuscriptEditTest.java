/*
 * Drives the reporter's manuscript editor, opened from the home screen, through publishing and
 * saving a draft. It then checks the home screen's upload count and the material the server
 * stored. openEditor logs in, keeps the upload-count view in a field and taps the editor's entry,
 * so each test reads the count before and after the editor finishes.
 */
package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialEntity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Writing a manuscript from 编稿 on the reporter home: publish, draft and their checks. */
public class ManuscriptEditTest extends ReporterTestCase {

    /**
     * Set by openEditor and read again after the editor finishes, on the same home view.
     */
    private TextView uploads;

    @Test
    public void publishSendsTitleContentAndPictureAndRaisesTheUploadCount() throws Exception {
        ManuscriptEditActivity edit = openEditor();
        // The count is read before anything is sent, so publishing can be checked as exactly one
        // more.
        int before = Integer.parseInt(text(uploads));
        String title = "发布" + freshPhone();
        type(edit, R.id.et_manuscript_title, title);
        type(edit, R.id.et_manuscript_content, "正文");
        RecyclerView media = edit.findViewById(R.id.media_picker);
        // The first media slot opens a chooser dialog. Its image entry leads to a picker, which is
        // answered with a three-byte file written to the cache directory.
        tap(media.getChildAt(0).findViewById(R.id.iv_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_image));
        File picture = new File(edit.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pick(edit, picture.getPath());

        tap(edit.findViewById(R.id.bt_publish));
        waitForToast("编稿成功");
        assertTrue(edit.isFinishing());
        // Publishing finishes the editor and raises the home count by one. The material idOf finds
        // for this title under 1 holds the content and a picture.
        assertEquals(String.valueOf(before + 1), text(uploads));
        MaterialEntity.ResponseDATA sent = service().getMaterialInfo(idOf(title, 1)).blockingFirst();
        assertEquals("正文", sent.getData().getContentStr());
        assertEquals("picture", sent.getList().get(0).getFileType());
    }

    @Test
    public void draftIsSavedWithoutRaisingTheUploadCountAfterTheChecks() {
        ManuscriptEditActivity edit = openEditor();
        String before = text(uploads);
        // The checks run in order: an empty title is refused first, then a title with neither
        // content nor media. In both cases the editor stays open.
        tap(edit.findViewById(R.id.bt_save));
        waitForToast("标题不能为空");
        String title = "草稿" + freshPhone();
        type(edit, R.id.et_manuscript_title, title);
        tap(edit.findViewById(R.id.bt_publish));
        waitForToast("内容或图片，视频不能都为空");
        assertFalse(edit.isFinishing());

        type(edit, R.id.et_manuscript_content, "草稿正文");
        tap(edit.findViewById(R.id.bt_save));
        waitForToast("编稿成功");
        assertTrue(edit.isFinishing());
        // A saved draft leaves the upload count unchanged and is found under 0 rather than 1.
        assertEquals(before, text(uploads));
        idOf(title, 0);
    }

    private ManuscriptEditActivity openEditor() {
        loginReporter(REPORTER);
        View home = openRefreshedHome();
        uploads = home.findViewById(R.id.tv_upload_count);
        tap(home.findViewById(R.id.layout_function_01));
        return next((Activity) home.getContext(), ManuscriptEditActivity.class);
    }
}
