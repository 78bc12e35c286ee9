/*
 * Binds QuanFragment's eight view fields by layout id from the given root view, and unbind sets
 * them back to null so the fragment keeps no views afterwards.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.widget.status.StateLayout;

public class QuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target makes a second unbind throw.
   */
  private QuanFragment target;

  public QuanFragment_ViewBinding(QuanFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or its view has
    // another type; flTop is bound to R.id.ll_top.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'flTop'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.ll_MyWebView = Utils.findRequiredViewAsType(source, R.id.myWeb, "field 'll_MyWebView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QuanFragment target = this.target;
    // Clearing target before the fields means unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.smartRefreshLayout = null;
    target.ll_list = null;
    target.listView = null;
    target.tabLayout = null;
    target.stateLayout = null;
    target.ll_MyWebView = null;
    target.progressBar = null;
  }
}
