/*
 * Runnable that shows a short toast with a twice-decoded message; shareToWhatsAppWithImage posts
 * it through runOnUiThread when WhatsApp isn't installed.
 */
package com.ralnoria.superwords.main;

import android.content.Context;
import android.widget.Toast;

import strings.StringDecoder;

final class WhatsAppNotFoundToast implements Runnable {
    final Context context;

    WhatsAppNotFoundToast(Context baseContext) {
        this.context = baseContext;
    }

    @Override
    public final void run() {
        Toast.makeText(context,
                wordgame.StringDecoder.decode(StringDecoder.decode(-6256444879788619400L)),
                Toast.LENGTH_SHORT).show();
    }

}
