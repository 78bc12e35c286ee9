/*
 * Stacks optional empty, error and loading placeholder views inside a FrameLayout and switches
 * their visibility by an int state. Each setter replaces the previous placeholder of its kind by
 * removing its view and adding the new one. setContentState then shows the chosen placeholder and
 * hides the other two, skipping any not yet set. Click listeners are passed to the current
 * placeholders, so set the placeholders before the listeners.
 */
package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 多种状态
 * 加载状态
 * 空数据状态
 * 无网络状态
 */
public class StateLayout extends FrameLayout {
    /**
     * 网络不可用
     */
    public static final int CONTENT_STATE_SHOW_NET_ERROR = 1;
    /**
     * 数据加载中
     */
    public static final int CONTENT_STATE_SHOW_LOADING = 2;
    /**
     * 数据为空
     */
    public static final int CONTENT_STATE_SHOW_EMPTY = 3;
    /**
     * 默认状态： 视图隐藏
     */
    public static final int CONTENT_STATE_HIDE = 4;

    //用于保存空数据View的实例，方便显示隐藏等操作
    private IEmptyView mNetEmptyView;
    //用于保存网络错误View的实例，方便显示隐藏等操作
    private IErrorView mNetErrorView;
    //用于保存加载View的实例，方便显示隐藏等操作
    private ILoadingView mNetLoadingView;

    /**
     * Only a record of the last requested state; adding a placeholder does not apply it.
     */
    private int mContentState = CONTENT_STATE_HIDE;


    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置空数据视图
    public void setmNetEmptyView(IEmptyView emptyView) {
        // A null argument is ignored and keeps the current placeholder.
        if (emptyView == null) {
            return;
        }
        if (mNetEmptyView != null) {
            // Relies on getView returning the same instance it returned when added; EmptyView and
            // ErrorView cache theirs, so removeView finds it.
            removeView(mNetEmptyView.getView(getContext()));
        }
        mNetEmptyView = emptyView;
        // New views are appended on top of earlier children in the FrameLayout.
        addView(mNetEmptyView.getView(getContext()));
    }

    //设置网络错误视图
    public void setNetErrorView(IErrorView errorView) {
        if (errorView == null) {
            return;
        }
        if (mNetErrorView != null) {
            removeView(mNetErrorView.getView(getContext()));
        }
        mNetErrorView = errorView;
        addView(mNetErrorView.getView(getContext()));
    }

    //设置加载视图
    public void setNetLoadingView(ILoadingView loadingView) {
        if (loadingView == null) {
            return;
        }
        if (mNetLoadingView != null) {
            removeView(mNetLoadingView.getView(getContext()));
        }
        mNetLoadingView = loadingView;
        addView(mNetLoadingView.getView(getContext()));
    }

    public int getContentState() {
        return mContentState;
    }

    public void setContentState(int contentState) {
        this.mContentState = contentState;
        // Any value other than the four constants is still stored but changes no visibility; for
        // example setContentState(0) leaves every placeholder as it was.
        switch (contentState) {
            case CONTENT_STATE_SHOW_NET_ERROR:
                if (mNetErrorView != null) {
                    mNetErrorView.show();
                }
                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }
                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
            case CONTENT_STATE_SHOW_LOADING:
                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }
                if (mNetLoadingView != null) {
                    mNetLoadingView.show();
                }
                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
            case CONTENT_STATE_SHOW_EMPTY:
                if (mNetEmptyView != null) {
                    mNetEmptyView.show();
                }
                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }
                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }
                break;
            // Hides every placeholder that has been set.
            case CONTENT_STATE_HIDE:
                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }
                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }
                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
        }
    }


    /**
     * Does nothing if no error view has been set yet, so the listener is dropped rather than saved
     * for later.
     */
    public void setOnRetryClickListener(IErrorView.OnRetryClickListener listener) {
        if (mNetErrorView != null) {
            mNetErrorView.setRetryClickListener(listener);
        }
    }

    /**
     * Same ordering rule as the retry listener: without an empty view the listener is dropped.
     */
    public void setOnViewClickListener(IEmptyView.OnViewClickListener listener) {
        if (mNetEmptyView != null) {
            mNetEmptyView.setOnViewClick(listener);
        }
    }
}
