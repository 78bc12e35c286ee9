/*
 * Fragment that shows one image, loaded with Glide from the url argument each time startLoad runs;
 * stopLoad clears the inherited isInit flag after the base class's stop handling.
 */
package com.gardara.xmyx.android.ui.fragments;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseFragment;

public class InviteFragment extends BaseFragment {
    ImageView ivPic;


    @Override
    protected int setContentView() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void startLoad() {
        // Expects a url string in the fragment arguments; the image loads here because initData
        // does nothing.
        String url = getArguments().getString("url");
        Glide.with(getActivity()).load(url).into(ivPic);

    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        isInit = false;
    }
}
