/*
 * Adds tvInviteTip to the views that the base binding class attaches to InviteActivity. Unbind
 * nulls that field and then calls the base unbind, and a second call throws because the target was
 * already cleared. The view must exist under the decor view or the window root passed in, or
 * lookup throws.
 */
package com.gardara.xmyx.android.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class InviteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: the layout must contain tv_invite_tip as a TextView, or construction
    // fails.
    target.tvInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_invite_tip, "field 'tvInviteTip'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteTip = null;

    super.unbind();
  }
}
