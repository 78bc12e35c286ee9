/*
 * Supplies the error placeholder with a retry tip and network image, inflating its layout once and
 * firing a retry callback when the whole view is clicked.
 */
package com.gardara.xmyx.android.widget.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

public class ErrorView implements IErrorView {

    private String tip = "数据加载失败,下拉重试";
    private TextView tvTip;
    private int imgResource = R.mipmap.pic_bad_network;
    private ImageView ivImg;
    private OnRetryClickListener mRetryClickListener;
    private View view;

    @Override
    public View getView(Context context) {
        if (view == null) {
            // Inflated only once; later calls reuse this view, so StateLayout can remove the same
            // instance it added.
            view = View.inflate(context, R.layout.view_error, null);
        }
        tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        ivImg = view.findViewById(R.id.iv_default);
        ivImg.setBackgroundResource(imgResource);
        return view;
    }

    @Override
    public void hide() {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRetryClickListener(final OnRetryClickListener listener) {
        mRetryClickListener = listener;
        //点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClicked();
                }
            }
        });
    }
}
