/*
 * Connects IndexFragment to its inflated layout: the constructor looks up each required view by
 * id, assigns it to the fragment's matching field and wires both search containers to go2Search,
 * and unbind reverses all of this. findRequiredView throws when a view is missing, and
 * findRequiredViewAsType also throws when it has the wrong type, so the layout must contain every
 * id used here. Some field names differ from their ids: include_toolbar_search reads
 * include_toolbar_title, v_title_big_mask reads v_toolbar_search_mask and v_toolbar_search_mask
 * reads v_toolbar_title_mask.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.widget.ExtendListView;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which makes a second unbind fail.
   */
  private IndexFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewSearch1;

  private View viewSearch2;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.include_toolbar_search = Utils.findRequiredView(source, R.id.include_toolbar_title, "field 'include_toolbar_search'");
    target.include_toolbar_small = Utils.findRequiredView(source, R.id.include_toolbar_small, "field 'include_toolbar_small'");
    target.v_title_big_mask = Utils.findRequiredView(source, R.id.v_toolbar_search_mask, "field 'v_title_big_mask'");
    target.v_toolbar_small_mask = Utils.findRequiredView(source, R.id.v_toolbar_small_mask, "field 'v_toolbar_small_mask'");
    target.v_toolbar_search_mask = Utils.findRequiredView(source, R.id.v_toolbar_title_mask, "field 'v_toolbar_search_mask'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llAds2 = Utils.findRequiredViewAsType(source, R.id.ll_ads2, "field 'llAds2'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ExtendListView.class);
    target.llADS = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llADS'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search1, "method 'go2Search'");
    viewSearch1 = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the first one has
    // been handled, so a quick double tap does not open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search2, "method 'go2Search'");
    viewSearch2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Search();
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no reference to the views of a destroyed
    // layout.
    target.smartRefreshLayout = null;
    target.appBarLayout = null;
    target.include_toolbar_search = null;
    target.include_toolbar_small = null;
    target.v_title_big_mask = null;
    target.v_toolbar_small_mask = null;
    target.v_toolbar_search_mask = null;
    target.banner = null;
    target.llAds2 = null;
    target.listView = null;
    target.llADS = null;
    target.llList = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewSearch1.setOnClickListener(null);
    viewSearch1 = null;
    viewSearch2.setOnClickListener(null);
    viewSearch2 = null;
  }
}
