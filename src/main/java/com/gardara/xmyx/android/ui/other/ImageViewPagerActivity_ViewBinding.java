/*
 * Binds the activity's viewPager field from the root view and clears it on unbind; it implements
 * Unbinder directly, since the activity is a plain AppCompatActivity with no base binding to call.
 */
package com.gardara.xmyx.android.ui.other;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {

    private ImageViewPagerActivity target;

    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target) {

        this(target, target.getWindow().getDecorView());

    }

    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target, View view) {

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {

        ImageViewPagerActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.viewPager = null;
    }

}
