/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a thin subclass of the served 2.0.5 kernel (com.scwang.smart.refresh.layout.SmartRefreshLayout)
 * that takes the old listener type and hands it the old RefreshLayout type.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // Layouts give only a header, so load-more gets the classic footer.
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }
}
