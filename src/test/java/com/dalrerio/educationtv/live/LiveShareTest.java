/*
 * Checks sharing from the live detail to WeChat and QQ by watching for toasts and for the intent
 * the WeChat SDK starts. The first test shares while WeChat is absent (install toast), then to QQ
 * (onError toast), then with a WeChat package installed, and reads the request's scene, link,
 * title and thumbnail. It ends by destroying a second detail during a share and confirming nothing
 * starts. The second test runs its own server over a copy of the data file with no files folder,
 * so covers cannot load. It checks that share taps on a refused detail do nothing and that the app
 * logo takes the place of the missing cover.
 */
package com.dalrerio.educationtv.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dalrerio.educationtv.AppTestCase;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.EducationServer;

/** Sharing a live from its detail screen to WeChat and QQ. */
public class LiveShareTest extends AppTestCase {

    @Test
    public void aLiveGoesToWeChatWithItsCoverAndToQQ() {
        TVLiveDetailActivity detail = LiveDetailTest.openFromList(0);
        waitFor(() -> LiveDetailTest.text(detail, R.id.tv_tv_live_title).equals("校运会直播预告"));
        detail.findViewById(R.id.iv_share_wechat_friend).performClick();
        // No package com.tencent.mm exists yet, so this tap must produce the install prompt toast.
        waitForToast("请安装微信APP");
        detail.findViewById(R.id.iv_share_qq_circle).performClick();
        // Both QQ targets are expected to end in the onError toast; the toast history is reset
        // between them so the second wait cannot be met by the first toast.
        waitForToast("onError");
        ShadowToast.reset();
        detail.findViewById(R.id.iv_share_qq_kongjian).performClick();
        waitForToast("onError");

        // From here on WeChat counts as installed, so the next tap starts an activity in its
        // package.
        installWeChat();
        detail.findViewById(R.id.iv_share_wechat_friend_circle).performClick();
        Intent card = sentToWeChat();
        // In the WeChat SDK, scene 1 is the timeline and 0 is a chat session; the circle button
        // gives 1 and the friend button in the other test gives 0.
        assertEquals(1, card.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The link ends with the live's id, 1 for the first row.
        assertEquals("http://www.tvstation.example/living?liveId=1", card.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("校运会直播预告", card.getStringExtra("_wxobject_title"));
        // The thumbnail bytes are decoded back into a bitmap and only its size is compared.
        assertArrayEquals(new int[]{64, 64}, size(card.getByteArrayExtra("_wxobject_thumbdata"))); // files/live.png

        // Leaving the screen while the cover is being fetched cancels the share.
        ActivityController<TVLiveDetailActivity> left = Robolectric.buildActivity(TVLiveDetailActivity.class, detail.getIntent()).setup();
        waitFor(() -> LiveDetailTest.text(left.get(), R.id.tv_tv_live_title).equals("校运会直播预告"));
        left.get().findViewById(R.id.iv_share_wechat_friend).performClick();
        // The screen is destroyed right after the tap, while the cover is still being fetched; any
        // intent started after that would show up in the check below.
        left.pause().stop().destroy();
        // waitFor is used here as a two-second real-time pause, giving the cancelled fetch time to
        // finish before checking that no activity was started.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A server of the same data without its files/, so no cover can be fetched. */
    @Test
    public void theLogoStandsInForACoverThatCannotBeHadAndTapsBeforeADetailDoNothing() throws Exception {
        // Only data.json is copied into a fresh temp folder, so none of the files the data refers
        // to can be served.
        File dir = Files.createTempDirectory("live-share").toFile();
        Files.copy(new File("stubs/server/data.json").toPath(), new File(dir, "data.json").toPath());
        // The property is set only around EducationServer.start and cleared right after; port 0
        // lets the system pick a free port.
        System.setProperty("server.data", new File(dir, "data.json").getPath());
        EducationServer coverless = EducationServer.start(0);
        System.clearProperty("server.data");
        try {
            // Points the app's Retrofit at the cover-less server; baseUrl gives its address with
            // the chosen port.
            RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), coverless.baseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH);
            installWeChat();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                    .putExtra("jpush", true).putExtra("type", 3).putExtra("newId", "99")).setup().get();
            TVLiveDetailActivity refused = next(main, TVLiveDetailActivity.class);
            waitForToast("直播不存在");
            ShadowToast.reset();
            // Every share button is tapped on the refused screen, with the looper drained after
            // each tap; with no live loaded, none may toast or start an activity.
            for (int id : new int[]{R.id.iv_share_wechat_friend, R.id.iv_share_wechat_friend_circle,
                    R.id.iv_share_qq_circle, R.id.iv_share_qq_kongjian}) {
                refused.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, ShadowToast.shownToastCount());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            TVLiveDetailActivity detail = LiveDetailTest.openFromList(1);
            waitFor(() -> LiveDetailTest.text(detail, R.id.tv_tv_live_title).equals("开学典礼直播"));
            detail.findViewById(R.id.iv_share_wechat_friend).performClick();
            Intent card = sentToWeChat();
            // Scene 0, a chat session, comes from the friend button.
            assertEquals(0, card.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // With no cover available, the thumbnail must have exactly the dimensions of the
            // decoded app logo.
            Bitmap logo = BitmapFactory.decodeResource(detail.getResources(), R.mipmap.ic_app_logo);
            assertArrayEquals(new int[]{logo.getWidth(), logo.getHeight()}, size(card.getByteArrayExtra("_wxobject_thumbdata")));
        } finally {
            coverless.stop();
            new File(dir, "data.json").delete();
            dir.delete();
        }
    }

    /** WeChat as the phone has it: the package under the signature the WeChat SDK checks. */
    private static void installWeChat() {
        // Robolectric's shadow package manager records the package, with the certificate below as
        // its single signature.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The request the WeChat SDK hands to WeChat. */
    private static Intent sentToWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        // Polls until an activity start is queued, then takes it with getNextStartedActivity so a
        // later call sees only newer intents.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent;
    }

    private static int[] size(byte[] image) {
        // decodeByteArray returns null for bytes it cannot read, which would make the next line
        // throw.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /**
     * Hex text of the certificate bytes passed to Signature; installWeChat is its only user.
     */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
