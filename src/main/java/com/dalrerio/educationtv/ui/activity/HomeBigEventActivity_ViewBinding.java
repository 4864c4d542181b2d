/*
 * Binds the refreshRecyclerView field of HomeBigEventActivity by view id and nulls it again on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class HomeBigEventActivity_ViewBinding implements Unbinder {
  private HomeBigEventActivity target;

  @UiThread
  public HomeBigEventActivity_ViewBinding(HomeBigEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeBigEventActivity_ViewBinding(HomeBigEventActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or is not a
    // SwipeRefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBigEventActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
