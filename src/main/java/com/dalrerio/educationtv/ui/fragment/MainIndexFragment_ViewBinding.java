/*
 * Connects MainIndexFragment's annotated fields and click handlers to views in its inflated
 * layout, and undoes this on unbind. The constructor looks up four required views and stores them
 * into the fragment's fields. It then attaches a debouncing click listener to four more views,
 * each forwarding to one handler method, and keeps those views in the view fields so unbind can
 * detach them. The binding can be cleared only once, because the second unbind call throws.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

public class MainIndexFragment_ViewBinding implements Unbinder {
  private MainIndexFragment target;

  private View view2131230876;

  private View view2131230871;

  private View view2131230938;

  private View view2131230868;

  /**
   * Each findRequired lookup throws if the id is absent from source, and the typed lookups also
   * throw if the view has a different class.
   */
  @UiThread
  public MainIndexFragment_ViewBinding(final MainIndexFragment target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'refreshRecyclerView'", SwipeRefreshRecyclerView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_channel_more, "method 'onClickMoreChannel'");
    view2131230876 = view;
    // The debouncing listener ignores clicks that come before the previous click's reset has run,
    // so a quick double tap starts the channel screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreChannel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_time, "method 'onClickHistoryRecord'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistoryRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClickSearch'");
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_message, "method 'onClickMyMessage'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyMessage(p0);
      }
    });
  }

  /**
   * target is nulled first so that a repeated call fails fast. Clearing the fields and listeners
   * drops the references between the fragment and the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.rvFunction = null;
    target.refreshRecyclerView = null;
    target.tv_word = null;

    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
  }
}
