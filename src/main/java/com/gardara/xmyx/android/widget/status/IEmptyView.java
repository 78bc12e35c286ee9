package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.view.View;

/**
 * 空数据视图，需要实现此接口。
 */
public interface IEmptyView {
    /**
     * 获取空数据显示视图。
     *
     * @return 显示的View，不可为null。
     */
    View getView(Context context);


    /**
     * 隐藏空数据View
     */
    void hide();

    /**
     * 显示空数据View
     */
    void show();

    /**
     * 点击事件回调接口
     *
     * @param listener 监听者
     */
    void setOnViewClick(OnViewClickListener listener);

    /**
     * Callback for clicks on the empty-data view.
     */
    interface OnViewClickListener {
        /**
         * 点击
         */
        void onViewClick();
    }
}
