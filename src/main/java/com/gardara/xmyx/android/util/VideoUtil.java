/*
 * Downloads a video with the system DownloadManager into a public external folder under a random
 * .mp4 name, shows a progress dialog while it runs, and asks the media scanner to index the file
 * when it finishes. downloadVideo checks storage permissions, enqueues the request, starts polling
 * through startQuery, then registers CompleteReceiver. QueryRunnable reads the download's row and
 * sends a 1001 message that mHandler applies to the dialog, re-posting itself while the dialog
 * shows. The fields reference, fileName and disVideoPath are shared by all these steps, so a
 * second downloadVideo call on the same instance replaces what the first download's receiver and
 * poller read.
 */
package com.gardara.xmyx.android.util;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.widget.DownloadProgressDialog;
import com.gardara.xmyx.android.widget.selectphoto.PermissionUtils;

import java.io.File;
import java.util.UUID;

public class VideoUtil {

    /**
     * Assigned in downloadVideo; removeDownload checks it for null because the cancel button can
     * be reached before any assignment only in principle.
     */
    private DownloadManager downloadManager;
    /**
     * Download id from enqueue; it stays 0 until a request is queued, and startQuery polls only
     * when it is non-zero.
     */
    private long reference;

    private String disVideoPath ;
    private String disVideoFile ;
    private String fileName;//生成的文件名字

    /**
     * Created once per instance and then reused; QueryRunnable and CompleteReceiver call it
     * without a null check, so they depend on displayProgressDialog having run first.
     */
    private DownloadProgressDialog progressDialog;

    /**
     * Request code passed to the permission check.
     */
    private final int PERMISSION_CODE_FIRST = 20;

    public void downloadVideo(Context context, String videoUrl,String tilte,String description) {
        // When the check returns false the method returns before anything is queued or any
        // receiver is registered.
        if (!PermissionUtils.checkPermissionFirst(context, PERMISSION_CODE_FIRST, new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
             Manifest.permission.READ_EXTERNAL_STORAGE})) {
                return;
        }

        AppContext.getInstance().showToast("开始下载");
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//允许网络使用情况
        // Title and description must be non-null; an empty value is replaced by a default text.
        if (tilte.equals("")) tilte = "小猫优选视频素材下载";
        if (description.equals("")) description = "小猫优选素材";
        request.setTitle(tilte);//消息通知栏标题
        request.setDescription(description);//消息通知栏信息
        // A random UUID name keeps each download from clashing with earlier files in the same
        // folder.
        fileName = UUID.randomUUID().toString() + ".mp4";
        disVideoPath = "/com.gardara.xmyx.android/xmyxv/";
        // The folder is created before setDestinationInExternalPublicDir points the download into
        // it.
        File folder = Environment.getExternalStoragePublicDirectory(disVideoPath);
        folder.mkdir();
        request.setDestinationInExternalPublicDir(disVideoPath, fileName);
        request.allowScanningByMediaScanner();//允许媒体扫描器扫描下载的文件
        request.setVisibleInDownloadsUi(true);//设置是否在下载过程中下载UI中显示..
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//使用系统的提示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中和下载完成后显示通知栏
        // The returned id is stored for queryState, the cancel button and the notification-click
        // handler.
        reference = downloadManager.enqueue(request);
        // Polling starts before the receiver is registered; both use the reference set just above.
        startQuery(context);
        //注册广播接收者，监听下载状态
        CompleteReceiver completeReceiver = new CompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the caller's context; the receiver unregisters itself from that context
        // after completion.
        context.registerReceiver(completeReceiver, filter);
    }

    /**
     * Runs on the looper of the thread that built this VideoUtil, because mHandler uses the
     * no-argument Handler constructor.
     */
    private class QueryRunnable implements Runnable {
        @Override
        public void run() {
            queryState();
            // Re-posts itself after 1 ms while the dialog shows, so polling runs until stopQuery
            // removes the callback or a missing download closes the dialog.
            if (progressDialog.isShowing()) {
                // With a 1 ms delay the download row is queried on almost every pass of the
                // looper.
                mHandler.postDelayed(mQueryProgressRunnable, 1);
            }
        }
    }


    public class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //下载完成
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Rebuilds the same public folder used as the download destination, creating it if
                // it is missing.
                File videoFile = Environment.getExternalStoragePublicDirectory(disVideoPath);
                if (!videoFile.exists()){
                    videoFile.mkdirs();
                }

                // The file the download wrote, under the public folder set as its destination.
                File videoFile2 = new File(videoFile, fileName);
                Uri uri ;
                if (Build.VERSION.SDK_INT>=24){
                    uri = ShareImageUtil.getVideoContentUri(context,videoFile2);
                }else {
                    uri = Uri.fromFile(videoFile2);
                }

                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  //通知系统刷新媒体库
                intent2.setData(uri);
                context.sendBroadcast(intent2);
                AppContext.getInstance().showToast("下载完成");
                // Dismissing the dialog and removing the pending runnable end polling before the
                // receiver unregisters itself.
                progressDialog.dismiss();
                stopQuery();
                context.unregisterReceiver(this);
            }
            // DownloadManager.remove cancels the download and deletes its file if one was written.
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //点击通知栏时移除下载
                downloadManager.remove(reference);
            }
        }
    }


    /**
     * A single instance is kept so that removeCallbacks in stopQuery matches what was posted.
     */
    private final QueryRunnable mQueryProgressRunnable = new QueryRunnable();

    private void startQuery(Context context) {
        // A reference of 0 means nothing was queued, so no dialog is shown and no polling starts.
        if (reference != 0) {
            displayProgressDialog(context);
            mHandler.post(mQueryProgressRunnable);
        }
    }

    /**
     * Looks up the one row for reference; a null cursor or an empty result dismisses the dialog,
     * which stops QueryRunnable from posting again.
     */
    private void queryState() {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(reference));
        if (cursor == null) {
            AppContext.getInstance().showToast("下载失败");
            progressDialog.dismiss();
        } else {
            if (!cursor.moveToFirst()) {
                AppContext.getInstance().showToast("下载失败");
                progressDialog.dismiss();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return;
            }
            int downsize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            Message message = Message.obtain();
            // The total stays zero or below until the size is known, and then no message is sent;
            // example: 3145728 of 10485760 bytes gives arg1 3145728 and arg2 10485760.
            if (totalSize > 0) {
                message.what = 1001;
                message.arg1 = downsize;
                message.arg2 = totalSize;
                mHandler.sendMessage(message);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Only removes a pending post; a run already in progress can still post once more if the
     * dialog is showing.
     */
    private void stopQuery() {
        mHandler.removeCallbacks(mQueryProgressRunnable);
    }

    private void removeDownload() {
        if (downloadManager != null) {
            downloadManager.remove(reference);
        }
    }

    private void displayProgressDialog(Context context) {
        // The dialog is built once; later calls only show it again if it is hidden.
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("下载提示");
            progressDialog.setMessage("当前下载进度:");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.down_progress_progress));
            // Cancel removes the download, hides the dialog and stops polling; the registered
            // receiver is left as it is.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeDownload();
                    dialog.dismiss();
                    stopQuery();
                }
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Applies progress messages from queryState on this handler's thread; arg1 is the bytes so far
     * and arg2 the total size.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //更新进度
                    if (progressDialog != null) {
                        progressDialog.setProgress(msg.arg1);
                        progressDialog.setMax(msg.arg2);
                    }
                    break;
            }
        }
    };
}
