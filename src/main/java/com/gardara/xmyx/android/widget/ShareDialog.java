/*
 * Opens a bottom sheet of share targets for either a list of image URLs with a description or a
 * web page link, and passes the chosen channel code to ShareImageUtil or ShareWebPageUtil. One of
 * the init methods must run first: it stores the content, sets isWebPage, then builds and shows a
 * new BottomSheetDialog, and the share buttons read that stored state when tapped. Saving images
 * runs on a background thread, which records its result in fields and posts to messageHandler, so
 * the progress dialog is closed and a toast shown on the handler's thread. The showLoading and
 * disLoading helpers manage a separate LoadingDialog.
 */
package com.gardara.xmyx.android.widget;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.ShareImageUtil;
import com.gardara.xmyx.android.util.ShareWebPageUtil;
import com.gardara.xmyx.android.widget.selectphoto.PermissionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

public class ShareDialog {

    /**
     * The dialog's own list of image URLs, read both by image shares and by the save thread.
     */
    private ArrayList<String> imgUrlListOpt = new ArrayList<>();

    /**
     * Toast text for the save result; a failure other than an IOException leaves it at its
     * previous value.
     */
    private String mSaveMessage = "失败";
    private String TAG = "ImageAdapter";
    private Bitmap mBitmap;
    private ProgressDialog mSaveDialog = null;
    /**
     * Written by the save thread and read by messageHandler; the progress dialog is dismissed and
     * the toast shown only while it is true, and the handler then resets it.
     */
    private boolean dismissDialog = false;
    private String Kdescription;
    private Context context;
    private BottomSheetDialog dialog;
    private LoadingDialog loadingDialog;
    private final int PERMISSION_CODE_FIRST = 20;

    private boolean isWebPage = false;
    private String webPageUrl = "";
    private String webPageTitle = "";
    private String webPageDesc = "";
    private String webPagePicUrl = "";

    public void initShareDialog(Context context, ArrayList<String> imgUrlListOpt, String description) {
        this.context = context;
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // If checkPermissionFirst returns false, nothing is stored or shown, so a later call is
        // needed to open the sheet.
        if (!PermissionUtils.checkPermissionFirst(context, PERMISSION_CODE_FIRST, permissions)) {//权限检查
            return;
        }

        initShareDialogNoCheck(context, imgUrlListOpt, description);
    }

    public void initShareDialogNoCheck(Context context, ArrayList<String> imgUrlListOpt, String description) {
        this.context = context;
        // The dialog keeps its own copy of the caller's list, replacing the previous call's.
        this.imgUrlListOpt.clear();
        this.imgUrlListOpt.addAll(imgUrlListOpt);
        Kdescription = description;
        isWebPage = false;

        initDialog();
    }

    /**
     * The stored image list and description are left as they are; isWebPage alone decides which
     * content the buttons share.
     */
    public void initWebPageShareDialogNoCheck(Context context, String webPageUrl, String webPageTitle, String webPageDesc, String webPagePicUrl) {
        this.context = context;
        this.webPageUrl = webPageUrl;
        this.webPageDesc = webPageDesc;
        this.webPageTitle = webPageTitle;
        this.webPagePicUrl = webPagePicUrl;

        // The image calls set isWebPage back to false.
        isWebPage = true;

        initDialog();
    }

    private void initDialog() {

        // Each init call builds a new sheet and replaces the reference to the old one, so click
        // and cancel dismiss only the latest sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.view_share_item);
        // Clearing the design sheet container's background lets the layout's own background show
        // around the content.
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        dialog.setCancelable(true);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initDialog(dialog);

        dialog.show();
    }

    private void initDialog(BottomSheetDialog dialog) {
        TextView wxButton = dialog.findViewById(R.id.tv_wx);
        TextView pyqButton = dialog.findViewById(R.id.tv_pyq);
        TextView qqButton = dialog.findViewById(R.id.tv_qq);
        TextView qqZoneButton = dialog.findViewById(R.id.tv_qq_zone);
        TextView saveButton = dialog.findViewById(R.id.tv_save);
        if (isWebPage) {
            // Saving applies only to images, so the button is hidden for web pages, and click also
            // ignores save in that mode.
            saveButton.setVisibility(View.GONE);
        }
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);

