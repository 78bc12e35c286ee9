/*
 * Full-screen image gallery that reads image URLs and a start index from the launching intent,
 * pages through them in a ViewPager and shows a "current/total" counter. The activity is its own
 * page listener, so onPageSelected keeps the counter and currentUrl in step as the user swipes.
 * onActivityResult forwards results to the Tencent SDK with MyIUiListener, which reports the share
 * outcome as toasts. The showLoading overloads and disLoading wrap the setup in a loading dialog.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.ImageAdapter;
import com.gardara.xmyx.android.widget.LoadingDialog;
import com.gardara.xmyx.android.widget.ZoomOutPageTransformer;
import com.gardara.xmyx.android.wx.WXUtil;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private boolean isToast = true;

    private String currentUrl = "";
    ViewPager viewPager;
    private MyIUiListener myIUiListener;

    private TextView tvYeShu;
    private WXUtil wxUtil;
    private LoadingDialog loading_dialog;

    private ArrayList<String> urlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        // Binding must run before initView, because viewPager is only assigned by the binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        wxUtil = new WXUtil(this);
        myIUiListener = new MyIUiListener();
        viewPager.addOnPageChangeListener(ImageViewPagerActivity.this);
        getData();
    }


    private void getData() {
        showLoading();
        Bundle bundle = getIntent().getExtras();
        // The intent needs extras holding a string list under urlList; position defaults to 0.
        urlList = bundle.getStringArrayList("urlList");
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new ImageAdapter(this, urlList));
        // Using the list size as the offscreen limit keeps every page alive on both sides, so
        // swiping never recreates a page, at the cost of holding all of them in memory.
        viewPager.setOffscreenPageLimit(urlList.size());
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The counter is set directly here for the start page; later changes come from
        // onPageSelected.
        tvYeShu = (TextView) findViewById(R.id.tv_num);
        // The counter is one-based: position 2 of 5 URLs shows 3/5.
        int i = position + 1;
        String ys = i + "/" + urlList.size();
        tvYeShu.setText(ys);
        viewPager.setCurrentItem(position);
        disLoading();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // An empty list returns before indexing into it.
        if (urlList.size() == 0)
            return;
        currentUrl = urlList.get(position);
        TextView tvYeShu = (TextView) findViewById(R.id.tv_num);
        int i = position + 1;
        String ys = i + "/" + urlList.size();
        tvYeShu.setText(ys);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK first; for the three listed result codes the data
        // is also passed to handleResultData with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, myIUiListener);
        if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
            Tencent.handleResultData(data, myIUiListener);
        }

    }

    /**
     * Receives the share outcome from the Tencent SDK, logs it and shows a success, failure or
     * cancel toast.
     */
    class MyIUiListener implements IUiListener {

        @Override

        public void onComplete(Object obj) {

            Log.e("devuser", "onComplete: ");
            AppContext.getInstance().showToast("分享成功");

        }

        @Override

        public void onError(UiError error) {

            Log.e("devuser", "onError: " + error.errorMessage);
            AppContext.getInstance().showToast("分享失败");

        }

        @Override

        public void onCancel() {

            Log.e("devuser", "onCancel: ");
            AppContext.getInstance().showToast("分享取消");
        }

    }


    protected void showLoading() {

        showLoading("");

    }

    protected void showLoading(String message) {

        showLoading(message, false);

    }

    protected void showLoading(boolean cancelable) {

        showLoading("", cancelable);

    }

    /**
     * All overloads end here; the dialog is created once and reused, and the defaults are an empty
     * message and not cancelable.
     */
    protected void showLoading(String message, boolean cancelable) {

        if (loading_dialog == null) {

            loading_dialog = LoadingDialog.getInstance(this);

        }

        loading_dialog.setCancelable(cancelable);

        loading_dialog.setMessage(message);

        loading_dialog.show();

    }

    protected void disLoading() {

        // Does nothing if showLoading was never called.
        if (loading_dialog != null) {

            loading_dialog.dismiss();

        }

    }
}
