/*
 * Binds the refreshRecyclerView field of HomeEducationHotSpotActivity by view id and nulls it
 * again on unbind. The one-argument constructor uses the activity's decor view as the search root.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class HomeEducationHotSpotActivity_ViewBinding implements Unbinder {
  private HomeEducationHotSpotActivity target;

  @UiThread
  public HomeEducationHotSpotActivity_ViewBinding(HomeEducationHotSpotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeEducationHotSpotActivity_ViewBinding(HomeEducationHotSpotActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or has
    // another type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEducationHotSpotActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
