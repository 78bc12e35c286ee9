/*
 * Connects ChangeNickNameActivity to its views by looking up the required input field and action
 * button under a root view. It routes button clicks to action() through a debouncing listener.
 * unbind() reverses every assignment and may run only once per binding.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class ChangeNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeNickNameActivity target;

  private View viewBtnAction;

  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // With no explicit root, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'action'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    // The button is kept here so unbind can detach its click listener after the activity's own
    // field has been cleared.
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.action();
      }
    });
  }

  @Override public void unbind() {
    ChangeNickNameActivity target = this.target;
    // A null target marks the binding as already released, so a second unbind fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.btnAction = null;

    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;

    super.unbind();
  }
}
