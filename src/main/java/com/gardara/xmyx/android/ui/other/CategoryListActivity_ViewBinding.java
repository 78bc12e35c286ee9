/*
 * Binds CategoryListActivity's views and clicks. llSearch, listView and gridView are looked up by
 * id, and ll_back1 and tv_search get debounced click listeners that call back() and go2search().
 * The clicked views are kept in fields so unbind can remove their listeners. unbind clears the
 * fields once and then calls the base unbind.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.ExtendGridView;

public class CategoryListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CategoryListActivity target;

  /**
   * Holds the back view, so unbind can detach its listener.
   */
  private View view2131231777;

  private View view2131232477;

  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(final CategoryListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", ExtendGridView.class);
    // The message passed with the id names the method this click calls, and the lookup fails at
    // once if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back1, "method 'back'");
    view2131231777 = view;
    // DebouncingOnClickListener forwards a click to doClick only when it is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'go2search'");
    view2131232477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.go2search();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws.
    this.target = null;

    target.llSearch = null;
    target.listView = null;
    target.gridView = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view2131231777.setOnClickListener(null);
    view2131231777 = null;
    view2131232477.setOnClickListener(null);
    view2131232477 = null;

    super.unbind();
  }
}
