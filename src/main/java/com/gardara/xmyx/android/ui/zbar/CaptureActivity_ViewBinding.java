/*
 * Binds CaptureActivity's rl RelativeLayout by id from either the window's decor view or a given
 * root view, and nulls it again on unbind. unbind may run only once.
 */
package com.gardara.xmyx.android.ui.zbar;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class CaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CaptureActivity target;

    public CaptureActivity_ViewBinding(CaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the bindings as released, so a second unbind throws before
        // touching any field.
        this.target = null;

        target.rl = null;

        super.unbind();
    }
}
