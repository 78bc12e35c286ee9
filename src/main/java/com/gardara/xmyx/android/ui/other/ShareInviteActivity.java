/*
 * Loads the invite data from the server, shows the invite code and a swipeable pager of invite
 * images, and lets the user copy the code or send the image currently shown. The page listener
 * keeps currentUrl pointing at the selected image. Every option in the share sheet downloads that
 * URL with OkHttp and decodes it into a bitmap. Saving writes the bitmap to a fixed file, the QQ
 * options write the same file and pass its path to the QQ SDK, and the other two options pass the
 * bitmap to wxUtil. The sheet opens only once storage permission is granted.
 */
package com.gardara.xmyx.android.ui.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.adapter.InviteAdapter;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.InviteModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.ShareImageUtil;
import com.gardara.xmyx.android.widget.ZoomOutPageTransformer;
import com.gardara.xmyx.android.widget.selectphoto.PermissionUtils;
import com.gardara.xmyx.android.wx.WXUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as its own pager listener, to track the selected image, and as the click listener for the
 * bottom-sheet options.
 */
public class ShareInviteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_container)
    LinearLayout relativeLayout;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    private InviteModel model;
    private WXUtil wxUtil;
    /**
     * Request code handed to the storage permission check in share().
     */
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * Lets the manual-permission toast in the result loop fire at most once per callback; it is
     * set back to true after the loop.
     */
    private boolean isToast = true;
    /**
     * Stays empty until the images have loaded. The save and share requests are all built from
     * this value.
     */
    private String currentUrl="";
    /**
     * The sheet most recently built by initDialog(); onClick dismisses whatever this points to,
     * and each permitted share() replaces it.
     */
    private BottomSheetDialog dialog;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share_invite;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("");
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        wxUtil = new WXUtil(this);
        // Created up front so that share2QQ and onActivityResult always report to the same
        // listener instance.
        myIUiListener = new MyIUiListener();
        // Attached before the data loads, which is why onPageSelected checks model for null.
        viewPager.setOnPageChangeListener(this);
        // Touches on the surrounding container are fed to the pager, so a swipe that starts
        // outside the pager's own bounds still turns the page; the container consumes exactly what
        // the pager does.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return viewPager.dispatchTouchEvent(event);
            }
        });
        getData();
    }

    /**
     * Shows the loader, requests the invite data and hides the loader on both success and failure;
     * a null model leaves the screen empty, so copy and share return at once.
     */
    private void getData() {
        showLoading();
        NetRequest.getInstance().shareInvite()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<InviteModel>() {
                    @Override
                    public void onSuccess(InviteModel model) {
                        if (model != null) {
                            ShareInviteActivity.this.model = model;
                            tvInvite.setText("我的邀请码:" + model.getInvite_code());
                            // The adapter gets the image list straight from the model, and
                            // onPageSelected indexes that same list by page position.
                            viewPager.setAdapter(new InviteAdapter(ShareInviteActivity.this, model.getImg_list()));
                            viewPager.setPageMargin(20);
                            // An offscreen limit equal to the list size keeps every page built
                            // instead of recreating pages while swiping.
                            viewPager.setOffscreenPageLimit(model.getImg_list().size());
                            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
                            // Opening on the second image fires onPageSelected(1), which sets
                            // currentUrl when the list has two or more entries.
                            viewPager.setCurrentItem(1);
                            // A single image stays on page 0, which is never reported as selected.
                            if (model.getImg_list().size() == 1) {
                                currentUrl = model.getImg_list().get(0);
                            }
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                    }
                });
    }

    /**
     * Copies the loaded invite code through the inherited copy helper and confirms with a toast;
     * does nothing before the data has loaded.
     */
    public void _copy() {
        if (model == null) return;
        copy(model.getInvite_code());
        AppContext.getInstance().showToast("复制成功");
    }

    /**
     * Bound to the invite button. When the permission check returns true the sheet opens at once;
     * otherwise onRequestPermissionsResult opens it once every requested permission is granted.
     */
    public void share() {
        if (model == null) return;
        if (PermissionUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            initDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted=true;
        // Any denied entry clears granted. If the system will also no longer show a rationale for
        // it, so the user must grant it in settings, a toast appears, at most once however many
        // permissions are in that state.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (isToast) {
                        AppContext.getInstance().showToast("请手动打开该应用需要的权限");
                        isToast = false;
                    }
                }
                granted = false;
            }
        }
        isToast = true;
        // Example: read granted and write denied leaves granted false, so the toast below shows
        // and the screen closes instead of opening the sheet.
        if (granted) {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
            //需要申请的权限已经允许，执行放行操作
            initDialog();
        } else {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            //权限有部分不允许，显示提示信息，并关闭当前页面
            AppContext.getInstance().showToast("请手动打开该应用需要的权限");
            finish();
        }
    }

    /**
     * Builds a fresh sheet on every call and stores it in dialog before showing it.
     */
    private void initDialog() {
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.view_share_item);
        // Clears the background of the library's bottom-sheet container so only the background
        // drawn by view_share_item shows.
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initDialog(dialog);
        dialog.show();
    }

    /**
     * Wires the five share and save options to this activity's onClick; cancel only dismisses the
     * sheet passed in.
     */
    private void initDialog(final BottomSheetDialog dialog) {
        TextView tv_wx = (TextView) dialog.findViewById(R.id.tv_wx);
        TextView tv_pyq = (TextView) dialog.findViewById(R.id.tv_pyq);
        TextView tv_qq = (TextView) dialog.findViewById(R.id.tv_qq);
        TextView tv_qq_zone = (TextView) dialog.findViewById(R.id.tv_qq_zone);
        TextView tv_save = (TextView) dialog.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_wx.setOnClickListener(this);
        tv_pyq.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_qq_zone.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each option starts an asynchronous download of currentUrl and dismisses the sheet straight
     * away, leaving the loading view to cover the wait. wx sends flag 0 and pyq flag 1 to share();
     * qq sends 1 and qq_zone 2 to share2QQ().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx:
                share(0);
                dialog.dismiss();
                break;
            case R.id.tv_pyq:
                share(1);
                dialog.dismiss();
                break;
            case R.id.tv_qq:
                share2QQ(1);
                dialog.dismiss();
                break;
            case R.id.tv_qq_zone:
                share2QQ(2);
                dialog.dismiss();
                break;
            case R.id.tv_save:
                save();
                dialog.dismiss();
                break;
        }
    }

    /**
     * Downloads the selected image, decodes it and writes it as share.png in the xmyx folder of
     * external storage.
     */
    private void save() {
        showLoading("生成分享图片");
        Request request = new Request.Builder().url(currentUrl).build();
        // enqueue runs these callbacks on an OkHttp background thread, so decoding and file
        // writing stay off the main thread.
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                if (is != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // Same folder and file name as share2QQ, so saving and the QQ share write to
                    // one shared path.
                    File file = new File(Environment.getExternalStorageDirectory() + "/xmyx/");
                    // A non-directory at this path, or nothing at all, makes isDirectory false, so
                    // the path is deleted (a no-op when absent) and the folder created; the exists
                    // check repeats the creation if that mkdirs left nothing there.
                    if (!file.isDirectory()) {
                        file.delete();
                        file.mkdirs();
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = "share.png";
                    AppUtil.writeBitmap(file.getPath(), fileName, bitmap, ShareInviteActivity.this);
                    // The bitmap is recycled once written; decodeStream returns null for data it
                    // cannot decode, hence the null check.
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                response.close();
                // The Thread serves only as a Runnable: runOnUiThread calls its run() on the main
                // thread, which runs the wrapped Runnable, and no new thread starts.
                runOnUiThread(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.getInstance().showToast("保存成功");
                    }
                }));
                disLoading();
            }
        });

    }

    /**
     * Same download and file write as save(), then shares the saved file through the QQ SDK. flag
     * 1 comes from the QQ option and adds cflag 2 to the parameters; flag 2 comes from the QQ zone
     * option and leaves cflag unset.
     */
    private void share2QQ(final int flag) {
        showLoading("生成分享图片");
        Request request = new Request.Builder().url(currentUrl).build();
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                if (is != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    File file = new File(Environment.getExternalStorageDirectory() + "/xmyx/");
                    if (!file.isDirectory()) {
                        file.delete();
                        file.mkdirs();
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = "share.png";
                    AppUtil.writeBitmap(file.getPath(), fileName, bitmap);
                    // The SDK gets the local path just written, not the bitmap, so the bitmap can
                    // be recycled right after the call is posted.
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", new File(file, fileName).getPath());
                    params.putString("appName", "小猫优选");
                    if (flag == 1) {
                        params.putInt("cflag", 2);
                    }
                    // Posted to the main thread because this callback runs on an OkHttp thread;
                    // the outcome reaches myIUiListener, partly through onActivityResult.
                    runOnUiThread(() -> Tencent.createInstance(ShareImageUtil.QQ_APP_ID, ShareInviteActivity.this)
                            .shareToQQ(ShareInviteActivity.this, params, myIUiListener));
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } else {
                    AppContext.getInstance().showToast("图片转换失败");
                }
                response.close();
                disLoading();
            }
        });
    }

    /**
     * Downloads and decodes the selected image and passes it, with flag 0 or 1 from onClick, to
     * wxUtil.shareBitmap. The bitmap is recycled as soon as that call returns, so shareBitmap must
     * have finished reading it by then.
     */
    private void share(final int flag) {
        showLoading("生成分享图片");
        Request request = new Request.Builder().url(currentUrl).build();
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                if (is != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    wxUtil.shareBitmap(bitmap, flag);
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } else {
                    AppContext.getInstance().showToast("图片转换失败");
                }
                response.close();
                disLoading();
            }
        });
    }

    /**
     * Required by OnPageChangeListener; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps currentUrl equal to the image at the selected position, indexing the same list the
     * adapter was given.
     */
    @Override
    public void onPageSelected(int position) {
        if (model == null) return;
        currentUrl = model.getImg_list().get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * One listener shared by every QQ share and by onActivityResult, so results always reach the
     * same toasts.
     */
    private MyIUiListener myIUiListener;
    /**
     * Reports the QQ share outcome by logging it and showing a success, failure or cancel toast.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e("share_dev", "onComplete: ");
            AppContext.getInstance().showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("share_dev", "onError: " + uiError.errorMessage);
            AppContext.getInstance().showToast("分享失败");
        }

        @Override
        public void onCancel() {
            Log.e("share_dev", "onCancel: ");
            AppContext.getInstance().showToast("分享取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the activity result to the SDK so it can call myIUiListener; for the three listed
        // result codes the data also goes to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, myIUiListener);
        if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
            Tencent.handleResultData(data, myIUiListener);
        }
    }
}
