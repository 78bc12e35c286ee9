/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener, called by the stand-in
 * SmartRefreshLayout with the old RefreshLayout type.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
