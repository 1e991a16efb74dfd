/*
 * Binds the vehicle block's plate and model text from one Vehicle, and exposes the change button.
 * After mapBindings fills slots 1 to 3, callers set the vehicle through setVehicle or through
 * setVariable with id 252. Either path stores the vehicle and calls invalidateAll, so the text is
 * written later in executeBindings rather than at once. The dirty flag, guarded by the binding's
 * lock, records whether that write is still pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

/** The vehicle block of the taxes dashboard (vehicle_section): the vehicle (variable vehicle: plate, brand and model) and the button that changes it. */
public final class VehicleSectionBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.plate_text, 1);
        viewIds.put(R.id.model_text, 2);
        viewIds.put(R.id.select_button, 3);
    }

    public final TextView plateText;
    public final TextView modelText;
    public final Button selectButton;
    /**
     * This field is public, but writing it directly does not schedule a rebind; setVehicle does.
     */
    public Vehicle mVehicle;
    private boolean dirty = true;

    public VehicleSectionBinding(DataBindingComponent component, View root) {
        // Size 4 holds slots 0 to 3; slot 0 is unused.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private VehicleSectionBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.plateText = (TextView) views[1];
        this.modelText = (TextView) views[2];
        this.selectButton = (Button) views[3];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included vehicle_section layout: its views found under the include's root. */
    public static VehicleSectionBinding bind(DataBindingComponent component, View root) {
        return new VehicleSectionBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 252 is the only variable this binding accepts; any other id returns false and leaves
        // the vehicle unchanged.
        if (variableId == 252) {
            setVehicle((Vehicle) variable);
            return true;
        }
        return false;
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
        // The flag is cleared before mVehicle is read, so a setVehicle that lands during this pass
        // sets it again and triggers another rebind.
        synchronized (this) {
            dirty = false;
        }
        Vehicle vehicle = mVehicle;
        // A null vehicle leaves both text views empty.
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        String brand = vehicle != null ? vehicle.getBrand() : null;
        String model = vehicle != null ? vehicle.getModel() : null;
        // For example, brand "Fiat" and model "Uno" give "Fiat Uno"; a null brand shows just
        // "Uno"; a null model shows just "Fiat"; if both are null, the text is empty.
        modelText.setText(brand == null ? model : model == null ? brand : brand + " " + model);
    }
}
