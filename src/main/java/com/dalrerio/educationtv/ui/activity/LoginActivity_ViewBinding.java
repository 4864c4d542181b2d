/*
 * Wires LoginActivity's views and its back-click handler from a layout root, and unbind reverses
 * both steps. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content view must already be set. Each required lookup throws if its id is missing or
 * has the wrong type.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

/**
 * Binds the two inputs and the status bar spacer of LoginActivity, and the back click.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backViewRef;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", EditText.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // back has no field; its view is kept only so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backViewRef = view;
    // The debouncing listener keeps quick repeated taps from calling onClickBack several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.statusBar = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
