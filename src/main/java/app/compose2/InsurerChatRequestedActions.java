/*
 * Provides the callbacks of the chat-requested insurer screen as no-argument lambdas, each bound
 * to the activity and to an action number chosen at construction. Action 0 goes back and action 1
 * opens the help center. Every other value logs an analytics event and then navigates to the
 * insurer dashboard. Every branch returns Unit so the object can stand in as a Kotlin function.
 */
package app.compose2;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch.AnalyticsTracker;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteChatRequestedActivity;
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity;
import br.com.dormerix.zonaazul.model.Vehicle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsurerChatRequestedActions implements Function0 {
    public final InsurerQuoteChatRequestedActivity activity;
    // Selects which action of the screen this instance performs.
    public final int action;

    public InsurerChatRequestedActions(InsurerQuoteChatRequestedActivity insurerQuoteChatRequestedActivity, int action) {
        this.action = action;
        this.activity = insurerQuoteChatRequestedActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String plate;
        int action = this.action;
        InsurerQuoteChatRequestedActivity insurerQuoteChatRequestedActivity = this.activity;
        switch (action) {
            case 0: {
                int requestCode = InsurerQuoteChatRequestedActivity.REQUEST_CODE;
                insurerQuoteChatRequestedActivity.onBackPressed();
                return Unit.INSTANCE;
            }
            case 1: {
                int requestCode = InsurerQuoteChatRequestedActivity.REQUEST_CODE;
                insurerQuoteChatRequestedActivity.openHelpCenter("INSURER", "INSURANCE");
                return Unit.INSTANCE;
            }
            default: {
                int requestCode = InsurerQuoteChatRequestedActivity.REQUEST_CODE;
                // The event carries the vehicle plate, or null when the activity has no vehicle,
                // and the journey version, or an empty string when that is null.
                Bundle bundle = new Bundle();
                Vehicle vehicle = insurerQuoteChatRequestedActivity.vehicle;
                String journeyVersion = "";
                if (vehicle != null) {
                    plate = vehicle.getRegistrationPlate();
                } else {
                    plate = null;
                }
                bundle.putString("registration_plate", plate);
                String activityJourneyVersion = insurerQuoteChatRequestedActivity.journeyVersion;
                if (activityJourneyVersion != null) {
                    journeyVersion = activityJourneyVersion;
                }
                bundle.putString("journey_version", journeyVersion);
                // The event is logged first, with the activity as context, before the dashboard is
                // launched.
                AnalyticsTracker.getInstance(insurerQuoteChatRequestedActivity).logEvent(bundle, "chat_offer_back");
                Intent intent = new Intent(insurerQuoteChatRequestedActivity, InsurerDashboardActivity.class);
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(67108864);
                insurerQuoteChatRequestedActivity.startActivity(intent);
                // The transition animation is requested after startActivity so it applies to this
                // launch.
                insurerQuoteChatRequestedActivity.animateForwardTransition();
                return Unit.INSTANCE;
            }
        }
    }
}
