/*
 * Hosts four bottom tabs in one container. A fragment is added the first time its tab is chosen;
 * after that, switching tabs only hides the current fragment and shows the target. Tab clicks,
 * state restore through performClick, and the RxBus login and exit events all reach setTabPager.
 * setTabPager finds or creates the fragment and marks the tab selected, then calls switchTabPager,
 * which records currentFragment and currentIndex; obtainFragmentTransaction reads currentIndex to
 * pick the slide direction. Push extras in the launch or a new intent open a detail screen on top,
 * and back presses pass through the fragment handler, the back stack, the video player and a
 * double-press exit.
 */
package com.dalrerio.educationtv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.ui.dialog.UserInviteCodeDialog;
import com.dalrerio.educationtv.ui.fragment.MainEverybodyClapFragment;
import com.dalrerio.educationtv.ui.fragment.MainIndexFragment;
import com.dalrerio.educationtv.ui.fragment.MainLiveFragment;
import com.dalrerio.educationtv.ui.fragment.MainMyFragment;
import com.dalrerio.educationtv.ui.fragment.MainWebviewFragment;
import com.dalrerio.educationtv.ui.webview.BackHandledFragment;
import com.dalrerio.educationtv.ui.webview.BackHandledInterface;
import com.dalrerio.educationtv.ui.widget.MainMenuTabView;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class MainActivity extends BaseActivity implements BackHandledInterface {

    //首页
    @BindView(R.id.menu_tab_index)
    MainMenuTabView indexMenuTab;
    /**
     * Tab index 1, showing MainLiveFragment.
     */
    @BindView(R.id.menu_tab_find)
    MainMenuTabView findMenuTab;
    //大家鼓掌
    @BindView(R.id.menu_tab_everybody_clap)
    MainMenuTabView everybodyMenuTab;
    //我的
    @BindView(R.id.menu_tab_my)
    MainMenuTabView myMenuTab;

    /**
     * Created on the first showInviteCodeDialog call and reused afterwards; dismissed in
     * onDestroy.
     */
    private UserInviteCodeDialog inviteCodeDialog;

    //当前Fragment
    private Fragment currentFragment;
    //当前的Index页面
    private int currentIndex = -1;

    /**
     * Uptime in milliseconds of the last back press that only showed the exit toast.
     */
    private long backPressedTime;

    /**
     * Set through setSelectedFragment; it gets the first chance to consume each back press.
     */
    private BackHandledFragment mBackHandedFragment;

    //首页Fragment
    private MainIndexFragment indexFragment;
    //Find的Fragment
    private MainLiveFragment findFragment;
    //大家鼓掌Fragment
    private MainEverybodyClapFragment everybodyClapFragment;
    //我的Fragment
    private MainMyFragment myFragment;

    /**
     * Shown on tab 2 in place of everybodyClapFragment while the reporter is not logged in.
     */
    private MainWebviewFragment webviewFragment;

    /**
     * The caller is finished right after starting this screen, so it does not stay beneath it; the
     * fade transition replaces the default one.
     */
    public static void startMainActivity(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
        context.finish();
        context.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isBindRxBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A tab is shown first, so a screen opened from the push extras lands on a main screen
        // that already has content. A recreated screen keeps its launch intent, whose push was
        // already opened.
        handleSaveInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            handleIntent(intent);
        }
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    /**
     * 禁用侧滑返回
     */
    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push extras that arrive while the activity already exists are handled without changing
        // the shown tab.
        KLog.i("onNewIntent...");
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by handleSaveInstanceState; -1 is stored if no tab had been shown yet.
        outState.putInt("current_page", currentIndex);
    }

    /**
     * Restores the tab with performClick, which runs through the bound click listener into
     * setTabPager. The index from the bundle is assigned before the click, so
     * obtainFragmentTransaction treats it as the current index for that first switch.
     */
    private void handleSaveInstanceState(Bundle savedInstanceState) {
        //从savedInstanceState销毁后重建的，
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_page", -1);
            KLog.i("currentIndex:" + currentIndex);
            // -1 and 0 both restore the index tab; any other value shows no tab.
            switch (currentIndex) {
                case -1:
                case 0:
                    indexMenuTab.performClick();
                    break;
                case 1:
                    findMenuTab.performClick();
                    break;
                case 2:
                    everybodyMenuTab.performClick();
                    break;
                case 3:
                    myMenuTab.performClick();
                    break;
            }
        } else {
            indexMenuTab.performClick();
        }
    }

    /**
     * 处理携带数据的跳转
     */
    private void handleIntent(Intent intent) {

        //通过推送跳转到指定页面
        if (intent.getBooleanExtra("jpush", false)) {
            String columnId = intent.getStringExtra("columnId");
            String newId = intent.getStringExtra("newId");
            int type = intent.getIntExtra("type", 0);
            // Type 0 is the default when the extra is missing, so such a push opens nothing beyond
            // the main screen.
            if (type != 0){
                //直播 对应的类型是 3
                if (type == 3) {
                    TVLiveDetailActivity.startLiveDetailActivity(this, newId);
                } else {
                    //普通内容
                    TVNewsDetailActivity.startTVNewsDetailActivity(this, newId, columnId, type);
                }
            }
        }

    }

    public void showInviteCodeDialog() {
        // Posted to the tab view's message queue, so the dialog is built and shown on the main
        // thread after the current UI work finishes.
        indexMenuTab.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCodeDialog == null) {
                    inviteCodeDialog = new UserInviteCodeDialog(MainActivity.this);
                }
                inviteCodeDialog.show();
            }
        });
    }

    @OnClick({R.id.menu_tab_index, R.id.menu_tab_find, R.id.menu_tab_everybody_clap, R.id.menu_tab_my})
    public void onClickMenuView(View view) {
        setTabPager(view.getId());
    }

    /**
     * A known id leaves exactly one tab selected; an unknown id changes nothing.
     */
    private void setSelectedMenuTab(int menuTabId) {
        if (menuTabId == R.id.menu_tab_index) {
            indexMenuTab.setSelected(true);
            findMenuTab.setSelected(false);
            everybodyMenuTab.setSelected(false);
            myMenuTab.setSelected(false);
        } else if (menuTabId == R.id.menu_tab_find) {
            indexMenuTab.setSelected(false);
            findMenuTab.setSelected(true);
            everybodyMenuTab.setSelected(false);
            myMenuTab.setSelected(false);
        } else if (menuTabId == R.id.menu_tab_everybody_clap) {
            indexMenuTab.setSelected(false);
            findMenuTab.setSelected(false);
            everybodyMenuTab.setSelected(true);
            myMenuTab.setSelected(false);
        } else if (menuTabId == R.id.menu_tab_my) {
            indexMenuTab.setSelected(false);
            findMenuTab.setSelected(false);
            everybodyMenuTab.setSelected(false);
            myMenuTab.setSelected(true);
        }
    }

    /**
     * Each tab fragment comes from its field, else from the FragmentManager by its class simple
     * name (the tag switchTabPager adds it with), else a new instance. The lookup by tag reuses
     * fragments the system restored after recreation instead of adding duplicates.
     */
    protected void setTabPager(int menuTabId) {
        //切换的目标Fragment
        Fragment toFragment = null;
        int toIndex = 0;
        switch (menuTabId) {
            case R.id.menu_tab_index: {
                //tab0
                if (indexFragment == null) {
                    indexFragment = (MainIndexFragment) getSupportFragmentManager().findFragmentByTag(MainIndexFragment.class.getSimpleName());
                    if (indexFragment == null) {
                        indexFragment = new MainIndexFragment();
                    }
                }
                toIndex = 0;
                toFragment = indexFragment;
                break;
            }
            case R.id.menu_tab_find: {
                //tab1
                if (findFragment == null) {
                    findFragment = (MainLiveFragment) getSupportFragmentManager().findFragmentByTag(MainLiveFragment.class.getSimpleName());
                    if (findFragment == null) {
                        findFragment = new MainLiveFragment();
                    }
                }
                toIndex = 1;
                toFragment = findFragment;
                break;
            }
            case R.id.menu_tab_everybody_clap: {
                //tab2
                if (AppUserCacheInfo.isEverybodyClapLogin(this)) {
                    // A logged-in reporter gets the reporter home.
                    if (everybodyClapFragment == null) {
                        everybodyClapFragment = (MainEverybodyClapFragment) getSupportFragmentManager().findFragmentByTag(MainEverybodyClapFragment.class.getSimpleName());
                        if (everybodyClapFragment == null) {
                            everybodyClapFragment = new MainEverybodyClapFragment();
                        }
                    }
                    toFragment = everybodyClapFragment;
                } else {
                    // Anyone else sees MainWebviewFragment, and the reporter login opens on top.
                    if (webviewFragment == null) {
                        webviewFragment = (MainWebviewFragment) getSupportFragmentManager().findFragmentByTag(MainWebviewFragment.class.getSimpleName());
                        if (webviewFragment == null) {
                            webviewFragment = new MainWebviewFragment();
                        }
                    }
                    toFragment = webviewFragment;
                    // The login screen opens every time this tab is chosen while logged out. After
                    // a login, the event_everybody_clap_user_login subscriber clicks this tab
                    // again, so the reporter home replaces the web view.
                    EverybodyClapLoginActivity.startLoginActivity(this);
                }
                // Both branches share index 2. A switch between webviewFragment and
                // everybodyClapFragment therefore compares 2 with 2 and uses the right-slide
                // animation.
                toIndex = 2;
                break;
            }
            case R.id.menu_tab_my: {
                //tab3
                if (myFragment == null) {
                    myFragment = (MainMyFragment) getSupportFragmentManager().findFragmentByTag(MainMyFragment.class.getSimpleName());
                    if (myFragment == null) {
                        myFragment = new MainMyFragment();
                    }
                }
                toIndex = 3;
                toFragment = myFragment;
                break;
            }
        }
        setSelectedMenuTab(menuTabId);
        switchTabPager(toIndex, toFragment);
    }

    /**
     * Example: moving from tab 1 to tab 3 gives 3 > 1, so the new page slides in from the
     * left-slide pair; moving from 3 to 0, or to the same index, uses the right-slide pair. No
     * animation is set while currentIndex is -1, that is, on the first tab shown.
     */
    private FragmentTransaction obtainFragmentTransaction(int toIndex) {
        // setCustomAnimations 如果同时作用到新旧 Fragment 上，
        // 则重叠的 Fragment 也会带上动画
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            if (toIndex > currentIndex) {
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return transaction;
    }

    /**
     * 真正切换Fragment
     *
     * @param toIndex      从0开始算起
     * @param toFragment   切换的目标Fragment
     */
    private void switchTabPager(int toIndex, Fragment toFragment) {
        //当前的Fragment和切换的目标Fragment不一致
        if (toFragment != currentFragment) {
            KLog.i("toIndex:" + toIndex);
            FragmentTransaction transaction = obtainFragmentTransaction(toIndex);
            if (currentFragment == null) {
                // After recreation the FragmentManager may already hold this fragment, so it is
                // shown rather than added a second time.
                if (toFragment.isAdded()) {
                    KLog.i("显示Fragment...");
                    transaction.show(toFragment);
                } else {
                    KLog.i("添加Fragment...");
                    // The tag is the class simple name that setTabPager later uses to find the
                    // fragment.
                    transaction.add(R.id.layout_container, toFragment, toFragment.getClass().getSimpleName());
                }
            } else {
                if (toFragment.isAdded()) {
                    KLog.i("显示Fragment...");
                    transaction.show(toFragment).hide(currentFragment);
                } else {
                    KLog.i("添加Fragment...");
                    transaction.add(R.id.layout_container, toFragment, toFragment.getClass().getSimpleName()).hide(currentFragment);
                }
            }
            // commitAllowingStateLoss lets a switch run even after state has been saved, for
            // example from an RxBus event. A switch made then can be lost if the activity is
            // recreated.
            transaction.commitAllowingStateLoss();
            currentFragment = toFragment;
            currentIndex = toIndex;
        }
    }

    @Override
    public void onBackPressed() {
        // Order of handling: the registered fragment first, then the fragment back stack, then
        // JZVideoPlayer (for example, leaving full-screen video), and only then the exit check.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (JZVideoPlayer.backPress()) {
                    return;
                }
                long t = SystemClock.uptimeMillis();
                // Example: presses at 10000 ms and 12500 ms differ by 2500 < 3000, so the second
                // press exits. A second press at 13500 ms differs by 3500, so it shows the toast
                // again and restarts the window.
                if (t - backPressedTime < 3 * 1000) {
                    super.onBackPressed();
                } else {
                    backPressedTime = t;
                    Toast.makeText(this, "再次点击退出", Toast.LENGTH_LONG).show();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }

    }

    /**
     * The string parameter is not read; clicking tab 2 again makes setTabPager pick the reporter
     * home now that the login check passes.
     */
    @Subscribe(
            tags = {
                    @Tag("event_everybody_clap_user_login")
            }
    )
    public void onReceiveEverybodyClapLoginSuccess(String success) {
        everybodyMenuTab.performClick();
    }

    @Subscribe(
            tags = {
                    @Tag("event_reporter_exit")
            }
    )
    public void onReceiveReporterExit(String success) {
        // Returns to the index tab once the reporter logs out.
        indexMenuTab.performClick();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog does not outlive its activity.
        if (inviteCodeDialog != null) {
            inviteCodeDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Replaces any earlier registration; only the fragment that called this last gets back
     * presses.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

}
