/*
 * Builds a share poster off screen: a product photo, title, current price, struck-through old
 * price, coupon amount and a code image from the share link, all drawn into a Bitmap. The caller
 * creates the view in code, calls setInfo to fill the child views, then calls createImage to
 * capture them. Nothing is added to a window, so the code measures and lays out the views by hand
 * before drawing.
 */
package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.model.ShareModel;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.PhoneUtil;

public class PicView extends LinearLayout {
    private View layout;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvGoodsType;
    private TextView tvNewPrice;
    private TextView tvOldPrice;
    private TextView tvYHQ;
    private ImageView ivQR;
    private Context context;
    /**
     * init replaces this with the screen width, and createImage uses it for both the layout width
     * and the bitmap width.
     */
    private int IMAGE_WIDTH = 720;
    private int IMAGE_HEIGHT = 800;

    public PicView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    private void init() {
        IMAGE_WIDTH = PhoneUtil.getPhoneWid(context);

        // Inflating with this view as root attaches the layout's children to the PicView, so the
        // lookups below search those children.
        layout = inflate(getContext(), R.layout.view_pic, this);
        ivPic = layout.findViewById(R.id.iv_pic);
        tvTitle = layout.findViewById(R.id.tv_goods_title);
        tvGoodsType = layout.findViewById(R.id.tv_goods_type);
        tvNewPrice = layout.findViewById(R.id.tv_goods_new_price);
        tvOldPrice = layout.findViewById(R.id.tv_goods_old_price);
        tvYHQ = layout.findViewById(R.id.tv_yhq);
        ivQR = layout.findViewById(R.id.iv_qr);
    }

    public void setInfo(ShareModel shareModel, Bitmap bitmapPhoto){
        ivPic.setImageBitmap(bitmapPhoto);
        tvTitle.setText(shareModel.getTitle());
        // The currency sign is put in front of the model's price values, which are shown as they
        // come.
        tvNewPrice.setText("¥"+shareModel.getCprice());
        tvOldPrice.setText("¥"+shareModel.getAprice());
        // Strike-through is added to the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvYHQ.setText(shareModel.getCoupon_amount()+"元优惠券");
        // A 350 by 350 bitmap built from the short link fills the code view.
        Bitmap bitmapQR = AppUtil.generateBitmap(shareModel.getShort_url(), 350, 350);
        ivQR.setImageBitmap(bitmapQR);

        ivQR.setDrawingCacheEnabled(true);
        // The code view is measured with no size limits and laid out at its own measured size, so
        // it has real dimensions even though it is never attached to a window.
        ivQR.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ivQR.layout(0, 0, ivQR.getMeasuredWidth(), ivQR.getMeasuredHeight());
    }


    /**
     * Each call measures, lays out and draws the view again, so the result shows the state left by
     * the last setInfo.
     */
    public Bitmap createImage(){
        int phoneWid = PhoneUtil.getPhoneWid(context);
        // 测量视图的宽高
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(phoneWid, View.MeasureSpec.EXACTLY);//phone实际宽，精确模式
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
        // The width is measured exactly at the screen width, and the poster is laid out 1680
        // pixels tall.
        this.measure(measuredWidth,1680);
        // 加载尺寸
        this.layout(0, 0, IMAGE_WIDTH, 1680);
        // 加载图像
        Bitmap bitmapPag = Bitmap.createBitmap(IMAGE_WIDTH, 1680, Bitmap.Config.ARGB_8888);
        // Drawing onto a Canvas over a new ARGB_8888 bitmap turns the laid-out view tree into
        // pixels without showing it; the IMAGE_WIDTH by 1680 bitmap goes to the caller.
        Canvas canvasPag = new Canvas(bitmapPag);
        this.draw(canvasPag);
        return bitmapPag;
    }

}
