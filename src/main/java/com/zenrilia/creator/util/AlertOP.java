package com.zenrilia.creator.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Yes/no dialogs.
 */
public class AlertOP {

    /**
     * The positive button runs onPositive, the negative one only closes the dialog. An icon of -1
     * shows none.
     */
    public static AlertDialog showAlert(Activity activity, String title, String message, int icon, String positive, String negative, DialogInterface.OnClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, null);
        if (icon != -1) {
            builder.setIcon(icon);
        }
        return builder.show();
    }
}
