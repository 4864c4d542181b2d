/*
 * Links HomeSecondActivity's refreshRecyclerView field to the view with id refresh_recyclerview,
 * and clears the link again on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches the given view. findRequiredViewAsType fails at
 * bind time if that view is missing or has another type.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class HomeSecondActivity_ViewBinding implements Unbinder {
  private HomeSecondActivity target;

  @UiThread
  public HomeSecondActivity_ViewBinding(HomeSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSecondActivity_ViewBinding(HomeSecondActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSecondActivity target = this.target;
    // Unbinding can happen only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
