package dialog;

import android.content.DialogInterface;

/**
 * 弹框关闭时通知监听者（functionId 标明是哪个弹框）
 */
public class DialogEventHandler implements DialogInterface.OnDismissListener {

    public interface DialogEventListener {
        void onDialogEvent(int functionId, boolean resultCode);
    }

    private final int functionId;
    private final DialogEventListener listener;

    public DialogEventHandler(int functionId, DialogEventListener listener) {
        this.functionId = functionId;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDialogEvent(functionId, true);
        }
    }
}
