/*
 * Runs an app update flow. showNoticeDialog asks the user, showDownloadDialog opens a progress
 * dialog and starts a thread, and download streams the URL into savePath. Progress, completion and
 * failure are posted through a main-looper Handler, because dialogs and toasts must be touched on
 * the UI thread. On success the downloaded file is handed to the package installer.
 */
package com.bravonix.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问、下载安装包、打开安装
 */
public class Update {

    private Context context;
    private String savePath;
    private String url;
    /**
     * Created in showDownloadDialog and used by the posted runnables, so download must not run
     * before it exists.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Update(Context context, String savePath, String url) {
        this.context = context;
        this.savePath = savePath;
        this.url = url;
    }

    public void showNoticeDialog() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("发现新版本，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // Not cancelable, so it stays up until download posts either success or failure.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    //后台线程下载
    private void download() {
        try {
            File dir = new File(savePath);
            dir.mkdirs();
            // The file is named after the URL's last path segment: ".../apk/app.apk" saves as
            // "app.apk" in savePath.
            String name = Uri.parse(url).getLastPathSegment();
            final File file = new File(dir, name);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Content length is -1 when the server sends none, and in that case no progress is
            // posted.
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int count = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                count += n;
                if (length > 0) {
                    // Multiplying as a long avoids int overflow past about 21 MB; 3,000,000 of
                    // 12,000,000 bytes gives 25.
                    final int progress = (int) (count * 100L / length);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(progress);
                        }
                    });
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    installApk(file);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed when context is not an Activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
