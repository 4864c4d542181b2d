/*
 * Exercises the news detail screen against the test server, opening it the way a push does: a
 * MainActivity intent carrying the item's id, column and type, after which the test waits for the
 * detail's title. The screen is one RecyclerView backed by a vlayout DelegateAdapter whose
 * sub-adapters hold the article, related news and comments. sectionSize reads one sub-adapter's
 * count, and row scrolls through positions until a laid-out child shows a given text. Server state
 * is read back by calling the app's own Retrofit HttpService and blocking on the first reply, so
 * each test compares what the screen shows with what the server stored.
 */
package com.dalrerio.educationtv.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.UserCommentEntity;
import com.dalrerio.educationtv.model.bean.UserEntity;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;
import com.dalrerio.educationtv.model.network.HttpService;
import com.dalrerio.educationtv.ui.activity.LoginActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The news detail screen, opened as a push opens it: MainActivity gets the push extras and starts
 * the detail with the item's id, column and type.
 */
public class TVNewsDetailTest extends AppTestCase {

    @Test
    public void articleShowsHeaderByTypeThenTitleDateSourceAndBodyAndBackCloses() {
        // Type 1 puts the video player in the header and hides the cover image. The player's data
        // sources are checked through their deep string form, which holds the server's video URL.
        TVNewsDetailActivity video = open("101", "1", 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoplayer).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.iv_news_img).getVisibility());
        JZVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        assertTrue(Arrays.deepToString(player.dataSourceObjects).contains(server.baseUrl() + "files/video.mp4"));
        View brief = row(video, "开学典礼");
        // The brief row carries the publish date and source. In type 1 its own video view stays
        // hidden while the header holds the player.
        assertTrue(texts(brief).containsAll(Arrays.asList("发布日期：2024-02-13 09:00", "来源：本台")));
        assertEquals(View.GONE, brief.findViewById(R.id.video_view).getVisibility());
        WebView body = brief.findViewById(R.id.webview);
        // The body goes into the row's WebView through loadDataWithBaseURL, so the shadow's last
        // such call holds the article HTML.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>开学典礼。</p>"));
        // getLatestDialog is not null here, so the screen did show a dialog. By the time the title
        // is bound, that dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        video.findViewById(R.id.iv_back).performClick();
        assertTrue(video.isFinishing());

        // Type 2: no header; the brief row plays the attachment itself.
        TVNewsDetailActivity image = open("104", "1", 2);
        // Type 2 hides the whole header and shows the brief row's own video view instead.
        // layout_title_back is a second back control that also finishes the screen.
        assertEquals(View.GONE, image.findViewById(R.id.layout_header_content).getVisibility());
        assertEquals(View.VISIBLE, row(image, "科技节展示").findViewById(R.id.video_view).getVisibility());
        image.findViewById(R.id.layout_title_back).performClick();
        assertTrue(image.isFinishing());

        // Any other type: the cover picture; the hardware back key closes once the player lets it.
        TVNewsDetailActivity cover = open("102", "1", 4);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.layout_header_content).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.iv_news_img).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.videoplayer).getVisibility());
        cover.onBackPressed();
        assertTrue(cover.isFinishing());
    }

    @Test
    public void openingLoggedInHeadsTheWatchRecordsAndLoggedOutSendsNothing() {
        // A freshly registered phone gives a user with no watch records. Storing the user without
        // a session id leaves isLogin false, so opening item 105 must not record a view.
        UserLoginEntity fresh = register("13755500005");
        Application app = RuntimeEnvironment.getApplication();
        AppUserCacheInfo.setUserInfo(app, fresh.getUser());
        assertFalse(AppUserCacheInfo.isLogin(app));
        open("105", "1", 1);

        AppUserCacheInfo.setSessionId(app, fresh.getSessionId());
        // With the session id stored, the user counts as logged in. The wait polls the server
        // until a record arrives; exactly one record, with id 103, shows that the earlier 105 was
        // never sent.
        open("103", "1", 1);
        String userId = String.valueOf(fresh.getUser().getId());
        waitFor(() -> !api().getUserRecentWatch(userId, 1, 10).blockingFirst().getList().isEmpty());
        List<HomeContentEntity> records = api().getUserRecentWatch(userId, 1, 10).blockingFirst().getList();
        assertEquals(1, records.size());
        assertEquals(103, records.get(0).getId());
    }

    @Test
    public void relatedNewsListsTheColumnsOtherItemsAndATapOpensOneClosingAnOpenDetailOfIt() {
        TVNewsDetailActivity first = open("101", "1", 1);
        // Related items load after the article, so the test waits for section 2 before counting
        // its 11 items. The title row sits in section 1.
        waitFor(() -> sectionSize(first, 2) > 0);
        assertEquals(11, sectionSize(first, 2));
        assertTrue(texts(row(first, "相关推荐")).contains("相关推荐"));
        row(first, "家长开放日");
        // Tapping a related item starts a second detail screen for it, which is waited on until
        // its own title shows.
        row(first, "校运会开幕").performClick();
        TVNewsDetailActivity second = shown(next(first, TVNewsDetailActivity.class));
        waitFor(() -> sectionSize(second, 2) > 0);
        assertTrue(texts(row(second, "校运会开幕")).contains("来源：本台"));

        // The first screen shows the item the second one now opens from its own list.
        row(second, "开学典礼").performClick();
        // After the tap is processed, the first screen, which was showing this item, is finished.
        // The second screen stays open and starts a new detail screen for the item.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertEquals(TVNewsDetailActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsShowTenThenPushingUpLoadsTheRestAndTurnsLoadMoreOff() {
        TVNewsDetailActivity detail = open("101", "1", 1);
        // Section 4 fills asynchronously with the server's first page of ten comments, which
        // includes 评论3.
        waitFor(() -> sectionSize(detail, 4) > 0);
        assertEquals(10, sectionSize(detail, 4));
        assertTrue(texts(row(detail, "评论列表")).contains("评论列表"));
        row(detail, "评论3");

        // Pushing up past the end loads the next page: two more comments, 评论1 among them, for 12
        // in all.
        pushUp(detail);
        waitFor(() -> sectionSize(detail, 4) > 10);
        assertEquals(12, sectionSize(detail, 4));
        row(detail, "评论1");

        // A push with nothing left sets the footer to the finished text and adds no rows.
        pushUp(detail);
        TextView footer = detail.findViewById(R.id.load_more_textview);
        assertEquals(detail.getString(R.string.load_more_finish), footer.getText().toString());
        assertEquals(12, sectionSize(detail, 4));
    }

    @Test
    public void sendingACommentNeedsLoginThenShowsTheServersAnswerOrFailure() {
        TVNewsDetailActivity detail = open("103", "1", 1);
        // While logged out, sending opens the login screen instead of posting.
        send(detail, "读书真好");
        next(detail, LoginActivity.class);

        loginUser(USER);
        // Once logged in, the send shows a dialog until the server answers, then toasts and closes
        // it. The loop ORs a match over every comment in the server's first page for item 103, so
        // any one match passes.
        send(detail, "读书真好");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForToast("评论成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        boolean stored = false;
        for (UserCommentEntity c : api().getNewsCommentList("103", 1, 10).blockingFirst().getList()) {
            stored |= c.getContent().equals("读书真好");
        }
        assertTrue(stored);

        // A user the server does not know.
        AppUserCacheInfo.setUserInfo(detail, new Gson().fromJson("{\"id\":99999,\"userName\":\"13800099999\"}", UserEntity.class));
        send(detail, "读书真好");
        // The server rejects a comment from the unknown id 99999, and the screen shows the failure
        // toast.
        waitForToast("评论失败");
    }

    @Test
    public void likingACommentCountsOneAndShowsItLikedOnlyOnce() {
        // Item 101 has more comments than the screen holds, so scrolling hands rows between them.
        TVNewsDetailActivity detail = open("101", "1", 2);
        waitFor(() -> sectionSize(detail, 4) > 0);
        // The server's first page fixes the order in which shownLikes reads rows, so shown and
        // stored counts can be compared element by element.
        List<UserCommentEntity> comments = api().getNewsCommentList("101", 1, 10).blockingFirst().getList();
        List<Integer> likes = shownLikes(detail, comments);
        assertEquals(serverLikes("101"), likes);
        // Index 3 of that page is 评论9, as the next line checks. The expected list is bumped at
        // that index once the like lands.
        int nine = 3;
        assertEquals("评论9", comments.get(nine).getContent());
        // Wall-clock time of the first tap, used below to wait out the click throttle.
        long clicked = System.currentTimeMillis();
        // Liking shows a dialog until the server answers, then toasts and closes it. A second of
        // looper time lets the row rebind to the old count plus one with its heart selected.
        row(detail, "评论9").findViewById(R.id.iv_comment_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForToast("点赞成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        likes.set(nine, likes.get(nine) + 1);
        View liked = row(detail, "评论9");
        assertEquals(String.valueOf(likes.get(nine)), likeCount(liked));
        assertTrue(liked.findViewById(R.id.iv_comment_like).isSelected());

        // Past the click throttle, a second tap on the liked heart sends nothing, for this or any
        // other comment, even when the row now showing it showed another comment before.
        try {
            // Sleeps in real time, not looper time, until 1100 ms after the first tap. Math.max
            // keeps the sleep at zero when that moment has already passed.
            Thread.sleep(Math.max(0, clicked + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // No dialog means no request went out. Afterwards the server's counts and every row's
        // shown count still equal the list with its single increment.
        liked.findViewById(R.id.iv_comment_like).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(likes, serverLikes("101"));
        assertEquals(likes, shownLikes(detail, comments));
    }

    @Test
    public void shareGoesToWeChatWithTitleLinkAndPictureOrAsksForItAndToQQThroughItsAnswer() {
        // Without WeChat installed, a WeChat button only toasts. Each QQ button ends in an onError
        // toast, and the reset between them keeps the second wait from matching the first toast.
        TVNewsDetailActivity detail = open("101", "1", 1);
        View brief = row(detail, "开学典礼");
        brief.findViewById(R.id.iv_share_wechat_friend).performClick();
        assertEquals("请安装微信APP", ShadowToast.getTextOfLatestToast());
        brief.findViewById(R.id.iv_share_qq_circle).performClick();
        waitForToast("onError");
        ShadowToast.reset();
        brief.findViewById(R.id.iv_share_qq_kongjian).performClick();
        waitForToast("onError");

        // With WeChat installed, the timeline share starts WeChat only after some delay, so the
        // test polls the application's started-activity queue.
        installWeChat();
        brief.findViewById(R.id.iv_share_wechat_friend_circle).performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilding the SDK request from the intent's extras exposes the scene, title, page link
        // and thumbnail the screen sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("开学典礼", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/m/gonews?id=101"));
        // The 64x64 cover picture, not the 48x48 logo (100x100 when scaled).
        assertEquals(64, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }

    @Test
    public void closingTheScreenCancelsItsShareAndDropsItsProgressReceiver() {
        installWeChat();
        // A second controller over the same intent gives the test a detail screen whose lifecycle
        // it can drive all the way to destroy.
        ActivityController<TVNewsDetailActivity> closed = Robolectric.buildActivity(TVNewsDetailActivity.class,
                open("101", "1", 1).getIntent()).setup();
        row(shown(closed.get()), "开学典礼").findViewById(R.id.iv_share_wechat_friend).performClick();
        // The screen's registered receiver is read before the destroy so it can be looked up
        // afterwards.
        Object receiver = ReflectionHelpers.getField(closed.get(), "myReciver");
        closed.pause().stop().destroy();
        // Gives a share that outlived the screen 2 s of real time to start WeChat. None does, and
        // the receiver is missing from LocalBroadcastManager's private registry map.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(closed.get()), "mReceivers");
        assertFalse(receivers.containsKey(receiver));
    }

    // ---------------------------------------------------------------------------------------------

    private static TVNewsDetailActivity open(String id, String columnId, int type) {
        // The extras are those a push delivers. MainActivity turns them into a start of the detail
        // screen, which is taken from the started-activity queue and returned once its title
        // shows.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jpush", true)
                .putExtra("newId", id).putExtra("columnId", columnId).putExtra("type", type);
        return shown(next(start(MainActivity.class, push), TVNewsDetailActivity.class));
    }

    /** Waits for the article's title in the first row. */
    private static TVNewsDetailActivity shown(TVNewsDetailActivity detail) {
        // The title is in the first row, so a non-empty title means the article has loaded and
        // bound.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_news_title)).length() > 0);
        return detail;
    }

    private static RecyclerView list(TVNewsDetailActivity detail) {
        return ((SwipeRefreshRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    /** Items in section i: 0 article, 1 and 2 related title and items, 3 and 4 comment title and items. */
    private static int sectionSize(TVNewsDetailActivity detail, int i) {
        return ((DelegateAdapter) list(detail).getAdapter()).findAdapterByIndex(i).getItemCount();
    }

    /** The laid-out row showing the text, scrolled to. */
    private static View row(TVNewsDetailActivity detail, String text) {
        // Scrolls to each adapter position in turn and searches every attached child, because only
        // rows near the scroll position exist as views. It returns the first child, by child
        // index, whose texts contain the string at the first position that shows it, and fails
        // when no position does.
        RecyclerView list = list(detail);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // scrollToPosition only requests a layout. Laying out now makes the children reflect
            // the new position before they are searched.
            relayout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void relayout(View view) {
        // Measuring with EXACTLY at the current width and height, then laying out at the current
        // bounds, reruns layout without changing the view's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static String likeCount(View row) {
        return ((TextView) row.findViewById(R.id.tv_comment_like_count)).getText().toString();
    }

    /** Scrolls to the end and pushes the list up with a finger, then lets the 1000 ms before onLoadMore pass. */
    private static void pushUp(TVNewsDetailActivity detail) {
        RecyclerView list = list(detail);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        relayout(list);
        View layout = detail.findViewById(R.id.swipe_refresh);
        // The finger goes down 10 px above the layout's bottom edge and moves up 50, then 400 px,
        // 10 ms apart. With a height of 800 it runs from y 790 to 390.
        float y = layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The like counts the rows show for the comments, in the comments' order. */
    private static List<Integer> shownLikes(TVNewsDetailActivity detail, List<UserCommentEntity> comments) {
        List<Integer> likes = new ArrayList<>();
        for (UserCommentEntity comment : comments) {
            // One row lookup per comment, and each lookup scrolls again from position 0.
            likes.add(Integer.parseInt(likeCount(row(detail, comment.getContent()))));
        }
        return likes;
    }

    /** The like counts the server holds for the item's first ten comments, newest first. */
    private static List<Integer> serverLikes(String id) {
        List<Integer> likes = new ArrayList<>();
        for (UserCommentEntity comment : api().getNewsCommentList(id, 1, 10).blockingFirst().getList()) {
            likes.add(comment.getLikeCnt());
        }
        return likes;
    }

    private static void send(TVNewsDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_message)).setText(text);
        detail.findViewById(R.id.tv_send).performClick();
    }

    private static HttpService api() {
        return RetrofitManager.getService(HttpService.class);
    }

    private static UserLoginEntity register(String phone) {
        // The SMS code is requested first so the server holds one for this phone. Registration
        // then uses it with the shared password, and the assertion message carries the server's
        // description on failure.
        api().getSmsCode(phone).blockingFirst();
        UserLoginEntity reply = api().userRegister(phone, PASSWORD, server.smsCode(phone)).blockingFirst();
        assertTrue(reply.getDesc(), reply.isSuccess());
        return reply;
    }

    /** WeChat as the served SDK finds it: the package com.tencent.mm with WeChat's signature. */
    private static void installWeChat() {
        try {
            // Reads the SDK's own signature constant through reflection so the installed package
            // carries the signature the SDK compares against. The value is used as it stands.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
