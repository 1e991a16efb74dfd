/*
 * Binds one VehicleTaxes to a row whose layout varies. The caller passes the variable id that
 * layout uses, and setVariable accepts only that id. executeBindings writes the title, formatted
 * total, description, plate and reference date, and clears each view when the tax or that value is
 * null. A dirty flag reports pending work between invalidateAll and the next binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;

/**
 * A tax row bound from a VehicleTaxes under its layout's variable: item_ipva_of_vehicle and header_ipva
 * (120), item_payment_summary (245). The tax's title, amount and description; the IPVA header also shows
 * the vehicle's plate and the reference date (the views a layout lacks stay null).
 */
public final class TaxRowBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
        viewIds.put(R.id.amount_text, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.plate_text, 4);
        viewIds.put(R.id.date_text, 5);
    }

    public final TextView titleView;
    public final TextView amountText;
    public final TextView descriptionText;
    public final TextView plateText;
    public final TextView dateText;
    /**
     * Fixed per instance by the constructor, so one class serves layouts that number the variable
     * differently.
     */
    public final int variableId;
    public VehicleTaxes item;
    /**
     * Starts true, so a fresh row reports pending bindings until its first pass.
     */
    private boolean dirty = true;

    public TaxRowBinding(DataBindingComponent component, View root, int variableId) {
        // Six slots: slot 0 for the root and slots 1 to 5 for the ids in viewIds.
        this(component, root, variableId, mapBindings(component, root, 6, null, viewIds));
    }

    private TaxRowBinding(DataBindingComponent component, View root, int variableId, Object[] views) {
        super((Object) component, root, 0);
        this.variableId = variableId;
        this.titleView = (TextView) views[1];
        this.amountText = (TextView) views[2];
        this.descriptionText = (TextView) views[3];
        this.plateText = (TextView) views[4];
        this.dateText = (TextView) views[5];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false and leaves the item unchanged; a value of another
        // type fails the cast with a ClassCastException.
        if (variableId != this.variableId) return false;
        item = (VehicleTaxes) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so an invalidateAll that arrives during the pass marks the row dirty
        // again.
        dirty = false;
        VehicleTaxes tax = item;
        if (titleView != null) titleView.setText(tax != null ? tax.getTitle() : null);
        // The amount view is not null-checked, so each layout bound here needs amount_text.
        amountText.setText(tax != null && tax.getTotal() != null ? DateUtils.formatCurrency(tax.getTotal(), false) : null);
        if (descriptionText != null) descriptionText.setText(tax != null ? tax.getDescription() : null);
        if (plateText != null) {
            plateText.setText(tax != null && tax.getVehicle() != null ? tax.getVehicle().getRegistrationPlate() : null);
        }
        if (dateText != null) {
            dateText.setText(tax != null && tax.getTaxRequestDate() != null ? tax.getTaxRequestDate().getText() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
