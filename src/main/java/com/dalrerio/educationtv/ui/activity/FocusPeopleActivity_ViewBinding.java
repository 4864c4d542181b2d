/*
 * Binds the refreshRecyclerView field of FocusPeopleActivity from the layout by id and nulls it
 * again on unbind. The activity's decor view is the search root unless a source view is passed.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class FocusPeopleActivity_ViewBinding implements Unbinder {
  private FocusPeopleActivity target;

  @UiThread
  public FocusPeopleActivity_ViewBinding(FocusPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusPeopleActivity_ViewBinding(FocusPeopleActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes findRequiredViewAsType throw, and the message names
    // the field.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusPeopleActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
