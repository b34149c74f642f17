package host;

import android.view.View;

/**
 * 模板通知容器：结束当前模板、设置页面内容
 */
public interface NotifyListener {
    void notifyPush();

    void setContentView(View view);

    void setContentView(int layoutResID);
}
