/*
 * Assigns VideoPlayActivity's player field from the view with id mp_video, found in the decor view
 * or in a given root, and nulls it on unbind; unbinding twice throws IllegalStateException.
 */
package com.gardara.xmyx.android.video.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.video.widget.MyVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout has no mp_video view or it is not a
        // MyVideoPlayer.
        target.mp_video = Utils.findRequiredViewAsType(source, R.id.mp_video, "field 'mp_video'", MyVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mp_video = null;
    }
}
