/*
 * Connects a TVNewsDetailActivity to its layout: the constructor looks up each required view under
 * a root view, stores it into the activity's fields, and wires two back controls to the activity's
 * onClickBack, while unbind undoes all of it. Construction must come after the activity's content
 * view is set, because each required lookup throws when its id is not found. The two clickable
 * views are also kept on this object so unbind can detach their listeners later. unbind may run
 * only once and throws on a second call.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.ui.widget.softkeyboard.MessageInputView;

public class TVNewsDetailActivity_ViewBinding implements Unbinder {
  private TVNewsDetailActivity target;

  /**
   * Back icon, kept only so unbind can clear its click listener.
   */
  private View view2131230872;

  /**
   * Title-area back layout, kept for the same reason.
   */
  private View view2131230941;

  @UiThread
  public TVNewsDetailActivity_ViewBinding(TVNewsDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVNewsDetailActivity_ViewBinding(final TVNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'toolbar'", Toolbar.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
    target.layoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppBar'", AppBarLayout.class);
    target.ivNewsCover = Utils.findRequiredViewAsType(source, R.id.iv_news_img, "field 'ivNewsCover'", ImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'inputView'", MessageInputView.class);
    target.layoutHeaderContent = Utils.findRequiredViewAsType(source, R.id.layout_header_content, "field 'layoutHeaderContent'", FrameLayout.class);
    // Both the icon and the title layout call the same onClickBack; the debouncing listener drops
    // rapid repeat taps so one gesture is not delivered twice.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onClickBack'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVNewsDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind finds null here and throws instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.statusBar = null;
    target.videoPlayer = null;
    target.refreshRecyclerView = null;
    target.layoutAppBar = null;
    target.ivNewsCover = null;
    target.inputView = null;
    target.layoutHeaderContent = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the activity.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}
