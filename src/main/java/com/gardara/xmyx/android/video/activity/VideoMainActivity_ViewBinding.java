/*
 * Connects VideoMainActivity's list and refresh-layout fields to views found by id, either in the
 * activity's decor view or in a given root, and clears them again on unbind.
 */
package com.gardara.xmyx.android.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;

public class VideoMainActivity_ViewBinding implements Unbinder {
    private VideoMainActivity target;

    public VideoMainActivity_ViewBinding(VideoMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoMainActivity_ViewBinding(VideoMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type.
        target.rvVideoMain = Utils.findRequiredViewAsType(source, R.id.video_main, "field 'rvVideoMain'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoMainActivity target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideoMain = null;
        target.smartRefreshLayout = null;
    }
}
