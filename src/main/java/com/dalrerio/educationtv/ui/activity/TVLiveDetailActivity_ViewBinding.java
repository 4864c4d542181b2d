/*
 * Binds the views and click handlers of TVLiveDetailActivity from a view tree and later undoes
 * that binding. The constructor looks up nine views by id and stores them in the activity's
 * fields. It then attaches debouncing click listeners to five more views, each forwarding to one
 * of the activity's handler methods. Those five views are kept in this object's own fields so
 * unbind can detach their listeners. unbind clears everything and works only once; a second call
 * throws IllegalStateException.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.softkeyboard.MessageInputView;

public class TVLiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private TVLiveDetailActivity target;

  /**
   * The clickable views below are held here, not in the activity, only so unbind can remove their
   * listeners.
   */
  private View viewBack;

  private View viewShareWeChatFriend;

  private View viewShareQqCircle;

  private View viewShareQqKongjian;

  private View viewShareWeChatFriendCircle;

  @UiThread
  public TVLiveDetailActivity_ViewBinding(TVLiveDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVLiveDetailActivity_ViewBinding(final TVLiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error.
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_tv_live_title, "field 'tvLiveTitle'", TextView.class);
    target.tvLiveDate = Utils.findRequiredViewAsType(source, R.id.tv_tv_live_date, "field 'tvLiveDate'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'messageInput'", MessageInputView.class);
    target.tvLiveContent = Utils.findRequiredViewAsType(source, R.id.tv_live_content, "field 'tvLiveContent'", TextView.class);
    target.ivLiverHeader = Utils.findRequiredViewAsType(source, R.id.iv_liver_header, "field 'ivLiverHeader'", ImageView.class);
    target.tvLiverName = Utils.findRequiredViewAsType(source, R.id.tv_liver_name, "field 'tvLiverName'", TextView.class);
    // The local view is reused for each clickable view, so each one is saved to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_friend, "method 'onShareWeChatFriend'");
    viewShareWeChatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWeChatFriend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq_circle, "method 'onShareqqFriend'");
    viewShareQqCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareqqFriend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq_kongjian, "method 'onShareqqQong'");
    viewShareQqKongjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareqqQong(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_friend_circle, "method 'onShareWeChatFriendCircle'");
    viewShareWeChatFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWeChatFriendCircle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field first, so any later call fails the null check
    // instead of clearing twice.
    TVLiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views it no longer owns after
    // unbinding.
    target.tvLiveTitle = null;
    target.tvLiveDate = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.videoPlayer = null;
    target.messageInput = null;
    target.tvLiveContent = null;
    target.ivLiverHeader = null;
    target.tvLiverName = null;

    // Listeners are detached because each anonymous listener captures the activity. Left in place,
    // they would keep it reachable from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShareWeChatFriend.setOnClickListener(null);
    viewShareWeChatFriend = null;
    viewShareQqCircle.setOnClickListener(null);
    viewShareQqCircle = null;
    viewShareQqKongjian.setOnClickListener(null);
    viewShareQqKongjian = null;
    viewShareWeChatFriendCircle.setOnClickListener(null);
    viewShareWeChatFriendCircle = null;
  }
}
