/*
 * Looks up the tab layout and view pager in MaterialLibraryActivity's content and assigns them to
 * the activity's fields; unbind clears both, and a second call to unbind throws.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class MaterialLibraryActivity_ViewBinding implements Unbinder {
  private MaterialLibraryActivity target;

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target) {
    // The decor view is the search root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
