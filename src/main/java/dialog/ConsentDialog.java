package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.common.common.R;

/**
 * GDPR 样式 2：一页说明加“同意”按钮，点击时 listener.onResult(按钮 id, 1)，返回 true 时关闭
 */
public class ConsentDialog extends Dialog {
    public static final int RESULT_AGREE = 1;

    public ConsentDialog(Context context, final PrivacyDialog.PrivacyDialogListener listener) {
        super(context, R.style.policy_dialog_style);
        setContentView(R.layout.dialog_gdpr_consent);
        setCancelable(false);
        Button agree = findViewById(R.id.gdpr_consent_agree);
        DialogStyle.applyTheme(agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onResult(v.getId(), RESULT_AGREE)) {
                    dismiss();
                }
            }
        });
    }
}
