/*
 * Fills BaseActivity's two bound fields from the view tree and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType fails when
 * an id is missing or has another type. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.gardara.xmyx.android.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.widget.CustomTitleLayout;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.customTitleLayout = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'customTitleLayout'", CustomTitleLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.customTitleLayout = null;
  }
}
