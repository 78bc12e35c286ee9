package com.gardara.xmyx.android.ui.zbar;

import android.widget.RelativeLayout;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;

/**
 * Scan screen. Nothing starts it yet and no scan result is defined, so it only shows its area
 * (rl), bound by CaptureActivity_ViewBinding.
 */
public class CaptureActivity extends BaseActivity {

    RelativeLayout rl;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("扫一扫");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
    }
}
