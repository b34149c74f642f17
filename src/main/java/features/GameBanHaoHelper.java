package features;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.Logger2;

/**
 * 版号信息：在浏览器打开在线参数 BanhaoUrl 指向的版号页；没有配置时不打开。
 */
public class GameBanHaoHelper {
    public static void show(Context context) {
        String url = app.config.OnlineConfig.getParam("BanhaoUrl");
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.log("COM-BanHao", "no BanhaoUrl");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
