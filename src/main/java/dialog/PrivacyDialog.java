package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.common.common.R;

import java.util.List;

import link.LinkData;

/**
 * GDPR 选项页：是否允许收集数据、是否允许个性化广告，合作方链接与隐私政策。
 * 结果码交给 listener.onResult(按钮 id, 结果)：保存时 个位十位 10 表示允许收集数据、百位 1 表示允许个性化广告；
 * 返回为 RESULT_BACK；查看隐私政策为 RESULT_POLICY。onResult 返回 true 时关闭弹框。
 */
public class PrivacyDialog extends Dialog {
    public static final int RESULT_BACK = 1;
    public static final int RESULT_POLICY = 1000;

    public interface PrivacyDialogListener {
        void onClose();

        boolean onResult(int functionId, int result);
    }

    private final PrivacyDialogListener listener;

    public PrivacyDialog(Context context, List<LinkData.LinkDataItem> links, PrivacyDialogListener listener,
                         LinkMenu.LinkMenuListener linkListener, DialogEventHandler.DialogEventListener eventListener) {
        super(context, R.style.policy_dialog_style);
        this.listener = listener;
        setContentView(R.layout.dialog_gdpr_options);
        setCancelable(false);
        final CheckBox collectData = findViewById(R.id.gdpr_collect_data);
        final CheckBox personalAds = findViewById(R.id.gdpr_personal_ads);
        ((LinearLayout) findViewById(R.id.gdpr_links)).addView(new LinkMenu(context, links, linkListener));
        findViewById(R.id.gdpr_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(v.getId(), RESULT_POLICY);
            }
        });
        findViewById(R.id.gdpr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(v.getId(), RESULT_BACK);
            }
        });
        Button save = findViewById(R.id.gdpr_save);
        DialogStyle.applyTheme(save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(v.getId(), (personalAds.isChecked() ? 100 : 0) + (collectData.isChecked() ? 10 : 0));
            }
        });
        final DialogEventHandler eventHandler = new DialogEventHandler(R.layout.dialog_gdpr_options, eventListener);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrivacyDialog.this.listener.onClose();
                eventHandler.onDismiss(dialog);
            }
        });
    }

    private void sendResult(int functionId, int result) {
        if (listener.onResult(functionId, result)) {
            dismiss();
        }
    }
}
