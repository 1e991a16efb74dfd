/*
 * Bridges Compose's remembered Box measure policy into this code's MeasureRule wrapper.
 */
package box;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import measure.MeasureRule;
import runtime.ComposerEngine;

/** The Box layout's measure policy, remembered in the composition. */
public final class BoxPolicies {
    private BoxPolicies() {
    }

    /**
     * Passes the engine's underlying composer and 0 as the changed flags, then wraps the returned
     * policy.
     */
    public static MeasureRule remember(Alignment alignment, boolean propagateMinConstraints, ComposerEngine composer) {
        return new MeasureRule(BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer.composer, 0));
    }
}
