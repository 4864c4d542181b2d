/*
 * Binds ChannelActivity's two channel GridViews to their layout views by id, and sets them back to
 * null on unbind. A second unbind throws IllegalStateException. The one-argument constructor looks
 * the views up in the activity window's decor view.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    this.target = target;

    // Both ids must be in the layout as GridViews, or the lookup fails with the field name in its
    // message.
    target.gvChannel01 = Utils.findRequiredViewAsType(source, R.id.gv_channel_01, "field 'gvChannel01'", GridView.class);
    target.gvChannel02 = Utils.findRequiredViewAsType(source, R.id.gv_channel_02, "field 'gvChannel02'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChannel01 = null;
    target.gvChannel02 = null;
  }
}
