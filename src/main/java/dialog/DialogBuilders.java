package dialog;

import android.content.Context;
import android.view.View;

import app.media.MediaServices;
import app.ui.widgets.NotificationView;

/** Builds the app's message banner over the screen (as MediaServices does), for a caller to show. */
public final class DialogBuilders {

    private DialogBuilders() {
    }

    /** A banner on context's screen; a tap on it runs tapListener (null: it goes away by itself). */
    public static NotificationView create(Context context, View.OnClickListener tapListener) {
        return MediaServices.createBanner(context, tapListener);
    }
}
