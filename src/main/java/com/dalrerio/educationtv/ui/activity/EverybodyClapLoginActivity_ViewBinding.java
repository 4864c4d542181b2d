/*
 * Binds the login screen's phone and password fields, status bar view and login button by id, and
 * attaches onClickBack to layout_back. The back view is kept in viewLayoutBack so unbind can
 * remove its listener. unbind then sets the activity's fields to null, and a second unbind throws
 * IllegalStateException.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class EverybodyClapLoginActivity_ViewBinding implements Unbinder {
  private EverybodyClapLoginActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View viewLayoutBack;

  @UiThread
  public EverybodyClapLoginActivity_ViewBinding(EverybodyClapLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EverybodyClapLoginActivity_ViewBinding(final EverybodyClapLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", EditText.class);
    // statusBar is looked up as a plain View, so a view of any type with that id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    // The description names the method, so a missing layout_back view is reported against
    // onClickBack.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
    viewLayoutBack = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores repeat clicks that arrive
    // right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EverybodyClapLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.statusBar = null;
    target.btLogin = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity after unbinding.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
