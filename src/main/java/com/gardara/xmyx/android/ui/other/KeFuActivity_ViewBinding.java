/*
 * Binds KeFuActivity's image field and attaches click handlers: tapping the image or the save text
 * calls save, and tapping the copy text calls copy. The three clicked views are kept in fields so
 * unbind can remove their listeners and drop them. Debounced listeners ignore a second tap in
 * quick succession, so one quick double tap does not run save twice.
 */
package com.gardara.xmyx.android.ui.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity_ViewBinding;

public class KeFuActivity_ViewBinding extends BaseActivity_ViewBinding {

    private KeFuActivity target;
    private View ivPicView, tvCopyView, tvSaveView;

    public KeFuActivity_ViewBinding(KeFuActivity target) {

        this(target, target.getWindow().getDecorView());

    }

    public KeFuActivity_ViewBinding(KeFuActivity target, View view) {

        super(target, view);

        this.target = target;
        View picView, copyView, saveView;

        // The image is looked up once as a plain View, so the same reference serves both the field
        // cast and the click listener.
        picView = Utils.findRequiredView(view, R.id.iv_pic, "field 'ivPic' and method 'save'");

        target.ivPic = Utils.castView(picView, R.id.iv_pic, "field 'ivPic'", ImageView.class);

        ivPicView = picView;

        picView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.save();
            }
        });

        copyView = Utils.findRequiredView(view, R.id.tv_copy, "method 'copy'");

        tvCopyView = copyView;

        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.copy();
            }
        });


        saveView = Utils.findRequiredView(view, R.id.tv_save, "method 'save'");

        tvSaveView = saveView;

        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.save();
            }
        });

    }

    @Override
    public void unbind() {

        KeFuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivPic = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold
        // handlers that point at the activity.
        ivPicView.setOnClickListener(null);
        ivPicView = null;

        tvCopyView.setOnClickListener(null);
        tvCopyView = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

        super.unbind();
    }

}
