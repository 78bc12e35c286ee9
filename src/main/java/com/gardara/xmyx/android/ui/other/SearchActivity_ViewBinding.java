/*
 * Binds six SearchActivity fields from the root view and attaches debounced click listeners that
 * call back and delete. The two clicked views are kept in view2131231778 and view2131231059 so
 * unbind can detach their listeners. unbind nulls the activity fields, detaches and drops those
 * views, then lets the base binding unbind. The base constructor runs before any lookup, so the
 * parent class's views are bound first.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;
import com.gardara.xmyx.android.widget.TagView;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {


    private SearchActivity target;

    private View view2131231778;

    private View view2131231059;

    public SearchActivity_ViewBinding(SearchActivity target) {

        this(target, target.getWindow().getDecorView());

    }

    /**
     * Each required lookup throws if the id is absent or the view has the wrong class, so the
     * layout must contain every id used here.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View view) {

        super(target, view);

        this.target = target;

        target.llSearch = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);

        target.tagViewHot = Utils.findRequiredViewAsType(view, R.id.tagview_hot, "field 'tagViewHot'", TagView.class);

        target.llHot = Utils.findRequiredViewAsType(view, R.id.ll_hot, "field 'llHot'", LinearLayout.class);

        target.tagViewHistory = Utils.findRequiredViewAsType(view, R.id.tagview_history, "field 'tagViewHistory'", TagView.class);

        target.llHistory = Utils.findRequiredViewAsType(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);

        target.etInput = Utils.findRequiredViewAsType(view, R.id.et_input, "field 'etInput'", EditText.class);

        // back and delete are bound as methods only, so their views are found as plain View with
        // no field cast.
        View backView = Utils.findRequiredView(view, R.id.ll_back2, "method 'back'");

        view2131231778 = backView;

        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.back();
            }
        });


        View deleteView = Utils.findRequiredView(view, R.id.iv_delete, "method 'delete'");

        view2131231059 = deleteView;

        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.delete();
            }
        });

    }

    @Override
    public void unbind() {

        SearchActivity target = this.target;
        // this.target is cleared first, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llSearch = null;

        target.tagViewHot = null;

        target.llHot = null;

        target.tagViewHistory = null;

        target.llHistory = null;

        target.etInput = null;

        view2131231778.setOnClickListener(null);
        view2131231778 = null;

        view2131231059.setOnClickListener(null);
        view2131231059 = null;

        // Base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }

}
