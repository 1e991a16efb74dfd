/*
 * Opens the stored url string through ComposeSpacers.customTabs() in the stored context when
 * invoked as a no-argument callback, then returns Unit.
 */
package app.booking.compose;

import android.content.Context;
import android.net.Uri;

import ui.ComposeSpacers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenUrlAction implements Function0 {
    public final int variant;
    public final Context context;
    public final String url;

    /**
     * The arguments come as url, variant, context, an order unlike the fields.
     */
    public OpenUrlAction(String str, int i, Context context) {
        this.variant = i;
        this.context = context;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        String str = this.url;
        // All three branches make the same call, so the variant does not change the outcome.
        switch (this.variant) {
            case 0:
                ComposeSpacers.customTabs().openUrl(context, Uri.parse(str));
                return Unit.INSTANCE;
            case 1:
                ComposeSpacers.customTabs().openUrl(context, Uri.parse(str));
                return Unit.INSTANCE;
            default:
                ComposeSpacers.customTabs().openUrl(context, Uri.parse(str));
                return Unit.INSTANCE;
        }
    }
}
