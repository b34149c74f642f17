/*
 * Stand-in for Google Play Asset Delivery (download of asset packs), which can't be had: every
 * download fails with API_NOT_AVAILABLE (-5, the Play Core AssetPackErrorCode).
 */
package googleasset;

import com.common.route.google.GoogleAssetDownloadCallBack;

public class GoogleAssetManager {
    public static final int API_NOT_AVAILABLE = -5;

    public static void downloadAsset(String moduleName, GoogleAssetDownloadCallBack callback) {
        callback.downloadFailCallBack(moduleName, API_NOT_AVAILABLE);
    }
}
