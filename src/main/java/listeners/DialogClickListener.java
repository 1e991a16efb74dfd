package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * The button that answers or closes a prompt; the owner and kind tell which prompt:
 * - on a dialog button with SharedPreferences (the GPS prompt's "no"): the prompt is not shown again;
 * - on a dialog button with kind 3 (the exact-alarm prompt's "yes"): opens that permission's settings;
 * - on any other dialog button: closes the dialog;
 * - on a view of a dialog screen (an Activity): closes the screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Object owner;
    public final int kind;

    public DialogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner instanceof SharedPreferences) {
            // getInstance reads this flag before prompting for GPS.
            ((SharedPreferences) owner).edit().putBoolean("PROPERTY_NO_REQUEST_GPS", true).apply();
        } else if (kind == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Context context = ((Dialog) dialog).getContext();
            context.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + context.getPackageName())));
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof Activity) {
            ((Activity) owner).finish();
        }
    }
}
