/*
 * Wires a TipsDialog's layout: it assigns the tvTip field, routes clicks on the two required
 * action views to ok() and cancel(), and clears all three on unbind.
 */
package com.gardara.xmyx.android.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View viewAction;

  private View viewActionCancel;

  public TipsDialog_ViewBinding(TipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the typed one also throws if the view is not a
    // TextView, so a layout change surfaces at construction.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'ok'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_cancel, "method 'cancel'");
    viewActionCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so tvTip can still be cleared after the field is nulled. A repeat call
    // throws.
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
    viewActionCancel.setOnClickListener(null);
    viewActionCancel = null;
  }
}
