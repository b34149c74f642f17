/*
 * Stand-in for Google Play Asset Delivery's pack locations and sizes, which can't be had: no pack is
 * ever on the device (no path, sizes 0).
 */
package assetpack;

public class AssetPackHelper {
    public static String getAssetPath(String moduleName) {
        return "";
    }

    public static long getTotalSize(String moduleName) {
        return 0;
    }

    public static long getDownloadSize(String moduleName) {
        return 0;
    }
}
