/*
 * Contact-support screen whose copy and save actions are wired by its view binding: copy passes a
 * fixed support id to the inherited copy(String) helper and confirms with a toast, and save writes
 * the displayed QR image to the system gallery.
 */
package com.gardara.xmyx.android.ui.other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.util.AppUtil;

public class KeFuActivity extends BaseActivity {

    ImageView ivPic;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("联系客服");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {

    }

    public void copy() {
        copy("supportdesk001");
        AppContext.getInstance().showToast("复制成功");
    }

    public void save() {
        // The drawing cache is enabled only while the snapshot is taken and saved.
        ivPic.setDrawingCacheEnabled(true);
        Bitmap imagebitmap = Bitmap.createBitmap(ivPic.getDrawingCache());
        AppUtil.saveToSystemGallery(this, imagebitmap);
        ivPic.setDrawingCacheEnabled(false);
        AppContext.getInstance().showToast("二维码保存成功");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_kefu;
    }

}
