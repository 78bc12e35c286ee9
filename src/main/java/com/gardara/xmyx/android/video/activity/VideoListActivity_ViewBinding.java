/*
 * Binds VideoListActivity's smartRefreshLayout and listview fields to views by id, with
 * Utils.findRequiredViewAsType failing when a view is missing or has another type, and clears them
 * on unbind. The one-argument constructor binds against the window's decor view. unbind works
 * once; after target is cleared, a second call throws IllegalStateException.
 */
package com.gardara.xmyx.android.video.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class VideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", GridView.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.listview = null;

    super.unbind();
  }
}
