/*
 * Binds SetAliActivity's views and clicks. The constructor looks up each required view in source,
 * assigns it to the activity's fields, and wires the code view and action view to the activity's
 * getCode() and btnAction() methods. unbind() reverses this once, clearing the fields and
 * listeners before the base class releases its own bindings.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class SetAliActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetAliActivity target;

  private View viewTvGetCode;

  private View viewBtnAction;

  public SetAliActivity_ViewBinding(SetAliActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetAliActivity_ViewBinding(final SetAliActivity target, View source) {
    // The base binding runs first, so its views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the message names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAli = Utils.findRequiredViewAsType(source, R.id.et_ali, "field 'etAli'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'btnAction'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    viewBtnAction = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnAction();
      }
    });
  }

  @Override public void unbind() {
    SetAliActivity target = this.target;
    // Unbinding may happen only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;

    target.etName = null;
    target.etAli = null;
    target.etCode = null;
    target.tvPhone = null;
    target.tvGetCode = null;
    target.btnAction = null;

    // Dropping the listeners breaks the reference from the views back to the activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;

    super.unbind();
  }
}
