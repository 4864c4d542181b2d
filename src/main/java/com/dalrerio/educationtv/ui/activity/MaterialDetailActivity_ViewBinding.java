/*
 * Binds MaterialDetailActivity's views and click handlers in the ButterKnife style. The
 * constructor looks up each view by id, assigns it to the activity's fields and installs
 * debouncing click listeners that call onClickPublishOrSave or onClickRightMenu. unbind reverses
 * this by clearing the fields and listeners. It can run only once, since a second call throws.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private MaterialDetailActivity target;

  /**
   * Views that received listeners are kept here, so unbind can detach those listeners.
   */
  private View viewBtPublish;

  private View viewBtSave;

  private View viewLayoutRightMenu;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(final MaterialDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etMaterialTitle = Utils.findRequiredViewAsType(source, R.id.et_manuscript_title, "field 'etMaterialTitle'", AppCompatEditText.class);
    target.etMaterialContent = Utils.findRequiredViewAsType(source, R.id.et_manuscript_content, "field 'etMaterialContent'", AppCompatEditText.class);
    target.pickerPreviewer = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'pickerPreviewer'", MediaPickerPreviewer.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    // The same view serves as the btPublish field and as a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onClickPublishOrSave'");
    target.btPublish = Utils.castView(view, R.id.bt_publish, "field 'btPublish'", Button.class);
    viewBtPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublishOrSave(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClickPublishOrSave'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    viewBtSave = view;
    // Save and publish share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublishOrSave(v);
      }
    });
    // The right menu is bound only for its click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "method 'onClickRightMenu'");
    viewLayoutRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRightMenu(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMaterialTitle = null;
    target.etMaterialContent = null;
    target.pickerPreviewer = null;
    target.rvMedia = null;
    target.btPublish = null;
    target.btSave = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    viewBtPublish.setOnClickListener(null);
    viewBtPublish = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewLayoutRightMenu.setOnClickListener(null);
    viewLayoutRightMenu = null;
  }
}
