/*
 * Binds TaskCenterActivity's two TextViews from a root view and attaches click listeners that
 * forward to getAdTask and getMoneyDetail; unbind undoes this. The constructor keeps the clicked
 * views in fields so unbind can detach their listeners later. The superclass binding is set up
 * first and torn down last.
 */
package com.gardara.xmyx.android.ui.task;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class TaskCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskCenterActivity target;

  private View taskView;
  private View moneyDetailView;

  public TaskCenterActivity_ViewBinding(TaskCenterActivity activity) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'getAdTask'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    taskView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // delayed ad requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAdTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "field 'tvMoneyDetail' and method 'getMoneyDetail'");
    target.tvMoneyDetail = Utils.castView(view, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    moneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMoneyDetail();
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTask = null;
    target.tvMoneyDetail = null;

    // Listeners are removed so the views stop holding references back to the activity.
    taskView.setOnClickListener(null);
    taskView = null;
    moneyDetailView.setOnClickListener(null);
    moneyDetailView = null;

    super.unbind();
  }
}
