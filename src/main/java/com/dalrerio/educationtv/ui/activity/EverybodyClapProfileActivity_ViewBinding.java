/*
 * Fills the profile screen's three text fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content layout must already be
 * set. Each lookup throws if its view is missing or is not an EditText.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class EverybodyClapProfileActivity_ViewBinding implements Unbinder {
  private EverybodyClapProfileActivity target;

  @UiThread
  public EverybodyClapProfileActivity_ViewBinding(EverybodyClapProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EverybodyClapProfileActivity_ViewBinding(EverybodyClapProfileActivity target,
      View source) {
    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserIdCard = Utils.findRequiredViewAsType(source, R.id.et_user_id_card, "field 'etUserIdCard'", EditText.class);
    target.etUserAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'etUserAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EverybodyClapProfileActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etUserIdCard = null;
    target.etUserAddress = null;
  }
}
