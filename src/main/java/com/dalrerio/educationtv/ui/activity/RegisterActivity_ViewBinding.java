/*
 * Connects RegisterActivity's status bar placeholder, four input fields and code button to its
 * fields. It also routes clicks on the code button, register button and back area to the
 * activity's handlers. Views come from the given root, or from the window's decor view with the
 * one-argument constructor. unbind clears the fields, detaches all three listeners and may be
 * called only once.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These references are kept only so unbind can remove the listeners. The register and back views
   * have no activity field.
   */
  private View smsCodeViewRef;
  private View registerViewRef;
  private View backViewRef;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names what needed the view.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_user_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_user_vcode, "field 'etSmsCode'", EditText.class);
    // Looked up once as a View because it is both the tvSmsCode field and the click target for
    // onClickGetSmsCode.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvSmsCode' and method 'onClickGetSmsCode'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvSmsCode'", TextView.class);
    smsCodeViewRef = view;
    // The debounced listener ignores further clicks until it re-enables itself after handling the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetSmsCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    registerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
    backViewRef = view;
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
    RegisterActivity target = this.target;
    // Clearing this.target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etSmsCode = null;
    target.tvSmsCode = null;

    // Listeners are removed so the views no longer reference the anonymous classes that hold the
    // activity.
    smsCodeViewRef.setOnClickListener(null);
    smsCodeViewRef = null;
    registerViewRef.setOnClickListener(null);
    registerViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
