/*
 * Binds InviteFragment's ivPic field to the iv_pic view and throws if the layout lacks it; unbind
 * clears the field again, and a second unbind throws IllegalStateException.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
