/*
 * RecyclerView holder that keeps only the item view; BaseRecAdapter subclasses extend it to hold
 * their own views.
 */
package com.gardara.xmyx.android.video.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder type of BaseRecAdapter.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
