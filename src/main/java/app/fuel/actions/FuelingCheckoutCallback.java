/*
 * Puts four FuelingCheckoutActivity actions behind one Function0, chosen by kind: 0 builds a view
 * model factory, 1 forwards a back press to the dispatcher, 2 opens the fueling section and then
 * notifies navigation, and any other value starts a fuel purchase. The purchase reads the checkout
 * UI state when the lambda fires, so it uses whichever session is loaded at that moment.
 */
package app.fuel.actions;

import androidx.activity.OnBackPressedDispatcher;

import app.callbacks.ActivityViewModelFactory;
import app.session.FuelingUiState;

import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity;
import br.com.dormerix.zonaazul.model.FuelSession;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuelingCheckoutCallback implements Function0 {
    // selects which action invoke() runs
    public final int kind;
    public final FuelingCheckoutActivity activity;

    public FuelingCheckoutCallback(FuelingCheckoutActivity fuelingCheckoutActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingCheckoutActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        FuelingCheckoutActivity fuelingCheckoutActivity = this.activity;
        switch (kind) {
            case 0: {
                int stable = FuelingCheckoutActivity.stable;
                return new ActivityViewModelFactory(fuelingCheckoutActivity, 12);
            }
            case 1: {
                int stable = FuelingCheckoutActivity.stable;
                OnBackPressedDispatcher onBackPressedDispatcher = fuelingCheckoutActivity.getOnBackPressedDispatcher();
                onBackPressedDispatcher.onBackPressed();
                return Unit.INSTANCE;
            }
            case 2: {
                int stable = FuelingCheckoutActivity.stable;
                fuelingCheckoutActivity.openSection("FUELING", null);
                fuelingCheckoutActivity.onNavigated();
                return Unit.INSTANCE;
            }
            default: {
                int stable = FuelingCheckoutActivity.stable;
                // The session can be null when the UI state holds none. Every session-derived
                // field below then falls back to null.
                FuelSession fuelSession = ((FuelingUiState) fuelingCheckoutActivity.getCheckoutViewModel().getUiState().getValue()).fuelSession;
                ProductBuyRequest productBuyRequest = new ProductBuyRequest();
                productBuyRequest.setPaymentMethod(fuelSession != null ? fuelSession.getPreferredPaymentMethod() : null);
                PaymentMethod preferredPaymentMethod;
                // The message comes from the preferred payment method, so it is null when either
                // the session or its preferred method is null.
                productBuyRequest.setMessage((fuelSession == null || (preferredPaymentMethod = fuelSession.getPreferredPaymentMethod()) == null) ? null : preferredPaymentMethod.getMessage());
                productBuyRequest.setUnits(fuelSession != null ? fuelSession.getUnits() : null);
                // The payment type is set unconditionally, so a request built without a session is
                // still marked as a fuel payment.
                productBuyRequest.setPaymentType("FUEL");
                productBuyRequest.setMarketPlaceValue(fuelSession != null ? fuelSession.getTotal() : null);
                productBuyRequest.setMarketPlaceId(fuelSession != null ? fuelSession.getId() : null);
                fuelingCheckoutActivity.startPurchase(productBuyRequest, 235);
                return Unit.INSTANCE;
            }
        }
    }
}
