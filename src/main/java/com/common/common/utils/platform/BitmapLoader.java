package com.common.common.utils.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.common.AppContext;

import java.io.InputStream;

/**
 * 从 assets 读图片，按较长边不超过 maxLength 缩小采样。
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(String assetPath, int maxLength) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = AppContext.getContext().getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (maxLength > 0 && Math.max(options.outWidth, options.outHeight) / sample > maxLength) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = AppContext.getContext().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
