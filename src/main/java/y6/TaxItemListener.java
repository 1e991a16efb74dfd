package y6;

import android.view.View;

import adapters.ActivationBalanceHeaderItem;
import adapters.FormInputListener;
import adapters.LifecycleListener;
import br.com.dormerix.zonaazul.model.VehicleTaxes;

/**
 * Taps on the IPVA list: an installment, when the checkout offers a single choice, becomes the one
 * paid (the total and the pay button follow it); the disclaimer footer opens the IPVA help.
 */
public final class TaxItemListener implements FormInputListener, LifecycleListener {
    private final BaseCheckoutActivity activity;

    public TaxItemListener(BaseCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        if (activity.checkout == null || !activity.checkout.getSingleChoice() || !(item instanceof VehicleTaxes)) return;
        activity.selectedTax = (VehicleTaxes) item;
        activity.selectedIndex = position;
        activity.updateTaxes(false);
    }

    @Override
    public void onFooterClick(View view, ActivationBalanceHeaderItem item, int position) {
        activity.openHelpCenter("IPVA", null);
    }
}
