package platform;

import bridge.QrCodeGenerator;

public class QRCodeHelper {
    /** callbackID 只由游戏用来对应请求，图片与 QrCodeGenerator 相同 */
    public static String createQRCode(String data, int width, int callbackID) {
        return QrCodeGenerator.generate(data, width, 0);
    }
}
