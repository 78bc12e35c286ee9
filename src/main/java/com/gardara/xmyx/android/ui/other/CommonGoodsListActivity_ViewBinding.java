/*
 * Looks up seven views in the given root, assigns each to a field of a CommonGoodsListActivity,
 * and clears those fields again on unbind. The base binding handles the parent class's views, so
 * the superclass constructor runs first and super.unbind runs last. The one-argument constructor
 * uses the activity's window decor view as the root, so it needs the content view to be set
 * already.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.ExtendGridView;
import com.gardara.xmyx.android.widget.ExtendListView;
import com.youth.banner.Banner;

public class CommonGoodsListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CommonGoodsListActivity target;

    public CommonGoodsListActivity_ViewBinding(CommonGoodsListActivity target) {

        this(target, target.getWindow().getDecorView());

    }

    public CommonGoodsListActivity_ViewBinding(CommonGoodsListActivity target, View view) {

        super(target, view);

        this.target = target;

        // Each lookup throws if the id is missing from the root or the view is not of the given
        // class; the quoted string names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        target.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);

        target.llAds2 = Utils.findRequiredViewAsType(view, R.id.ll_ads2, "field 'llAds2'", LinearLayout.class);

        // The field named listView receives a grid view, not a list view.
        target.listView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listView'", ExtendGridView.class);

        target.one_column_list = Utils.findRequiredViewAsType(view, R.id.one_column_list, "field 'one_column_list'", ExtendListView.class);

        target.llADS = Utils.findRequiredViewAsType(view, R.id.ll_ads, "field 'llADS'", LinearLayout.class);

        target.llList = Utils.findRequiredViewAsType(view, R.id.ll_list, "field 'llList'", LinearLayout.class);
    }

    @Override
    public void unbind() {

        CommonGoodsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.smartRefreshLayout = null;

        target.banner = null;

        target.llAds2 = null;

        target.listView = null;

        target.one_column_list = null;

        target.llADS = null;

        target.llList = null;

        super.unbind();
    }

}
