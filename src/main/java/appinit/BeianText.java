package appinit;

import android.content.Context;

/**
 * 开屏页显示的备案信息，取自应用的字符串资源 beian_text，没有时为空
 */
public class BeianText {

    public static String getBeianText(Context context) {
        int id = context.getResources().getIdentifier("beian_text", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
