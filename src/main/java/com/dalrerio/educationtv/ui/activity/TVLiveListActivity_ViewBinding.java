/*
 * Binds TVLiveListActivity's refreshRecyclerView field from the window's decor view and clears it
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class TVLiveListActivity_ViewBinding implements Unbinder {
  private TVLiveListActivity target;

  @UiThread
  public TVLiveListActivity_ViewBinding(TVLiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVLiveListActivity_ViewBinding(TVLiveListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SwipeRefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVLiveListActivity target = this.target;
    // The target is cleared before the field, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
