/*
 * Shows AlertDialogs through a lazily created shared instance. showDialog checks that the context
 * is a live Activity and posts showAlertDialog to that Activity's UI thread. showSimpleDialog
 * builds and shows a one-button message box directly on the calling thread.
 */
package com.common.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.R;

public class DialogUtils {

    private static DialogUtils instance;

    private DialogUtils() {
    }

    /**
     * Created on the first call, without locking.
     */
    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void showDialog(final Context context, final String title, final String message, final String positiveText, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickNegativeListener) {
        // Only a non-finishing Activity is used; any other context, including null, just logs and
        // shows nothing.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showAlertDialog(context, title, message, positiveText, onClickListener, onClickNegativeListener);
                }
            });
        } else {
            Logger2.log("COM-MessageUtils", "没有有效的activity");
        }
    }

    @TargetApi(21)
    public void showAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickNegativeListener) {
        AlertDialog.Builder builder;
        // On API 21 and later the dialog uses the Material light alert theme; older versions use
        // the context's default theme.
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Not cancelable, so a back press or an outside touch won't close it; only a button will.
        builder.setCancelable(false);

        // The positive button needs both a non-empty message and a listener; a title alone is not
        // enough.
        if (!TextUtils.isEmpty(message) && onClickListener != null) {
            builder.setPositiveButton(positiveText, onClickListener);
        }
        // The neutral button is always added, labelled with the app's cancel string; clicking it
        // dismisses the dialog even when the listener is null.
        builder.setNeutralButton(com.common.common.AppContext.getAppContext().getString(R.string.cancel), onClickNegativeListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    public void showSimpleDialog(Context context, String title, String msg) {
        // Cancelable by default; the title is set only when non-empty, but the message is always
        // set, even if null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if( title != null && title.length() > 0 )
            builder.setTitle(title);

        builder.setMessage(msg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });
        builder.show();
    }
}
