/*
 * Binds a NormalDialog's title, content, ok and cancel text views from a root view and sends taps
 * on the ok and cancel views to the dialog's ok() and cancle() methods. The constructor fills the
 * dialog's fields and sets the click listeners, and unbind() clears both and throws if it is
 * called a second time.
 */
package com.gardara.xmyx.android.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  /**
   * Kept only so unbind() can remove the ok view's click listener; the next field does the same
   * for the cancel view.
   */
  private View view2131232458;

  private View view2131232405;

  public NormalDialog_ViewBinding(NormalDialog target) {
    // With no root view given, lookups search the window's decor view, so the dialog's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NormalDialog_ViewBinding(final NormalDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One lookup serves both the field and the click binding, and the description names both, so
    // an error for a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'ok'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131232458 = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // calls ok() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancle'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131232405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override
  public void unbind() {
    NormalDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvOk = null;
    target.tvCancel = null;

    // Removing the listeners stops the anonymous classes, which hold the dialog, from calling into
    // it after unbind.
    view2131232458.setOnClickListener(null);
    view2131232458 = null;
    view2131232405.setOnClickListener(null);
    view2131232405 = null;
  }
}
