/*
 * Wires a TBDialog's inflated layout: it finds the required action view, makes its clicks call the
 * dialog's ok(), and removes that wiring on unbind.
 */
package com.gardara.xmyx.android.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class TBDialog_ViewBinding implements Unbinder {
  private TBDialog target;

  private View viewAction;

  public TBDialog_ViewBinding(TBDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TBDialog_ViewBinding(final TBDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The debouncing listener ignores further
    // clicks until the main thread re-enables it, so a double tap calls ok() once.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'ok'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
