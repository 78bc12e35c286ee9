/*
 * Supplies the placeholder shown when there is no data: a layout inflated once, filled with a tip
 * text and an image resource, and toggled with hide and show.
 */
package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

/**
 * 空数据默认视图
 */
public class EmptyView implements IEmptyView {

    private String tip = "暂无数据";
    private TextView tvTip;
    private int imgResource = R.mipmap.pic_empty;
    private ImageView ivImg;
    OnViewClickListener listener;
    View view;

    public EmptyView() {
    }

    public EmptyView(int imgResource) {
        this.imgResource = imgResource;
    }

    public EmptyView(String tip) {
        this.tip = tip;
    }

    public EmptyView(int imgResource, String tip) {
        this.imgResource = imgResource;
        this.tip = tip;
    }

    @Override
    public View getView(Context context) {
        // The layout is inflated only on the first call, so later calls return the same instance
        // and ignore their context; StateLayout relies on this to remove it again.
        if (view == null) {
            view = View.inflate(context, R.layout.view_empty, null);
        }
        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        ivImg = view.findViewById(R.id.iv_default);
        ivImg.setBackgroundResource(imgResource);
        return view;
    }

    @Override
    public void hide() {
        // Before getView has run there is no view, so hide and show do nothing.
        if (view != null)
            view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnViewClick(OnViewClickListener listener) {
        this.listener = listener;
    }
}
