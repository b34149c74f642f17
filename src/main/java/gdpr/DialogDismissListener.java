/*
 * Keeps the dialog task for a dialog event listener whose event callback ignores every event.
 */
package gdpr;

import dialog.DialogEventHandler;

public class DialogDismissListener implements DialogEventHandler.DialogEventListener {
    public final GdprDialogTask task;
    public DialogDismissListener(GdprDialogTask dialogTask){
        task =dialogTask;
    }
    @Override
    public void onDialogEvent(int functionId, boolean resultCode) {}
}
