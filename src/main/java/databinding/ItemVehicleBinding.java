/*
 * Binds one vehicle row from two variables passed through setVariable. Setting either variable
 * marks the binding dirty and asks for a rebind. executeBindings then writes the plate, the brand
 * and model line and the edit button's visibility from whatever both fields hold.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

/**
 * A row of the vehicle list (item_vehicle): the vehicle (variable 252) shows its plate and its
 * brand and model; the mode (variable 36, "EDIT" in the list) shows the edit button.
 */
public final class ItemVehicleBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.plate_text, 1);
        viewIds.put(R.id.model_text, 2);
        viewIds.put(R.id.action_button, 3);
    }

    public final TextView plateText;
    public final TextView modelText;
    public final View actionButton;
    public Vehicle mVehicle;
    public String mMode;
    private boolean dirty = true;

    public ItemVehicleBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private ItemVehicleBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.plateText = (TextView) views[1];
        this.modelText = (TextView) views[2];
        this.actionButton = (View) views[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type for its id throws ClassCastException at the cast. Any other id
        // returns false and triggers no rebind.
        if (variableId == 252) {
            mVehicle = (Vehicle) variable;
        } else if (variableId == 36) {
            mMode = (String) variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        Vehicle vehicle = mVehicle;
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        String brand = vehicle != null ? vehicle.getBrand() : null;
        String model = vehicle != null ? vehicle.getModel() : null;
        // The two parts are joined with one space only when both are present: "Fiat" and "Uno"
        // give "Fiat Uno". A null brand gives just the model, a null model gives just the brand,
        // and both null clear the text.
        modelText.setText(brand == null ? model : model == null ? brand : brand + " " + model);
        // Comparing from the literal side makes a null mode count as not editing, so the button is
        // GONE and takes no room.
        actionButton.setVisibility("EDIT".equals(mMode) ? View.VISIBLE : View.GONE);
    }
}
