/*
 * Pages a ViewPager through a list of image URL strings, one zoomable PhotoView per entry loaded
 * with Glide. instantiateItem inflates a page, wires its listeners and adds it to the container,
 * and destroyItem removes that same view, so the page view itself serves as the pager's key. A
 * long press saves that page's image through SaveImageUtil, and a tap on the photo finishes the
 * hosting Activity.
 */
package com.gardara.xmyx.android.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.util.SaveImageUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAdapter extends PagerAdapter {
    // 数据
    private List<String> mData;
    // 上下文
    private Context mContext;
    private String TAG = "ImageAdapter";

    private ProgressDialog mSaveDialog = null;
    /**
     * Overwritten on every long press with the URL of the pressed page.
     */
    private String filePath;

    public ImageAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData= data;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), R.layout.item_image, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_icon);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position is captured per page, so each listener saves its own page's image; returning
        // true consumes the long press.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                filePath = mData.get(position);
                ArrayList<String> saveImages = new ArrayList<>();
                saveImages.add(filePath);
                SaveImageUtil saveImageUtil = new SaveImageUtil();
                saveImageUtil.saveImages(mContext, saveImages);

                return true;
            }
        });

        // The tap casts mContext to Activity, so the adapter must be built with an Activity
        // context.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ((Activity) mContext).finish();
            }
        });

        Glide.with(mContext)
                .load(mData.get(position))
                .into(photoView);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
