/*
 * Attaches UserProfileActivity to its layout: seven views are looked up and stored in the
 * activity's fields, and five clickable views get debounced listeners that call the activity's
 * handlers. The password row and the brief row serve both as fields and as click targets, so each
 * is looked up once and used for both. Every listener-bearing view is also kept on this object so
 * unbind can detach it. unbind clears the fields and listeners and may run only once.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Password row; the same view is also stored in target.layoutModifyPassword.
   */
  private View view2131230947;

  /**
   * Brief row; the same view is also stored in target.layoutUserBrief.
   */
  private View view2131230944;

  /**
   * Avatar row, bound for clicks only.
   */
  private View view2131230945;

  /**
   * Sex row, bound for clicks only.
   */
  private View view2131230948;

  /**
   * Logout button, bound for clicks only.
   */
  private View view2131296539;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // One lookup feeds both the field and the listener; the description names both uses for the
    // error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_user_modify_password, "field 'layoutModifyPassword' and method 'onClickModifyPassword'");
    target.layoutModifyPassword = view;
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModifyPassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_brief, "field 'layoutUserBrief' and method 'onCLickUserBrief'");
    target.layoutUserBrief = view;
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickUserBrief(v);
      }
    });
    // Plain lookup with no type check, matching the field's View type.
    target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.tvUserBrief = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
    // Views bound only for clicks are not stored on the activity, just on this object.
    view = Utils.findRequiredView(source, R.id.layout_user_head, "method 'uploadUserAvator'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadUserAvator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_sex, "method 'onClickUserSex'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserSex(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit_login, "method 'onClickExitLogin'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExitLogin(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeader = null;
    target.tvUserSex = null;
    target.tvUserPhone = null;
    target.layoutModifyPassword = null;
    target.layoutUserBrief = null;
    target.layoutLine = null;
    target.tvUserBrief = null;

    // Detaching each listener drops the anonymous listener objects that reference the activity
    // before the view reference is released.
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
  }
}
