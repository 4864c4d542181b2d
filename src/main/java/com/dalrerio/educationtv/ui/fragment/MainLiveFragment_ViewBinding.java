/*
 * Binds MainLiveFragment's refreshRecyclerView field to the view with id refresh_recyclerview,
 * throwing if that view is missing or of another type. unbind clears the field and nulls target,
 * so a second unbind throws.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class MainLiveFragment_ViewBinding implements Unbinder {
  private MainLiveFragment target;

  @UiThread
  public MainLiveFragment_ViewBinding(MainLiveFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
