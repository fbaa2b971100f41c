/*
 * Posts a confirm dialog, styled with R.style.ConfirmDialog, whose message and button labels are
 * decoded twice: first by strings.StringDecoder and then by wordgame.StringDecoder. Both buttons
 * share one OnClickListener, which tells them apart by the which argument.
 * MainActivity.showConfirmDialog hands the task to runOnUiThread because the dialog must be built
 * and shown on the UI thread.
 */
package com.ralnoria.superwords.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnoria.superwords.R;

import strings.StringDecoder;

final class ExitDialogTask implements Runnable {
    final DialogInterface.OnClickListener listener;
    final Context context;

    /**
     * The context must be an Activity context for AlertDialog.Builder to attach a dialog window.
     */
    ExitDialogTask(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ConfirmDialog);
        String text = wordgame.StringDecoder.decode(StringDecoder.decode(-6256443273470850696L));
        // Passing the same listener to both buttons leaves the choice between positive and
        // negative to the listener's switch on which.
        builder.setMessage(text)
                .setPositiveButton(wordgame.StringDecoder.decode(StringDecoder.decode(-6256443380845033096L)),
                        this.listener)
                .setNegativeButton(wordgame.StringDecoder.decode(StringDecoder.decode(-6256443393729934984L)),
                        this.listener)
                .show();
    }
}
