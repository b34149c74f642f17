package gamecommon;

import android.content.Intent;
import android.net.Uri;

import com.common.common.AppContext;

/**
 * 反馈入口：反馈以邮件发出（OnlineConfig.showFeedback），设备上有邮件应用时才显示。
 */
public class FeedbackHelper {
    public static boolean isShowFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        return intent.resolveActivity(AppContext.getContext().getPackageManager()) != null;
    }
}
