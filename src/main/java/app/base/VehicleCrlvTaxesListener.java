/*
 * Listener for the taxes list on VehicleCRLVCheckoutActivity. Selecting a taxes row that has
 * debits toggles the activity's debitsExpanded flag and the matching adapter section. A bound
 * learn-more button opens the CRLV learn-more page.
 */
package app.base;

import android.view.View;

import adapters.ActivationBalanceHeaderItem;
import adapters.ActivationSectionAdapter;
import adapters.FormInputListener;
import adapters.LifecycleListener;

import br.com.dormerix.zonaazul.activity.VehicleCRLVCheckoutActivity;
import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.jalravo.R;

public final class VehicleCrlvTaxesListener implements FormInputListener, LifecycleListener {
    public final VehicleCRLVCheckoutActivity activity;

    public VehicleCrlvTaxesListener(VehicleCRLVCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(View view, Object obj, int position) {
        VehicleTaxes taxes = (VehicleTaxes) obj;

        int i = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;
        // Rows with null taxes or no debits are ignored. XOR with true flips debitsExpanded, so
        // false becomes true, before the section at that position is toggled when an adapter
        // exists.
        if ((taxes != null ? taxes.getDebits() : null) != null) {
            VehicleCRLVCheckoutActivity activity = this.activity;
            activity.debitsExpanded ^= true;

            ActivationSectionAdapter adapter = activity.taxesAdapter;
            if (adapter != null) {
                adapter.toggleSection(position);
            }
        }
    }

    @Override
    public final void onLearnMoreBound(View view, ActivationBalanceHeaderItem header, int index) {
        int i = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;

        // Only a non-null view whose id is learn_more_button reacts; the header and index are not
        // consulted.
        if (view != null) {
            if (view.getId() == R.id.learn_more_button) {
                VehicleCRLVCheckoutActivity activity = this.activity;
                activity.openLearnMore("CRLV", null);
            }
        }
    }
}
