/*
 * Wires MediaPickerActivity's views and click handlers into the activity, and later takes them
 * apart. The constructor looks up each view by id under a root view and stores it in the matching
 * activity field. For clickable views it also installs a debounced listener that forwards the
 * click to the activity's handler. unbind may run only once; after it, the activity's view fields
 * are null and every installed listener is removed.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;

public class MediaPickerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a null here means unbind has
   * already run.
   */
  private MediaPickerActivity target;

  /**
   * Each ...ViewRef keeps a clicked view only so unbind can detach its listener. The back view has
   * no activity field, so backViewRef is its only reference.
   */
  private View selectFolderViewRef;
  private View doneViewRef;
  private View previewViewRef;
  private View backViewRef;

  @UiThread
  public MediaPickerActivity_ViewBinding(MediaPickerActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPickerActivity_ViewBinding(final MediaPickerActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes these lookups throw. The quoted text names
    // the field or method that needed the view.
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvMedia'", RecyclerView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // This view is both a field and a click target, so it is fetched once as a plain View. It is
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_title_select, "field 'mSelectFolderView' and method 'showPopupFolderList'");
    target.mSelectFolderView = Utils.castView(view, R.id.btn_title_select, "field 'mSelectFolderView'", Button.class);
    selectFolderViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopupFolderList(p0);
      }
    });
    target.mSelectFolderIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_select, "field 'mSelectFolderIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDoneView' and method 'onDone'");
    target.mDoneView = Utils.castView(view, R.id.btn_done, "field 'mDoneView'", Button.class);
    doneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mPreviewView' and method 'onPreview'");
    target.mPreviewView = Utils.castView(view, R.id.btn_preview, "field 'mPreviewView'", Button.class);
    previewViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview(p0);
      }
    });
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBack'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedia = null;
    target.statusBar = null;
    target.mSelectFolderView = null;
    target.mSelectFolderIcon = null;
    target.mDoneView = null;
    target.mPreviewView = null;
    target.titleBar = null;

    // Listeners are detached so the views stop holding the anonymous classes that capture the
    // activity.
    selectFolderViewRef.setOnClickListener(null);
    selectFolderViewRef = null;
    doneViewRef.setOnClickListener(null);
    doneViewRef = null;
    previewViewRef.setOnClickListener(null);
    previewViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
