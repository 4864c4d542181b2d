package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MaterialEntity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.ManuscriptEditActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Writing a manuscript from 编稿 on the reporter home: publish, draft and their checks. */
public class ManuscriptEditTest extends ReporterTestCase {

    @Test
    public void publishSendsTitleContentAndPictureAndRaisesTheUploadCount() throws Exception {
        TextView uploads = homeUploadCount();
        int before = Integer.parseInt(uploads.getText().toString());
        ManuscriptEditActivity edit = openEditor(uploads);
        String title = "发布" + freshPhone();
        type(edit, R.id.et_manuscript_title, title);
        type(edit, R.id.et_manuscript_content, "正文");
        pickPicture(edit);

        tap(edit.findViewById(R.id.bt_publish));
        waitForToast("编稿成功");
        assertTrue(edit.isFinishing());
        assertEquals(String.valueOf(before + 1), uploads.getText().toString());
        MaterialEntity.ResponseDATA sent = service().getMaterialInfo(idOf(title, 1)).blockingFirst();
        assertEquals("正文", sent.getData().getContentStr());
        assertEquals("picture", sent.getList().get(0).getFileType());
    }

    @Test
    public void draftIsSavedWithoutRaisingTheUploadCountAfterTheChecks() {
        TextView uploads = homeUploadCount();
        String before = uploads.getText().toString();
        ManuscriptEditActivity edit = openEditor(uploads);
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
        assertEquals(before, uploads.getText().toString());
        idOf(title, 0);
    }

    private TextView homeUploadCount() {
        loginReporter(REPORTER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        TextView uploads = shownTab(main, MainEverybodyClapFragment.class).getView().findViewById(R.id.tv_upload_count);
        idleFor(300);
        int server = service().getReportUserInfo("1").blockingFirst().getUploadSize();
        waitFor(() -> uploads.getText().toString().equals(String.valueOf(server)));
        return uploads;
    }

    private ManuscriptEditActivity openEditor(TextView uploads) {
        Activity main = (Activity) uploads.getContext();
        tap(main.findViewById(R.id.layout_function_01));
        return next(main, ManuscriptEditActivity.class);
    }

    /** The add tile, its picture choice, and what the picker returns. */
    private void pickPicture(ManuscriptEditActivity edit) throws Exception {
        RecyclerView previewer = edit.findViewById(R.id.media_picker);
        tap(previewer.getChildAt(previewer.getChildCount() - 1).findViewById(R.id.iv_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_image));
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        File picture = new File(edit.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        MediaEntity media = new MediaEntity();
        media.setPath(picture.getPath());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_picker_result_list", picked));
        idle();
    }

}
