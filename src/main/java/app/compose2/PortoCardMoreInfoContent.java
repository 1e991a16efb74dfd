/*
 * Exposes two composables of the card more-info activity as a two-argument composable lambda. It
 * binds the activity at construction. On each call it passes the composer and change flags to the
 * static content function for variant 0, or to the screen function for any other variant, and
 * returns that function's result.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuotePortoCardMoreInfoActivity;

import kotlin.jvm.functions.Function2;

public final class PortoCardMoreInfoContent implements Function2 {
    public final InsurerQuotePortoCardMoreInfoActivity activity;
    // Selects which composable of the activity this instance renders.
    public final int variant;

    public PortoCardMoreInfoContent(InsurerQuotePortoCardMoreInfoActivity insurerQuotePortoCardMoreInfoActivity, int variant) {
        this.variant = variant;
        this.activity = insurerQuotePortoCardMoreInfoActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        InsurerQuotePortoCardMoreInfoActivity insurerQuotePortoCardMoreInfoActivity = this.activity;
        Composer composer = (Composer) composerObj;
        // The flags cast needs a boxed Integer exactly; another Number type would throw.
        int intValue = ((Integer) changedObj).intValue();
        switch (variant) {
            case 0:
                return InsurerQuotePortoCardMoreInfoActivity.moreInfoContent(insurerQuotePortoCardMoreInfoActivity, composer, intValue);
            default:
                return InsurerQuotePortoCardMoreInfoActivity.moreInfoScreen(insurerQuotePortoCardMoreInfoActivity, composer, intValue);
        }
    }
}
