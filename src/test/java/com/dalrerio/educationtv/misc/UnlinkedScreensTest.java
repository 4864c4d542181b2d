/*
 * Starts screens that no menu reaches, each from a bare host activity or its own intent, and
 * checks what they list and where their rows lead. It also covers the invite-code dialog and an
 * entry on the main screen that only shows a toast. list forces a measure and layout so that rows
 * exist as children without a real window, and search drives the search box as the keyboard's
 * search key would.
 */
package com.dalrerio.educationtv.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.network.HttpService;
import com.dalrerio.educationtv.ui.activity.FindSearchActivity;
import com.dalrerio.educationtv.ui.activity.FocusPeopleActivity;
import com.dalrerio.educationtv.ui.activity.HomeBigEventActivity;
import com.dalrerio.educationtv.ui.activity.HomeSpecialCoverageActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.MessageCenterActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.dialog.UserInviteCodeDialog;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.htt.framelibrary.network.RetrofitManager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens no menu opens, each started by its own start method or intent, and the
 * invite-code dialog of the main screen.
 */
public class UnlinkedScreensTest extends AppTestCase {

    /** A screen to start the others from, as their start methods take a context. */
    private static Activity host() {
        // A bare platform Activity, set up so its context can start other activities that the
        // shadow records.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen's list, laid out so that its rows are bound. */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = ((SwipeRefreshRecyclerView) screen.findViewById(R.id.refresh_recyclerview)).getRecyclerView();
        // Rows only become children after a layout pass. A 480 by 4000 box is tall enough for
        // every row these tests expect, up to the ten of FocusPeopleActivity.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void search(FindSearchActivity screen, String key) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(key);
        // Fires the editor action that the keyboard's search key would send.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findSearchListsVideosAndStartingOneWhileLoggedInSavesTheWatchRecord() {
        loginUser("13800000002");
        Activity host = host();
        // The user id is read back from the login cache to query the watch history later.
        String userId = String.valueOf(AppUserCacheInfo.getUserInfo(host).getId());
        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active network before the screen starts.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FindSearchActivity screen = start(FindSearchActivity.class, new Intent(host, FindSearchActivity.class));

        search(screen, "没有这条");
        // A key with no hits only shows a toast.
        waitForToast("抱歉，没有找到您想要的内容");
        search(screen, "毕业");
        // One row is expected for this key. The list is laid out again on each poll, so newly
        // arrived rows get bound.
        waitFor(() -> list(screen).getChildCount() == 1);
        RecyclerView rows = list(screen);
        assertTrue(texts(rows).contains("毕业典礼"));

        JZVideoPlayerStandard player = rows.getChildAt(0).findViewById(R.id.video_view);
        // Pressing start on the row's player is what should record the watch for the logged-in
        // user.
        player.startButton.performClick();
        // Polls the recent-watch list through the app's own Retrofit service, blocking on its
        // first emission, until item 109 heads the list.
        waitFor(() -> {
            List<HomeContentEntity> watched = RetrofitManager.getService(HttpService.class)
                    .getUserRecentWatch(userId, 1, 10).blockingFirst().getList();
            return !watched.isEmpty() && watched.get(0).getId() == 109;
        });
        // Releases the library's players once the check has passed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Test
    public void specialCoverageListsTheNewsAtItsUrl() {
        Activity host = host();
        // The URL carries the column and paging parameters the screen loads from.
        HomeSpecialCoverageActivity.startHomeSpecialCoverageActivity(host, "app/gonewlist?columnId=4&pageNo=1&Number=10");
        HomeSpecialCoverageActivity screen = next(host, HomeSpecialCoverageActivity.class);
        assertTrue(texts(screen.findViewById(R.id.title_bar)).contains("专题报道"));
        // Column 4 gives four rows.
        waitFor(() -> list(screen).getChildCount() == 4);
        RecyclerView rows = list(screen);
        assertTrue(texts(rows).containsAll(java.util.Arrays.asList("台里例会", "新演播室启用")));

        rows.getChildAt(0).performClick();
        TVNewsDetailActivity detail = next(screen, TVNewsDetailActivity.class);
        // The first row opens the news detail with its id.
        assertEquals("201", detail.getIntent().getStringExtra("id"));

        // A column the server refuses: a refresh ends, and the list stays empty.
        HomeSpecialCoverageActivity.startHomeSpecialCoverageActivity(host, "app/gonewlist?columnId=99");
        HomeSpecialCoverageActivity refused = next(host, HomeSpecialCoverageActivity.class);
        SwipeRefreshRecyclerView refresh = refused.findViewById(R.id.refresh_recyclerview);
        // Shows the refresh header, then calls the view's private listener through reflection, as
        // a pull gesture would.
        refresh.startRefresh();
        ((SwipeRefreshRecyclerView.OnRefreshLoadMoreListener) ReflectionHelpers.getField(refresh, "onRefreshLoadMoreListener")).onRefresh();
        // The header text returning to 下拉刷新 marks the end of the refresh, even though the server
        // refused the column.
        waitFor(() -> texts(refresh).contains("下拉刷新"));
        assertEquals(0, list(refused).getChildCount());
    }

    @Test
    public void bigEventFocusAndMessageScreensOpenWithTheirLayouts() {
        Activity host = host();
        HomeBigEventActivity.startHomeBigEventActivity(host, "app/gonewlist?columnId=4");
        HomeBigEventActivity bigEvent = next(host, HomeBigEventActivity.class);
        assertTrue(texts(bigEvent.findViewById(R.id.title_bar)).contains("大型活动"));

        FocusPeopleActivity focus = start(FocusPeopleActivity.class, new Intent(host, FocusPeopleActivity.class));
        assertTrue(texts(focus.findViewById(R.id.title_bar)).contains("关注"));
        // Ten rows are bound at once, without waiting.
        assertEquals(10, list(focus).getChildCount());

        MessageCenterActivity messages = start(MessageCenterActivity.class, new Intent(host, MessageCenterActivity.class));
        assertTrue(texts(messages.findViewById(R.id.title_bar)).contains("消息中心"));
        RecyclerView rows = list(messages);
        assertEquals(3, rows.getChildCount());
        // The first text of the first row.
        assertEquals("系统消息", texts(rows.getChildAt(0)).get(0));
    }

    @Test
    public void inviteCodeDialogShowsOnMainAndMessageEntryIsNotOpenYet() {
        loginUser(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showInviteCodeDialog();
        // The looper is run so the dialog shown by the call gets attached.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserInviteCodeDialog);
        // The dialog's form is the first child of its content frame, with the code field first and
        // the confirm button second.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("请输入邀请码", ((EditText) form.getChildAt(0)).getHint().toString());
        assertEquals("确定", ((Button) form.getChildAt(1)).getText().toString());
        // Confirming with an empty code closes the dialog.
        form.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.menu_tab_my).performClick();
        // The My tab's views appear asynchronously, so the message icon is awaited.
        waitFor(() -> main.findViewById(R.id.iv_my_message) != null);
        main.findViewById(R.id.iv_my_message).performClick();
        // The entry only shows a toast and starts no activity.
        assertEquals("暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
