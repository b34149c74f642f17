package resource;

import android.content.Context;

import com.common.common.AppContext;

/**
 * 按名称查找应用资源 id（找不到时为 0）。
 */
public class ResourceHelper {
    private static final String RES_PREFIX = "res://";

    public static int getResourceId(String type, String name) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 按名称取字符串资源，找不到时为空串 */
    public static String getStringRes(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** 形如 res://drawable/name 的资源路径 */
    public static int getDrawableId(String path) {
        String name = path.startsWith(RES_PREFIX) ? path.substring(path.lastIndexOf('/') + 1) : path;
        return getResourceId("drawable", name);
    }
}
