/*
 * Contract for an error placeholder that supplies a view, can be hidden or shown, and reports
 * retry clicks.
 */
package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.view.View;

public interface IErrorView {
    /**
     * 获取错误显示视图。
     *
     * @return 显示的View，不可为null。
     */
    View getView(Context context);

    /**
     * 隐藏错误View
     */
    void hide();

    /**
     * 显示错误View
     */
    void show();

    /**
     * 重试
     */
    void setRetryClickListener(OnRetryClickListener listener);

    /**
     * ErrorView calls it on a click anywhere on its view.
     */
    public interface OnRetryClickListener {
        /**
         * 重试
         */
        void onRetryClicked();
    }
}
