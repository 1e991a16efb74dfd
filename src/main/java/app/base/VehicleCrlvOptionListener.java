/*
 * Routes both ways of picking an option on VehicleCRLVActivity, item selection and option
 * selection, to the same selectOption call, so either list callback selects an option in the same
 * way.
 */
package app.base;

import android.view.View;

import adapters.FormInputListener;

import app.ui.widgets.ItemEventListener;

import br.com.dormerix.zonaazul.activity.VehicleCRLVActivity;
import br.com.dormerix.zonaazul.model.CRLVOption;

public final class VehicleCrlvOptionListener implements ItemEventListener, FormInputListener {
    public final VehicleCRLVActivity activity;

    public VehicleCrlvOptionListener(VehicleCRLVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(View view, br.com.dormerix.zonaazul.model.Comparable comparable) {
        CRLVOption option = (CRLVOption) comparable;

        int i = VehicleCRLVActivity.DEFAULT_FLAG;
        VehicleCRLVActivity activity = this.activity;
        activity.selectOption(option);
    }

    @Override
    public final void onOptionSelected(View view, Object obj, int index) {
        // obj is cast to CRLVOption, so the adapter must deliver CRLVOption items. The index is
        // not needed because the option itself is passed.
        CRLVOption option = (CRLVOption) obj;

        int i = VehicleCRLVActivity.DEFAULT_FLAG;
        VehicleCRLVActivity activity = this.activity;
        activity.selectOption(option);
    }
}
