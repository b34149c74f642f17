package startup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 分包（App Bundle splits）完整性检查：清单声明需要分包但未安装任何分包时视为不完整
 */
public class SplitChecker {
    private static final String SPLITS_REQUIRED = "com.android.vending.splits.required";

    public static boolean isPackageIncomplete(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.getBoolean(SPLITS_REQUIRED, false)) {
                return false;
            }
            return info.splitNames == null || info.splitNames.length == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开应用商店的应用详情页，让用户重新安装完整的包
     */
    public static void launchRepairActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
