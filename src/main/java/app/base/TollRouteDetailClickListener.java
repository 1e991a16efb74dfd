/*
 * Click handler for a toll route detail screen. $flag 0 opens a learn-more page for tolls, and any
 * other value starts a tag payment path. Without canRecharge it logs a payment intent and opens
 * the tag dashboard. With canRecharge and a known tagStatus, it builds a checkout body carrying
 * the route's total fare and opens tag checkout.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dispatch.AnalyticsTracker;
import app.fueling.ComposeStateHelper;

import br.com.dormerix.zonaazul.activity.TollPlannerRouteDetailActivity;
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity;
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity;
import br.com.dormerix.zonaazul.model.Recharge;
import br.com.dormerix.zonaazul.model.TagCheckoutBody;

import db.BillingOrigin;

public final class TollRouteDetailClickListener implements View.OnClickListener {
    public final int $flag;
    public final TollPlannerRouteDetailActivity activity;

    public TollRouteDetailClickListener(
            TollPlannerRouteDetailActivity tollPlannerRouteDetailActivity, int i) {
        this.$flag = i;
        this.activity = tollPlannerRouteDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$flag;
        TollPlannerRouteDetailActivity activity = this.activity;

        if (i == 0) {
            int defaultState = TollPlannerRouteDetailActivity.DEFAULT_STATE;
            activity.openLearnMore("TOLL", null);

            return;
        }

        // canRecharge is checked before tagStatus, so the dashboard is opened whenever recharging
        // is not allowed. The distinct request codes 370 and 372 let returned results be told
        // apart.
        if (!activity.canRecharge) {
            String externalEvent = "Jornada de Calculo";
            Bundle parameters = ComposeStateHelper.bundleOf("event_parameter_1", externalEvent);
            AnalyticsTracker.getInstance(activity).logEventWithParams(parameters, "payment_intent_tag");

            Intent intent = new Intent(activity, TagDashboardActivity.class);
            activity.startActivityForResult(intent, 370);
            activity.applyEnterTransition();

            return;
        }

        // With recharging allowed but tagStatus null, the click does nothing.
        if (activity.tagStatus != null) {
            Float price = activity.totalFare;
            Recharge recharge = new Recharge(price);

            TagCheckoutBody checkoutBody = new TagCheckoutBody();
            // BillingOrigin.TOLL's value is written both into the body's origin and into the
            // intent's origin extra. isPlannerRoute marks the checkout as started from this route
            // screen.
            BillingOrigin origin = BillingOrigin.TOLL;
            String checkoutOrigin = origin.getValue();
            checkoutBody.setOrigin(checkoutOrigin);
            checkoutBody.setRecharge(recharge);

            String additionalOrigin = origin.getValue();
            Intent checkoutIntent = new Intent(activity, TagCheckoutActivity.class);
            checkoutIntent.putExtra("origin", additionalOrigin);
            checkoutIntent.putExtra("isPlannerRoute", true);
            checkoutIntent.putExtra("tagRequestBody", checkoutBody);
            activity.startActivityForResult(checkoutIntent, 372);
            activity.applyEnterTransition();
        }
    }
}
