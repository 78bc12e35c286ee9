/*
 * Binds ShareActivity's views with ButterKnife. The container and two text views are looked up by
 * id in the source view and assigned to the activity's package-visible fields. The copy and
 * share-picture buttons get debounced click listeners that call copy and sharePic. Both button
 * views are kept so unbind can remove their listeners, and unbind then clears every reference.
 */
package com.gardara.xmyx.android.ui.other;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareActivity target;

  private View view2131232414;

  private View view2131232478;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvYG = Utils.findRequiredViewAsType(source, R.id.tv_yg, "field 'tvYG'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    view2131232414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_pic, "method 'sharePic'");
    view2131232478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePic();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here before touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvCode = null;
    target.tvYG = null;

    view2131232414.setOnClickListener(null);
    view2131232414 = null;
    view2131232478.setOnClickListener(null);
    view2131232478 = null;

    super.unbind();
  }
}
