/*
 * Connects MainEverybodyClapFragment to its layout. The constructor looks up each view by id,
 * stores it in the fragment's fields and attaches click listeners that forward to onClickUserInfo
 * or onClickFunctionMenu. Each of the five clickable views is kept in its own field so unbind can
 * detach its listener later. unbind clears every field and listener, and a second call throws.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class MainEverybodyClapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainEverybodyClapFragment target;

  /**
   * Kept so that unbind can remove this view's listener.
   */
  private View view2131230946;

  private View view2131230930;

  private View view2131230931;

  private View view2131230932;

  private View view2131230933;

  @UiThread
  public MainEverybodyClapFragment_ViewBinding(final MainEverybodyClapFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserBiref = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBiref'", TextView.class);
    target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'ivUserBg'", ImageView.class);
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    target.tvPassCount = Utils.findRequiredViewAsType(source, R.id.tv_pass_count, "field 'tvPassCount'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The same local variable is reused for each clickable view, so its value is copied into a
    // field of its own before the next lookup.
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'onClickUserInfo'");
    view2131230946 = view;
    // Butter Knife's debouncing wrapper ignores rapid repeat taps, so a quick double tap reaches
    // the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_function_01, "method 'onClickFunctionMenu'");
    view2131230930 = view;
    // All four function tiles share onClickFunctionMenu, which branches on the id of the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_function_02, "method 'onClickFunctionMenu'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_function_03, "method 'onClickFunctionMenu'");
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_function_04, "method 'onClickFunctionMenu'");
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainEverybodyClapFragment target = this.target;
    // Stops a second unbind, which would otherwise find the fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserBiref = null;
    target.ivUserBg = null;
    target.tvUploadCount = null;
    target.tvPassCount = null;
    // The fragment's delayed runnables check this cleared refreshLayout before they touch the
    // spinner.
    target.refreshLayout = null;

    // Detaching the listeners removes the anonymous classes' references to target, so the views no
    // longer keep the fragment reachable.
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
  }
}
