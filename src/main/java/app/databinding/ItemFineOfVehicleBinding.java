/*
 * Binds a fine row on top of ItemRowBinding. The TaxDebitInfo arrives under variable 224 as the
 * row's item, and its label shows the reference code with the order's total. The expanded and
 * selectable flags are set from outside, and each setter requests a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.TaxDebitInfo;
import br.com.dormerix.zonaazul.utils.DateUtils;


/** Views of item_fine_of_vehicle: a fine of VehicleFinesActivity: its debit, and whether the row is expanded and selectable (variable 224). */
public final class ItemFineOfVehicleBinding extends ItemRowBinding {
    public ItemFineOfVehicleBinding(DataBindingComponent component, View root) {
        super(component, root, 224);
    }

    public boolean expanded;
    public boolean selectable;

    public TaxDebitInfo getDebitInfo() {
        return (TaxDebitInfo) item;
    }

    public void setDebitInfo(Object debitInfo) {
        setVariable(224, debitInfo);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestRebind();
    }

    /** The fine's reference code and the amount of its order. */
    @Override
    protected CharSequence labelOf(Object item) {
        // Items of any other class fall back to the shared label rules of ItemRowBinding.
        if (!(item instanceof TaxDebitInfo)) return super.labelOf(item);
        TaxDebitInfo fine = (TaxDebitInfo) item;
        Float total = fine.getOrder() != null ? fine.getOrder().getTotal() : null;
        String code = fine.getReferenceCode() != null ? fine.getReferenceCode() : "";
        // With no order or no total, only the code shows; a missing code counts as empty.
        return total == null ? code : code + "  " + DateUtils.formatCurrency(total, false);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Disabling the root makes a row that cannot be selected show and act as disabled.
        getRoot().setEnabled(selectable);
        requestRebind();
    }
}
