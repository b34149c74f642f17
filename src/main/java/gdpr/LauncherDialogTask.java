package gdpr;

import android.content.Context;

/**
 * 从选项页返回时重新展示启动页的 GDPR 说明页
 */
public class LauncherDialogTask implements Runnable {
    private final GdprPolicyProvider provider;
    private final Context context;

    public LauncherDialogTask(GdprPolicyProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        GdprPolicyProvider.setShowingDialog(provider, true);
        new PrivacyPageTask(provider, context).run();
    }
}
