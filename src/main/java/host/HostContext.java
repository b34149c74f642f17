package host;

import android.app.Activity;

/**
 * 游戏页面模板（宿主上下文）
 */
public interface HostContext {
    Activity getAct();
}
