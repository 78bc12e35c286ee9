/*
 * Binds the layout views of AuthorizeActivity. The fields llEmpty and progressBar are looked up in
 * the decor view, or in a given root view, and a missing or wrongly typed view fails at once.
 * unbind clears both fields and then the base bindings.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class AuthorizeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthorizeActivity target;

  public AuthorizeActivity_ViewBinding(AuthorizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizeActivity_ViewBinding(AuthorizeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthorizeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.progressBar = null;

    super.unbind();
  }
}
