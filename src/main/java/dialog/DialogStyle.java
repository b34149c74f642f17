package dialog;

import android.graphics.Color;
import android.widget.TextView;

/**
 * GDPR 弹框的主题色（在线参数 GDPR_Control 可改），用于主按钮背景
 */
public class DialogStyle {
    public static String themeColor = "#4159EB";

    public static void applyTheme(TextView button) {
        button.setBackgroundColor(Color.parseColor(themeColor));
    }
}
