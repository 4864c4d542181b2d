/*
 * Binds the media previewer and the two text fields from the source view into the activity's
 * fields, and nulls them on unbind. No click listeners are bound here, since the buttons are wired
 * in setEventListener.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewer;

public class ManuscriptEditActivity_ViewBinding implements Unbinder {
  private ManuscriptEditActivity target;

  @UiThread
  public ManuscriptEditActivity_ViewBinding(ManuscriptEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManuscriptEditActivity_ViewBinding(ManuscriptEditActivity target, View source) {
    this.target = target;

    target.pickerPreviewer = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'pickerPreviewer'", MediaPickerPreviewer.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_manuscript_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_manuscript_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManuscriptEditActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerPreviewer = null;
    target.etTitle = null;
    target.etContent = null;
  }
}
