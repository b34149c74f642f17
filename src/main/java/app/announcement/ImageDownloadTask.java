package app.announcement;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask implements Runnable {
    final String imageUrl;
    final Context context;
    final String imgName;
    final long  startTime;
    final ResultCallback<String> callback;
    final String imgId;
    public ImageDownloadTask(String imageUrl,Context context,String imgName,long currentTimeMillis, ResultCallback<String> callback,String imgId) {
        this.imageUrl = imageUrl;
        this.context = context;
        this.imgName = imgName;
        startTime = currentTimeMillis;
        this.callback = callback;
        this.imgId = imgId;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            inputStream = connection.getInputStream();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                File filesDir = context.getExternalFilesDir(null);
                File saveFile = new File(filesDir, imgName+".png");
                File tmpFile = new File(filesDir, imgName+".png.tmp");
                outputStream = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.close();
                if (!tmpFile.renameTo(saveFile)) {
                    tmpFile.delete();
                    throw new IOException("rename failed: " + saveFile);
                }
                Logger2   .log("COM-AnnouncementProvider", "gap:"+(System.currentTimeMillis()-startTime));

                ((Activity) context).runOnUiThread(new ImageLoadedRunnable(this));
            }
        } catch (IOException e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callback!=null) callback.onFailed("-1","id:"+imgId);
                }
            });
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
