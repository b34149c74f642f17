package host;

import android.app.Activity;

/**
 * 启动页面模板（宿主对象）
 */
public interface HostObject {
    Activity getAct();
}
