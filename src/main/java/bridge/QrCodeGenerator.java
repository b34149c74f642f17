package bridge;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.common.AppContext;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.qrcode.QRCodeProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：有注册的 QRCodeProvider 时交给它，否则用 ZXing 生成 size×size 的 PNG，存到缓存目录，返回其路径（失败为 ""）。
 */
public class QrCodeGenerator {
    private static final String TAG = "COM-QRCode";

    public static String generate(String content, int size, int showTextPosSize) {
        QRCodeProvider provider = ManagerClient.findManager(QRCodeProvider.class);
        if (provider != null) {
            return provider.getPathQRCode(content, size, showTextPosSize);
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            File dir = new File(AppContext.getContext().getCacheDir(), "qrcode");
            dir.mkdirs();
            File file = new File(dir, Integer.toHexString(content.hashCode()) + "_" + size + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger2.log(TAG, "generate failed: " + e);
            return "";
        }
    }
}
