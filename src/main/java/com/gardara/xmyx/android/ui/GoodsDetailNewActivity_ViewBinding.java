/*
 * Connects a GoodsDetailNewActivity to its layout: the constructor looks up required views under a
 * root view, stores them in the activity's fields, and attaches click listeners on four more views
 * that call activity methods. Those four views are kept in this object's own fields so that unbind
 * can detach their listeners. The constructor must run before the activity touches the bound
 * fields. Unbind may run only once, because it nulls the target and a second call throws. The base
 * class handles its own views on both sides.
 */
package com.gardara.xmyx.android.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.CustomScrollView;
import com.gardara.xmyx.android.widget.status.StateLayout;

/**
 * Fields hold the target activity and each view that got a click listener, because unbind needs
 * them to remove the listeners.
 */
public class GoodsDetailNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsDetailNewActivity target;

  private View llBack1;

  private View llShare;

  private View ll2buy;

  private View tvCopy;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated window.
   */
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong class, and the
   * quoted text names the field or method in that error. A layout without any of these ids fails
   * here, not later.
   */
  public GoodsDetailNewActivity_ViewBinding(final GoodsDetailNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'flTop'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvQPrice = Utils.findRequiredViewAsType(source, R.id.tv_q_price, "field 'tvQPrice'", TextView.class);
    target.tvQType = Utils.findRequiredViewAsType(source, R.id.tv_q_type, "field 'tvQType'", TextView.class);
    target.tvSharePrice = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'tvSharePrice'", TextView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);

    View view;
    // One local variable is reused for the four listener views. Each is copied into its field
    // right after lookup so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_back1, "method '_finish'");
    llBack1 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not call _finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'toShare'");
    llShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    // Same pattern as above: a debounced click on this view calls the activity's toBuy.
    view = Utils.findRequiredView(source, R.id.ll_2buy, "method 'toBuy'");
    ll2buy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyCode'");
    tvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailNewActivity target = this.target;
    // The target is read and nulled first, so a second unbind fails fast here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.scrollView = null;
    target.llContainer = null;
    target.tabLayout = null;
    target.tvQPrice = null;
    target.tvQType = null;
    target.tvSharePrice = null;
    target.tvShareTitle = null;
    target.stateLayout = null;

    // Detaching each listener drops the anonymous listener's reference to the target. Nulling the
    // field then drops this object's reference to the view.
    llBack1.setOnClickListener(null);
    llBack1 = null;
    llShare.setOnClickListener(null);
    llShare = null;
    ll2buy.setOnClickListener(null);
    ll2buy = null;
    tvCopy.setOnClickListener(null);
    tvCopy = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
