/*
 * Binds the three views the activity uses into its fields, looking each up by id and requiring it
 * to exist with the given type. The one-argument constructor searches the window's decor view; the
 * other searches a given root view. unbind clears those fields and the stored target, and any
 * later unbind throws IllegalStateException.
 */
package com.gardara.xmyx.android.ui.task.mediation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.ExtendListView;

public class RewardMoneyDetailListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RewardMoneyDetailListActivity target;

    public RewardMoneyDetailListActivity_ViewBinding(RewardMoneyDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RewardMoneyDetailListActivity_ViewBinding(RewardMoneyDetailListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.one_column_list = Utils.findRequiredViewAsType(source, R.id.one_column_list, "field 'one_column_list'", ExtendListView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RewardMoneyDetailListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.one_column_list = null;
        target.llList = null;

        super.unbind();
    }
}
