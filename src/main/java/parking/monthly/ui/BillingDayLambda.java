/*
 * Adapts a captured BillingDay to a two-argument composable callback. invoke casts its arguments
 * to a Composer and an Integer and forwards them, with the day, to the summary content for kind 0
 * or to the credential-details content for any other kind.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay;

import kotlin.jvm.functions.Function2;

public final class BillingDayLambda implements Function2 {
    public final int kind;
    public final BillingDay day;

    public BillingDayLambda(BillingDay billingDay, int i) {
        this.kind = i;
        this.day = billingDay;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MigrateSummaryComposablesKt.summaryBillingDayContent(this.day, (Composer) obj, ((Integer) obj2).intValue());
            // Kinds other than 0, negative ones included, land here.
            default:
                return ParkingMonthlyCredentialDetailsKt.credentialBillingDayContent(this.day, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
