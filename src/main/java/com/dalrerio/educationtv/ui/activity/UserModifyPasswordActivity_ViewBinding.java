/*
 * Binds the three password EditTexts of UserModifyPasswordActivity to their layout views and
 * routes clicks on the modify button, with debouncing, to onClickModifyPassword. unbind clears the
 * fields and the button listener and may run only once.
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

public class UserModifyPasswordActivity_ViewBinding implements Unbinder {
  private UserModifyPasswordActivity target;

  /**
   * Modify button, kept only so unbind can remove its listener.
   */
  private View view2131230776;

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(final UserModifyPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view found is not an EditText.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_user_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_user_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClickModifyPassword'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModifyPassword(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserModifyPasswordActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
