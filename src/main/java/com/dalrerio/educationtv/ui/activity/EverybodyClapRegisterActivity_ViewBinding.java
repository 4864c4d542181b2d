/*
 * Connects the registration activity to its layout. The constructor writes each found view into
 * the activity's fields and wraps each click method in a DebouncingOnClickListener. It keeps the
 * clicked views in its own fields so that unbind can detach them later. The one-argument
 * constructor searches the window's decor view, so the content layout must already be set.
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

/**
 * Binds the registration fields and attaches click handlers to the code button, the back area and
 * the register button. Lookups throw if a view is missing or has another type.
 */
public class EverybodyClapRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private EverybodyClapRegisterActivity target;

  /**
   * Kept only so that unbind can remove the listener from the code button.
   */
  private View smsCodeView;

  private View backView;

  private View registerView;

  @UiThread
  public EverybodyClapRegisterActivity_ViewBinding(EverybodyClapRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EverybodyClapRegisterActivity_ViewBinding(final EverybodyClapRegisterActivity target,
      View source) {
    this.target = target;

    // Reused for each lookup whose view also gets a listener.
    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_user_vcode, "field 'etCheckCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_user_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // One lookup serves both the field and the click method. castView then checks that the view is
    // a TextView, and the description names both users in the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvSmsCode' and method 'onClickGetSmsCode'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvSmsCode'", TextView.class);
    smsCodeView = view;
    // The debouncing listener filters out rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetSmsCode(v);
      }
    });
    // Stored as a plain View, so no type check is made.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The back area has no field; it is looked up only to attach onClickBack.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister(v);
      }
    });
  }

  /**
   * Nulls the fields and removes the click listeners, so the views no longer reference the
   * activity. Calling it a second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    EverybodyClapRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCheckCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tvSmsCode = null;
    target.statusBar = null;

    // Removing the listeners drops the anonymous classes that hold the activity, in addition to
    // the fields nulled above.
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
