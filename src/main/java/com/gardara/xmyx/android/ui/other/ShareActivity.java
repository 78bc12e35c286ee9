/*
 * Builds a share screen for one item. When the view is set up it asks the server to create a share
 * for the id in the intent, shows each returned image as a selectable tile, and fills in the share
 * text and commission text. Tapping a tile makes it the one selected image, whose URL is
 * downloaded later. Sharing first checks storage permissions and then shows a bottom sheet of
 * targets. Each target downloads the chosen image with OkHttp and renders it with the share data
 * through PicView, then saves it, passes it to WXUtil, or writes it and hands its path to the QQ
 * SDK.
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
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.ShareModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.ShareImageUtil;
import com.gardara.xmyx.android.widget.PicView;
import com.gardara.xmyx.android.widget.selectphoto.PermissionUtils;
import com.gardara.xmyx.android.wx.WXUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout llContainer;
    TextView tvCode, tvYG;
    /**
     * URL of the tile the user last tapped; it stays null until a tile is picked, and sharePic
     * stops with a toast while it is empty.
     */
    private String picUrl;
    /**
     * Holds the create-share response; it stays null if that request fails or returns null, so
     * copy and sharePic return early.
     */
    private ShareModel model;
    /**
     * Views of the currently selected tile, kept so that the next tap can reset them and only one
     * tile shows as checked.
     */
    private TextView tvCacheTip;
    private ImageView ivCacheCheck;
    private String id;
    /**
     * A new sheet is built on each initDialog call; onClick dismisses whichever one was built
     * last.
     */
    private BottomSheetDialog dialog;
    private WXUtil wxUtil;
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * One listener shared by every QQ share and by the result forwarding in onActivityResult.
     */
    private MyIUiListener myIUiListener;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("创建分享");
        setGlobalColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initView() {
        // The starting intent must carry extras holding an id string, because getExtras returns
        // null when there are none and this line would then throw.
        id = getIntent().getExtras().getString("id");
        wxUtil = new WXUtil(this);
        myIUiListener = new MyIUiListener();
        // The loading indicator is cleared in both the success and the failure callback.
        showLoading();
        NetRequest.getInstance().createShare(id).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<ShareModel>() {
            @Override
            public void onSuccess(final ShareModel model) {
                if (model != null) {
                    ShareActivity.this.model = model;
                    // Clearing first means a repeat load replaces the tiles instead of adding to
                    // them.
                    llContainer.removeAllViews();
                    for (int i = 0; i < model.getImg_list().size(); i++) {
                        View view = View.inflate(ShareActivity.this, R.layout.view_share, null);
                        // The 20px right margin separates adjacent images.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 20, 0);
                        view.setLayoutParams(params);
                        ImageView ivPic = view.findViewById(R.id.iv_pic);
                        Glide.with(ShareActivity.this).load(model.getImg_list().get(i)).into(ivPic);
                        final ImageView ivCheck = view.findViewById(R.id.iv_check);
                        final TextView tvTip = view.findViewById(R.id.tv_tip);
                        // The tag holds this tile's image URL, so the click handler reads which
                        // image was chosen from the clicked view itself.
                        view.setTag(model.getImg_list().get(i));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unchecks the tile that was selected before this one; on the
                                // first tap both cached views are still null, so nothing is reset.
                                if (ivCacheCheck != null) ivCacheCheck.setImageResource(R.mipmap.create_share_ic_unckeck);
                                if (tvCacheTip != null) tvCacheTip.setVisibility(View.GONE);
                                picUrl = (String) view.getTag();
                                ivCheck.setImageResource(R.mipmap.create_share_ic_ckeck);
                                tvTip.setVisibility(View.VISIBLE);

                                // Remember this tile so that the next tap on any tile can uncheck
                                // it.
                                tvCacheTip = tvTip;
                                ivCacheCheck = ivCheck;
                            }
                        });
                        llContainer.addView(view);
                    }
                    tvYG.setText(model.getCommsion_text());
                    tvCode.setText(model.getShare_info());

                }
                disLoading();
            }

            @Override
            public void onFail(int code, String message) {
                disLoading();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share;
    }

    /**
     * Copies the share text through the copy(String) overload and confirms with a toast; it does
     * nothing until the share data has loaded.
     */
    public void copy() {
        if (model == null) return;
        copy(model.getShare_info());
        AppContext.getInstance().showToast("复制成功");
    }

    /**
     * Needs loaded data and a selected image. If the permission check returns true the target
     * sheet opens at once; otherwise it can only open from onRequestPermissionsResult.
     */
    public void sharePic() {
        if (model == null) return;
        if (TextUtils.isEmpty(picUrl)) {
            AppContext.getInstance().showToast("请先选择图片");
            return;
        }
        if (PermissionUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            initDialog();
        }
    }

    /**
     * Limits the manual-permission toast in the loop below to one per result; it is set back to
     * true after the loop.
     */
    private boolean isToast = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission fails the whole request. A denied permission for which no
        // rationale should be shown triggers at most one toast asking the user to enable it by
        // hand.
        boolean isAllGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (isToast) {
                        AppContext.getInstance().showToast("请手动打开该应用需要的权限");
                        isToast = false;
                    }
                }
            }
        }
        isToast = true;
        // Sharing needs storage access, so a denial shows another toast and closes the screen
        // instead of staying on it.
        if (isAllGranted) {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
            initDialog();
        } else {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            AppContext.getInstance().showToast("请手动打开该应用需要的权限");
            finish();
        }
    }

    private void initDialog() {
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.view_share_item);
        // Makes the sheet's container transparent, so only the item layout's own background shows.
        View bottomSheet = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initDialog(dialog);
        dialog.show();
    }

    /**
     * The four share targets and save go to this activity's onClick, while cancel only dismisses
     * the sheet.
     */
    private void initDialog(final BottomSheetDialog dialog) {
        TextView tvWX = dialog.findViewById(R.id.tv_wx);
        TextView tvPYQ = dialog.findViewById(R.id.tv_pyq);
        TextView tvQQ = dialog.findViewById(R.id.tv_qq);
        TextView tvQQZone = dialog.findViewById(R.id.tv_qq_zone);
        TextView tvSave = dialog.findViewById(R.id.tv_save);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvWX.setOnClickListener(this);
        tvPYQ.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvQQZone.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each action starts an asynchronous download and dismisses the sheet at once, so the work
        // finishes after the sheet is gone. share gets 0 for tv_wx and 1 for tv_pyq; share2QQ gets
        // 1 for tv_qq and 2 for tv_qq_zone.
        switch (v.getId()) {
            case R.id.tv_wx:
                share(0);
                dialog.dismiss();
                break;
            case R.id.tv_pyq:
                share(1);
                dialog.dismiss();
                break;
            case R.id.tv_save:
                save();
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK so myIUiListener receives the QQ share outcome; for
        // the three listed result codes the data is also given to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, myIUiListener);
        if (resultCode == 10103 ||
                resultCode == 10104 ||
                resultCode == 11103) {
            Tencent.handleResultData(data, myIUiListener);
        }
    }

    /**
     * Downloads the selected image on an OkHttp worker thread and draws it with the share data
     * through PicView. It then writes a PNG under the xmyx directory of external storage and
     * recycles the bitmap after the write call.
     */
    private void save() {
        showLoading("生成分享图片");
        final Request request = new Request.Builder().url(picUrl).build();
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = response.body().byteStream();
                if (inputStream != null) {
                    PicView picView = new PicView(ShareActivity.this);
                    picView.setInfo(model, BitmapFactory.decodeStream(inputStream));
                    final Bitmap bitmap = picView.createImage();
                    // A path that exists but is not a directory is deleted and made again as one;
                    // a missing path also reaches mkdirs through the first branch.
                    File root = new File(Environment.getExternalStorageDirectory() + "/xmyx/");
                    if (!root.isDirectory()) {
                        root.delete();
                        root.mkdirs();
                    }
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    // A random UUID name makes each save a new file instead of overwriting an
                    // earlier one.
                    String picFileName = UUID.randomUUID().toString() + ".png";
                    AppUtil.writeBitmap(root.getPath(), picFileName, bitmap, ShareActivity.this);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                // The response is closed whether or not a stream was read.
                response.close();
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
     * Downloads and renders like save, but writes the file without the activity argument and then
     * passes its path to the QQ SDK. A cflag of 1 adds the SDK's cflag extra with value 2; a cflag
     * of 2 adds no extra.
     */
    private void share2QQ(final int cflag) {
        showLoading("生成分享图片");
        final Request request = new Request.Builder().url(picUrl).build();
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = response.body().byteStream();
                if (inputStream != null) {
                    PicView picView = new PicView(ShareActivity.this);
                    picView.setInfo(model, BitmapFactory.decodeStream(inputStream));
                    final Bitmap bitmap = picView.createImage();
                    File root = new File(Environment.getExternalStorageDirectory() + "/xmyx/");
                    if (!root.isDirectory()) {
                        root.delete();
                        root.mkdirs();
                    }
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    String picFileName = UUID.randomUUID().toString() + ".png";
                    AppUtil.writeBitmap(root.getPath(), picFileName, bitmap);
                    //分享图片
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    // The path is rebuilt from the same directory and name that were just written.
                    params.putString("imageLocalUrl", new File(root, picFileName).getPath());
                    params.putString("appName", "小猫优选");
                    if (cflag == 1) {
                        params.putInt("cflag", 2);
                    }
                    // Posted to the UI thread, because this callback runs on an OkHttp worker
                    // thread; the result reaches myIUiListener through onActivityResult.
                    runOnUiThread(() -> Tencent.createInstance(ShareImageUtil.QQ_APP_ID, ShareActivity.this)
                            .shareToQQ(ShareActivity.this, params, myIUiListener));
                    // The image is already on disk and the SDK gets only its path, so the bitmap
                    // is recycled right after the share is posted.
                    if (bitmap != null && !bitmap.isRecycled()) {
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
     * Receives the QQ share outcome; each callback only logs and shows a toast.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e("jdoe", "onComplete: ");
            AppContext.getInstance().showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("jdoe", "onError: " + uiError.errorMessage);
            AppContext.getInstance().showToast("分享失败");
        }

        @Override
        public void onCancel() {
            Log.e("jdoe", "onCancel: ");
            AppContext.getInstance().showToast("分享取消");
        }
    }

    /**
     * Works like share2QQ, except that the drawn bitmap goes straight to WXUtil.shareBitmap with
     * the given flag and is not written to a file. The bitmap is recycled as soon as that call
     * returns.
     */
    private void share(final int flag) {
        showLoading("生成分享图片");
        final Request request = new Request.Builder().url(picUrl).build();
        AppContext.getNetworkManager().getmOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AppContext.getInstance().showToast("图片生成失败");
                disLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = response.body().byteStream();
                if (inputStream != null) {
                    PicView picView = new PicView(ShareActivity.this);
                    picView.setInfo(model, BitmapFactory.decodeStream(inputStream));
                    final Bitmap bitmap = picView.createImage();
                    wxUtil.shareBitmap(bitmap, flag);
                    if (bitmap != null && !bitmap.isRecycled()) {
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
}
