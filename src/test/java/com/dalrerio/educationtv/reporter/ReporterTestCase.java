package com.dalrerio.educationtv.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.educationtv.ClockedTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.MaterialDetailActivity;
import com.dalrerio.educationtv.ui.activity.MaterialLibraryActivity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;
import com.dalrerio.educationtv.ui.fragment.MaterialLibraryListFragment;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Shared by the reporter tests: screens, accounts and materials on the server. */
abstract class ReporterTestCase extends ClockedTestCase {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Types each value into its field and taps the button, each time to the toast that follows it. */
    protected void expectToasts(Activity screen, int button, int[] fields, String... valuesAndToasts) {
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], valuesAndToasts[2 * i]);
            tap(screen.findViewById(button));
            waitForToast(valuesAndToasts[2 * i + 1]);
        }
        assertFalse(screen.isFinishing());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A reporter registered on the server; with its profile given it may log in (without editing). */
    protected static String newReporter(boolean profileGiven) {
        String phone = freshPhone();
        service().reportCreateCode(phone).blockingFirst();
        assertTrue(service().reportRegister(phone, PASSWORD, server.smsCode(phone)).blockingFirst().contains("true"));
        if (profileGiven) {
            service().saveReportProfile(phone, "李华", "110101199003071233", "北京").blockingFirst();
        }
        return phone;
    }

    /** A material of reporter 1 put on the server as the editor sends it, with files of these names; its id. */
    protected static String newMaterial(String title, int status, String... files) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("reporterId", "1");
        fields.put("title", title);
        fields.put("status", String.valueOf(status));
        fields.put("contentStr", "内容");
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            parts.add(MultipartBody.Part.createFormData("upload_media" + i, files[i],
                    RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3})));
        }
        service().saveMaterial(fields, parts).blockingFirst();
        return idOf(title, status < 1 ? status : 1);
    }

    /** The id of reporter 1's material with this title on the first page of the list rstatus. */
    protected static String idOf(String title, int rstatus) {
        for (MaterialMediaEntity row : service().getMaterial("1", rstatus, 1, 10).blockingFirst().getList()) {
            if (title.equals(row.getTitle())) {
                return String.valueOf(row.getId());
            }
        }
        throw new AssertionError(title + " not in list " + rstatus);
    }

    /** The reporter home the clap tab of a new main screen shows to the logged-in reporter. */
    protected View openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menu_tab_everybody_clap));
        return shownTab(main, MainEverybodyClapFragment.class).getView();
    }

    /** The reporter home once its refresh on showing has replaced the upload count it showed from the cache. */
    protected View openRefreshedHome() {
        ReportUserLoginEntity cached = AppUserCacheInfo.getEverybodyClapLoginInfo(RuntimeEnvironment.getApplication());
        String uploads = String.valueOf(cached.getUploadSize());
        cached.setUploadSize(-1);
        AppUserCacheInfo.setEverybodyClapLoginInfo(RuntimeEnvironment.getApplication(), cached);
        View home = openHome();
        idleFor(300);
        waitFor(() -> text(home.findViewById(R.id.tv_upload_count)).equals(uploads));
        return home;
    }

    /** MaterialLibraryActivity as the reporter home's menu entry opens it for reporter 1. */
    protected MaterialLibraryActivity openLibrary(int menu) {
        loginReporter(REPORTER);
        View home = openHome();
        tap(home.findViewById(menu));
        return next((Activity) home.getContext(), MaterialLibraryActivity.class);
    }

    /** The list on the library's tab of this type. */
    protected static RecyclerView list(MaterialLibraryActivity library, String type) {
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialLibraryListFragment && type.equals(f.getArguments().getString("type"))) {
                return ((SwipeRefreshRecyclerView) f.getView().findViewById(R.id.refresh_recyclerview)).getRecyclerView();
            }
        }
        throw new AssertionError(type);
    }

    /** The detail a tap on the row of this title opens, once it shows the material. */
    protected MaterialDetailActivity openDetail(MaterialLibraryActivity library, RecyclerView all, String title) {
        waitFor(() -> row(all, title) != null);
        tap(row(all, title));
        MaterialDetailActivity detail = next(library, MaterialDetailActivity.class);
        waitFor(() -> title.equals(text(detail.findViewById(R.id.et_manuscript_title))));
        return detail;
    }

    /** The shown row of the list whose title is this, or null. */
    protected static View row(RecyclerView list, String title) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_material_title);
            if (shown != null && title.equals(text(shown))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Answers the media picker the screen opened last with the file at this path. */
    protected static void pick(Activity screen, String path) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        MediaEntity media = new MediaEntity();
        media.setPath(path);
        ArrayList<MediaEntity> picked = new ArrayList<>(Collections.singletonList(media));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_picker_result_list", picked));
        idle();
    }

    /** Answers 确定 to the 确定是否删除？ the screen asks. */
    protected static void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定是否删除？", text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The tab fragment shown in MainActivity's container, asserted to be of the type. */
    protected static <T extends Fragment> T shownTab(FragmentActivity main, Class<T> type) {
        idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.layout_container && !f.isHidden()) {
                shown = f;
            }
        }
        assertEquals(type, shown.getClass());
        return type.cast(shown);
    }
}
