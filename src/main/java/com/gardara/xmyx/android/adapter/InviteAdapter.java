/*
 * Pages a ViewPager through image URLs, each page inflated from the item layout and loaded by
 * Glide with corners of radius 20 on all four sides. instantiateItem adds the page to the
 * container and returns it as the key, and destroyItem removes that view again.
 */
package com.gardara.xmyx.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InviteAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mData;

    public InviteAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, so identity decides which object belongs to which
        // page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);

        Glide.with(mContext)
                .load(mData.get(position))
                .dontTransform()
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);


        // The page has to be added to the container here; the pager does not add it on its own.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
