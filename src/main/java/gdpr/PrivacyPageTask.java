package gdpr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.common.common.R;

import dialog.DialogStyle;

/**
 * GDPR 样式 1（启动页）：说明页，“同意”即允许收集数据与个性化广告，“管理选项”进入选项页
 */
public class PrivacyPageTask implements Runnable {
    private static final int RESULT_ALLOW_BOTH = 110;
    private final GdprPolicyProvider provider;
    private final Context context;

    public PrivacyPageTask(GdprPolicyProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        final GdprDialogTask launcherTask = new GdprDialogTask(provider, false, context, "launcher");
        final Dialog dialog = new Dialog(context, R.style.policy_dialog_style);
        dialog.setContentView(R.layout.dialog_gdpr_page);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.gdpr_page_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GdprPolicyProvider.navigateToPrivacyPolicy(provider, context);
            }
        });
        dialog.findViewById(R.id.gdpr_page_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                provider.reportEvent("1", "options", null);
                launcherTask.run();
            }
        });
        Button agree = dialog.findViewById(R.id.gdpr_page_agree);
        DialogStyle.applyTheme(agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ConsentResultListener(launcherTask).onResult(v.getId(), RESULT_ALLOW_BOTH);
            }
        });
        dialog.show();
        provider.reportEvent("1", "show", null);
    }
}
