/*
 * Connects SearchResultActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and attaches debouncing click listeners that forward to
 * clickZH, clickXL, clickJG, clickYJ and back. The clickable views are also kept here so that
 * unbind can detach their listeners and clear the activity's fields before the base binding does
 * its own cleanup. A second unbind throws.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.SwitchButton;
import com.gardara.xmyx.android.widget.status.StateLayout;

public class SearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchResultActivity target;

  private View zhView;
  private View xlView;
  private View jgView;
  private View yjView;
  private View backView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sb_btn, "field 'switchButton'", SwitchButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view;
    // tv_zh is both a bound field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_zh, "field 'tvZH' and method 'clickZH'");
    target.tvZH = Utils.castView(view, R.id.tv_zh, "field 'tvZH'", TextView.class);
    // The clickable views are kept in this class because most of them have no field on the
    // activity, and unbind needs them to remove the listeners.
    zhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which clickZH compares with tvCacheView.
        target.clickZH(p0);
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvJG = Utils.findRequiredViewAsType(source, R.id.tv_jg, "field 'tvJG'", TextView.class);
    target.tvYJ = Utils.findRequiredViewAsType(source, R.id.tv_yj, "field 'tvYJ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xl, "method 'clickXL'");
    xlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickXL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jg, "method 'clickJG'");
    jgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickJG takes no view, so the clicked ll_jg container is not passed on.
        target.clickJG();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yj, "method 'clickYJ'");
    yjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYJ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back1, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.llSearch = null;
    target.switchButton = null;
    target.listView = null;
    target.tvZH = null;
    target.stateLayout = null;
    target.etInput = null;
    target.tvJG = null;
    target.tvYJ = null;

    zhView.setOnClickListener(null);
    zhView = null;
    xlView.setOnClickListener(null);
    xlView = null;
    jgView.setOnClickListener(null);
    jgView = null;
    yjView.setOnClickListener(null);
    yjView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base cleanup runs last, after this class has released its own views.
    super.unbind();
  }
}
