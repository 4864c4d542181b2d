/*
 * Assigns the refresh list view from the root view to
 * MaterialLibraryDocumentFragment.refreshRecyclerView, and sets that field back to null in unbind.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class MaterialLibraryDocumentFragment_ViewBinding implements Unbinder {
  private MaterialLibraryDocumentFragment target;

  @UiThread
  public MaterialLibraryDocumentFragment_ViewBinding(MaterialLibraryDocumentFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming the field when the id is missing or the view has a different
    // type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryDocumentFragment target = this.target;
    // Because target was set to null by the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
