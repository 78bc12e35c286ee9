/*
 * Base for fragments. It inflates the layout id returned by setContentView, binds views, calls
 * initData and then checks whether to start loading. isInit records that the view exists and
 * isLoad records that a load has started. isCanLoadData runs after view creation and on every
 * visibility-hint change: it calls startLoad when visible and stopLoad when hidden after a load.
 * onDestroyView resets both flags, and loading-dialog and clipboard helpers are also provided.
 */
package com.gardara.xmyx.android.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected Unbinder mUnBinder;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "devuser";
    private View view;
    private LoadingDialog dialog;
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(setContentView(), container, false);
        mUnBinder = ButterKnife.bind(this, view);
        // getActivity() must be non-null here, which holds while the fragment is attached.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        isInit = true;
        initData();
        isCanLoadData();
        return view;
    }

    protected abstract void initData();

    protected abstract int setContentView();

    protected View getBaseView() {
        return view;
    }

    public void setViewPadding() {
        getBaseView().setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * The visibility hint can arrive before the view exists; the isInit guard ignores such calls,
     * and onCreateView checks again. For example, a hint of true before creation is ignored, and
     * startLoad then runs from onCreateView.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            startLoad();
            // startLoad runs every time the fragment becomes visible, not only the first time.
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected abstract void startLoad();

    protected void stopLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags makes a recreated view load again and stops hint changes from
        // loading into a destroyed view.
        isInit = false;
        isLoad = false;
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    protected <T extends View> T findViewById(int rid) {
        return getBaseView().findViewById(rid);
    }

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(boolean flag) {
        showLoading("", flag);
    }

    protected void showLoading(String message) {
        showLoading(message, false);
    }

    protected void showLoading(String message, boolean flag) {
        if (dialog == null) {
            dialog = LoadingDialog.getInstance(getActivity());
        }
        dialog.setCancelable(flag);
        dialog.setMessage(message);
        dialog.show();
    }

    protected void disLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    protected void copy(String text) {
        // The "xmyx" label lets BaseActivity.onStart recognise and skip this app's own copies.
        clipData = ClipData.newPlainText("xmyx", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
