/*
 * Binds a SearchDialog's content, ok and cancel views from a root view and sends taps on ok and
 * cancel to the dialog's ok() and cancle(). It follows the same steps as the NormalDialog binding
 * but has no title view. unbind() clears the fields and listeners and throws if it is called
 * twice.
 */
package com.gardara.xmyx.android.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class SearchDialog_ViewBinding implements Unbinder {
  private SearchDialog target;

  /**
   * Held only so unbind() can remove the ok view's listener; the next field does this for the
   * cancel view.
   */
  private View view2131232458;

  private View view2131232405;

  public SearchDialog_ViewBinding(SearchDialog target) {
    // Uses the window's decor view as root; SearchDialog itself calls the two-argument form with
    // its inflated view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDialog_ViewBinding(final SearchDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'ok'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131232458 = view;
    // Taps that follow another too quickly are dropped, so a burst of taps reaches ok() once.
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
    SearchDialog target = this.target;
    // target is nulled first, so a repeated unbind fails fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvOk = null;
    target.tvCancel = null;

    view2131232458.setOnClickListener(null);
    view2131232458 = null;
    view2131232405.setOnClickListener(null);
    view2131232405 = null;
  }
}
