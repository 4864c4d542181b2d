/*
 * Binds the activity's refresh list field to the view with id refresh_recyclerview and sets it
 * back to null on unbind. The one-argument constructor looks the view up in the activity's decor
 * view, and the two-argument one searches the given root. unbind works once; a second call throws
 * because the target has already been cleared.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class UserWatchRecordActivity_ViewBinding implements Unbinder {
  private UserWatchRecordActivity target;

  @UiThread
  public UserWatchRecordActivity_ViewBinding(UserWatchRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWatchRecordActivity_ViewBinding(UserWatchRecordActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWatchRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
