package com.common.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.common.common.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把文件拷进系统相册（DCIM），在线程池里做，结果回调 1 成功 / 0 失败。
 */
public class FileCopier {
    private static final String TAG = "COM-FileCopier";
    private static final FileCopier instance = new FileCopier();

    public interface CopyCallback {
        void onCopyResult(int result);
    }

    public static FileCopier getInstance() {
        return instance;
    }

    public void copyFile(final Context context, final String filePath, final CopyCallback callback) {
        AppContext.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                try {
                    copyToAlbum(context.getApplicationContext(), new File(filePath));
                    result = 1;
                } catch (Exception e) {
                    Logger2.e(TAG, "copyFile failed: " + filePath + ", " + e.getMessage());
                }
                callback.onCopyResult(result);
            }
        });
    }

    private void copyToAlbum(Context context, File src) throws IOException {
        String name = src.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri collection = mime != null && mime.startsWith("video/")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = context.getContentResolver().insert(collection, values);
            if (uri == null) {
                throw new IOException("MediaStore insert failed");
            }
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            }
        } else {
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{mime}, null);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
