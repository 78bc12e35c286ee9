/*
 * Binds ShareInviteActivity's views for Butter Knife: the constructor finds the pager, container
 * and invite-code text, stores them in the activity's fields, and wires the copy and invite
 * buttons to _copy() and share(). unbind() reverses this by clearing the fields and click
 * listeners, and throws if the bindings were already cleared.
 */
package com.gardara.xmyx.android.ui.other;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class ShareInviteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareInviteActivity target;

  /**
   * Kept only so unbind() can detach the click listeners set below.
   */
  private View tvCopyView;
  private View tvYaoqingView;

  @UiThread
  public ShareInviteActivity_ViewBinding(ShareInviteActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInviteActivity_ViewBinding(final ShareInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'relativeLayout'", LinearLayout.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    View view;
    // findRequiredView throws if the layout lacks the id, so a missing button fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method '_copy'");
    tvCopyView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs _copy() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaoqing, "method 'share'");
    tvYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    ShareInviteActivity target = this.target;
    // Guards against a second unbind; target is nulled just after, so the check holds on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.relativeLayout = null;
    target.tvInvite = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvYaoqingView.setOnClickListener(null);
    tvYaoqingView = null;

    super.unbind();
  }
}
