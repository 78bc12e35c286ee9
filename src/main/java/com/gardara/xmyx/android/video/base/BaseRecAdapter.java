package com.gardara.xmyx.android.video.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list held by reference: subclasses create holders with
 * onCreateHolder (inflating through getViewByRes) and fill them in onHolder.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * The RecyclerView's context, set when the first holder is created.
     */
    protected Context context;
    private List<T> list;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public abstract void onHolder(K holder, T bean, int position);

    public abstract K onCreateHolder();

    /**
     * Inflates with the RecyclerView as parent (not attached), so the item gets its layout params.
     */
    protected View getViewByRes(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
