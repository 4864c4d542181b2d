/*
 * Wires MainActivity's four tab views. Each view is looked up in the source view, cast into the
 * activity's field, and given a debouncing click listener that forwards to onClickMenuView, the
 * same path that performClick in MainActivity triggers. The views are also kept here so unbind can
 * remove their listeners and clear every field.
 */
package com.dalrerio.educationtv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.MainMenuTabView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MainActivity target;

  private View indexTabView;
  private View findTabView;
  private View everybodyTabView;
  private View myTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_tab_index, "field 'indexMenuTab' and method 'onClickMenuView'");
    target.indexMenuTab = Utils.castView(view, R.id.menu_tab_index, "field 'indexMenuTab'", MainMenuTabView.class);
    indexTabView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a fast
    // double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tab_find, "field 'findMenuTab' and method 'onClickMenuView'");
    target.findMenuTab = Utils.castView(view, R.id.menu_tab_find, "field 'findMenuTab'", MainMenuTabView.class);
    findTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tab_everybody_clap, "field 'everybodyMenuTab' and method 'onClickMenuView'");
    target.everybodyMenuTab = Utils.castView(view, R.id.menu_tab_everybody_clap, "field 'everybodyMenuTab'", MainMenuTabView.class);
    everybodyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_tab_my, "field 'myMenuTab' and method 'onClickMenuView'");
    target.myMenuTab = Utils.castView(view, R.id.menu_tab_my, "field 'myMenuTab'", MainMenuTabView.class);
    myTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexMenuTab = null;
    target.findMenuTab = null;
    target.everybodyMenuTab = null;
    target.myMenuTab = null;

    // Removing the listeners drops the views' references to the activity before the fields are
    // cleared.
    indexTabView.setOnClickListener(null);
    indexTabView = null;
    findTabView.setOnClickListener(null);
    findTabView = null;
    everybodyTabView.setOnClickListener(null);
    everybodyTabView = null;
    myTabView.setOnClickListener(null);
    myTabView = null;
  }
}
