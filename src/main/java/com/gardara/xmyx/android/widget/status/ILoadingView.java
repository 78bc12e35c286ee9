package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.view.View;

/**
 * 加载视图，需要实现此接口。
 */
public interface ILoadingView {
    /**
     * 获取加载显示视图。
     *
     * @return 显示的View，不可为null。
     */
    View getView(Context context);


    /**
     * 隐藏加载View
     */
    void hide();

    /**
     * 显示加载View
     */
    void show();

}