        // Every share button goes through click, which picks the channel by the view's id.
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        pyqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        qqZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void click(View view) {
        // Each share case picks a channel code, calls the web page or image sharer, then dismisses
        // the sheet. For example, tapping tv_pyq in image mode calls shareNetWorkImage with
        // "wxpyq", the stored URL list and the description.
        switch (view.getId()) {
            case R.id.tv_wx:
                if (isWebPage) {
                    new ShareWebPageUtil().shareWebPage(context, "wx", webPageUrl, webPageTitle, webPageDesc, webPagePicUrl);
                } else {
                    ShareImageUtil.shareNetWorkImage(context, "wx", imgUrlListOpt, Kdescription);
                }
                dialog.dismiss();
                break;
            case R.id.tv_pyq:
                if (isWebPage) {
                    new ShareWebPageUtil().shareWebPage(context, "wxpyq", webPageUrl, webPageTitle, webPageDesc, webPagePicUrl);
                } else {
                    ShareImageUtil.shareNetWorkImage(context, "wxpyq", imgUrlListOpt, Kdescription);
                }
                dialog.dismiss();
                break;
            case R.id.tv_qq:
                if (isWebPage) {
                    new ShareWebPageUtil().shareWebPage(context, "qq", webPageUrl, webPageTitle, webPageDesc, webPagePicUrl);
                } else {
                    ShareImageUtil.shareNetWorkImage(context, "qq", imgUrlListOpt, Kdescription);
                }
                dialog.dismiss();
                break;
            case R.id.tv_qq_zone:
                if (isWebPage) {
                    new ShareWebPageUtil().shareWebPage(context, "qzone", webPageUrl, webPageTitle, webPageDesc, webPagePicUrl);
                } else {
                    ShareImageUtil.shareNetWorkImage(context, "qzone", imgUrlListOpt, Kdescription);
                }
                dialog.dismiss();
                break;
            case R.id.tv_save:
                if (!isWebPage) {
                    // The progress dialog is created here before the worker starts, so
                    // messageHandler can dismiss it when the result arrives.
                    mSaveDialog = ProgressDialog.show(context, "", "保存中，请稍等...", true);
                    new Thread(saveFileRunnable).start();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }

    }


    /**
     * Downloads each URL in order and writes each decoded image to the xmyx folder on external
     * storage under a random UUID name.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                for (int i = 0; i < imgUrlListOpt.size(); i++) {//多张图片，一个个下载保存
                    // Empty entries are skipped without stopping the loop.
                    if (TextUtils.isEmpty(imgUrlListOpt.get(i))) continue;
                    URL url = new URL(imgUrlListOpt.get(i));
                    InputStream input = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(input);
                    input.close();

                    // 从地址取文件后缀，默认png
                    String fileType = "png";
                    String urlPath = imgUrlListOpt.get(i);
                    int index = urlPath.lastIndexOf(".");
                    // The pre-increment moves index past the dot, and the bound check rejects a
                    // dot at the very end: "a.JPG" gives "jpg", while "a." keeps png.
                    if (index != -1 && ++index < urlPath.length()) {
                        fileType = urlPath.substring(index).toLowerCase();
                    }

                    // Suffixes longer than three characters fall back to png, so "photo.jpeg" gets
                    // a .png name.
                    if (fileType.length() > 3) {
                        fileType = "png";
                    }

                    String fileName = UUID.randomUUID().toString() + "." + fileType;

                    AppUtil.writeBitmap(Environment.getExternalStorageDirectory().getPath() + "/xmyx/", fileName, mBitmap, context);
                }

                // Success is recorded only after the loop ends; an IOException on any image stops
                // the remaining downloads and sets the failure text instead.
                dismissDialog = true;

                mSaveMessage = "图片保存成功！";

            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                dismissDialog = true;

                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog = true;

            }
            // The message is sent whether the loop finished or an Exception was caught.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };


    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * ShareDialog, and results are handled there.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every caught path and the success path set the flag before the message is sent;
            // resetting it readies the flag for the next save.
            if (dismissDialog) {
                mSaveDialog.dismiss();
                AppContext.getInstance().showToast(mSaveMessage);
                dismissDialog = false;
            }
            Log.d(TAG, mSaveMessage);
        }

    };

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        showLoading(message, false);
    }

    protected void showLoading(boolean isCancel) {
        showLoading("", isCancel);
    }

    /**
     * The LoadingDialog is created on first use with the stored context and reused afterwards;
     * each call updates whether it can be cancelled and its message, then shows it.
     */
    protected void showLoading(String message, boolean isCancel) {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.getInstance(context);

        loadingDialog.setCancelable(isCancel);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void disLoading() {
        // Does nothing if loading was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
