/*
 * Looks up the requirement screen's views by id when the binding is built and shows the chosen
 * vehicle's plate. setVehicle stores the vehicle, marks the binding dirty and requests a rebind;
 * executeBindings then clears the flag and writes the plate. The flag is not guarded by a lock,
 * and the constructor requests no rebind, so the plate is written only after setVehicle or
 * invalidateAll asks for one or when pending bindings are executed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

/**
 * Views of activity_profile_data_requirement: the app bar, the card's title and what it asks for,
 * the chosen vehicle's plate with its change button and the continue button; variable vehicle
 * shows the plate.
 */
public final class ProfileDataRequirementBinding extends ViewDataBinding {
    public final AppBarActionsBinding toolbarView;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView vehiclePlate;
    public final Button changeVehicleButton;
    public final Button continueButton;
    private Vehicle vehicle;
    private boolean dirty = true;

    public ProfileDataRequirementBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The app bar is an included layout, wrapped by AppBarActionsBinding.bind over the view at
        // toolbar_view.
        this.toolbarView = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_view));
        this.titleText = root.findViewById(R.id.title_text);
        this.messageText = root.findViewById(R.id.message_text);
        this.vehiclePlate = root.findViewById(R.id.vehicle_plate);
        this.changeVehicleButton = root.findViewById(R.id.change_vehicle_button);
        this.continueButton = root.findViewById(R.id.continue_button);
        setRootTag(root);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null vehicle clears the plate.
        vehiclePlate.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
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
    public boolean setVariable(int variableId, Object value) {
        // The vehicle comes only through setVehicle.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
