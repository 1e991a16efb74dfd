/*
 * Supplies the callbacks of the quote result detail screen as no-argument lambdas, each bound to
 * the activity and to an action number set at construction. Action 0 accepts the quote by
 * returning a result and closing the screen, then logs a hire event. Action 1 posts a chat request
 * on the default event bus and logs a chat event. Action 2 goes back, and any other value opens
 * the help center. Each analytics bundle puts null for a missing quote, insurer, title or vehicle,
 * and an empty string for a missing journey version.
 */
package app.compose2;

import android.os.Bundle;

import app.dispatch.AnalyticsTracker;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteResultDetailActivity;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.form.InsuranceQuote;
import br.com.dormerix.zonaazul.model.form.InsurerQuoteChatBody;
import br.com.dormerix.zonaazul.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import app.api.callback.InsurerQuoteChatRequest;

public final class InsurerQuoteResultActions implements Function0 {
    public final InsurerQuoteResultDetailActivity activity;
    // Selects which action of the screen this instance performs.
    public final int action;

    public InsurerQuoteResultActions(InsurerQuoteResultDetailActivity insurerQuoteResultDetailActivity, int action) {
        this.action = action;
        this.activity = insurerQuoteResultDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int action = this.action;
        InsurerQuoteResultDetailActivity insurerQuoteResultDetailActivity = this.activity;
        String str = null;
        switch (action) {
            case 0: {
                int stabilityParameters = InsurerQuoteResultDetailActivity.STABILITY_PARAMETERS;
                // The result is set before finish so the caller receives it; the back transition
                // is requested right after finishing.
                insurerQuoteResultDetailActivity.setResult(-1, insurerQuoteResultDetailActivity.getIntent());
                insurerQuoteResultDetailActivity.finish();
                insurerQuoteResultDetailActivity.animateBackTransition();
                // Logging happens after finish, but the activity's fields are still readable here,
                // so the bundle is filled from the quote and vehicle of the closing screen.
                Bundle bundle = new Bundle();
                InsuranceQuote insuranceQuote = insurerQuoteResultDetailActivity.quote;
                String plate = null;
                // The company name stays null when there is no quote or the quote has no insurer.
                if (insuranceQuote != null) {
                    Insurer insuranceCompany = insuranceQuote.getInsuranceCompany();
                    if (insuranceCompany != null) {
                        str = insuranceCompany.getName();
                    } else {
                        str = null;
                    }
                }
                bundle.putString("insurance_company", str);
                Vehicle vehicle = insurerQuoteResultDetailActivity.vehicle;
                if (vehicle != null) {
                    plate = vehicle.getRegistrationPlate();
                }
                bundle.putString("registration_plate", plate);
                InsuranceQuote insuranceQuote2 = insurerQuoteResultDetailActivity.quote;
                String insuranceValue = null;
                if (insuranceQuote2 != null) {
                    // Tags are removed by matching each run from '<' to the next '>', so a title
                    // such as '<b>R$ 1.200</b>/ano' becomes 'R$ 1.200/ano'. A title with no tags
                    // is unchanged.
                    String title = insuranceQuote2.getTitle();
                    if (title != null) {
                        // Strip HTML tags from the quote title
                        insuranceValue = new Regex("<[^>]+>").replace(title, "");
                    } else {
                        insuranceValue = null;
                    }
                }
                bundle.putString("insurance_value", insuranceValue);
                String journeyVersion = insurerQuoteResultDetailActivity.journeyVersion;
                if (journeyVersion == null) {
                    journeyVersion = "";
                }
                bundle.putString("journey_version", journeyVersion);
                AnalyticsTracker.getInstance(insurerQuoteResultDetailActivity).logEvent(bundle, "quotation_start_hire");
                return Unit.INSTANCE;
            }
            case 1: {
                int stabilityParameters = InsurerQuoteResultDetailActivity.STABILITY_PARAMETERS;
                // Loading is ended first. The request is then built from the plate, which is null
                // without a vehicle, and an experiment id looked up as a remote string by key.
                insurerQuoteResultDetailActivity.onLoadingFinished();
                String plate = null;
                Vehicle chatVehicle = insurerQuoteResultDetailActivity.vehicle;
                // The request is kept in eventTag as well as posted, so the activity holds the
                // same object that subscribers receive.
                insurerQuoteResultDetailActivity.eventTag = new InsurerQuoteChatRequest(new InsurerQuoteChatBody(chatVehicle != null ? chatVehicle.getRegistrationPlate() : null), AppUtils.getRemoteString("insurance_chat_experiment_id"));
                org.greenrobot.eventbus.EventBus.getDefault().post(insurerQuoteResultDetailActivity.eventTag);
                Bundle bundle2 = new Bundle();
                Vehicle vehicle2 = insurerQuoteResultDetailActivity.vehicle;
                if (vehicle2 != null) {
                    plate = vehicle2.getRegistrationPlate();
                }
                bundle2.putString("registration_plate", plate);
                String journeyVersion = insurerQuoteResultDetailActivity.journeyVersion;
                if (journeyVersion == null) {
                    journeyVersion = "";
                }
                bundle2.putString("journey_version", journeyVersion);
                // The analytics bundle is built separately after posting, with the same plate and
                // journey version rules as action 0.
                AnalyticsTracker.getInstance(insurerQuoteResultDetailActivity).logEvent(bundle2, "open_whatsapp_chat");
                return Unit.INSTANCE;
            }
            case 2: {
                int stabilityParameters = InsurerQuoteResultDetailActivity.STABILITY_PARAMETERS;
                insurerQuoteResultDetailActivity.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int stabilityParameters = InsurerQuoteResultDetailActivity.STABILITY_PARAMETERS;
                // Uses the same help center arguments as the chat-requested screen.
                insurerQuoteResultDetailActivity.openHelpCenter("INSURER", "INSURANCE");
                return Unit.INSTANCE;
            }
        }
    }
}
