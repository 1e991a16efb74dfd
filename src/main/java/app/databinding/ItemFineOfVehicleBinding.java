package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.TaxDebitInfo;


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

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        getRoot().setEnabled(selectable);
        requestRebind();
    }
}
