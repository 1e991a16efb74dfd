/*
 * Shows one chosen vehicle on the fine appeal vehicle screen and allows moving on only when there
 * is one. setVehicle stores the vehicle and schedules a rebind. executeBindings reads it once into
 * a local, fills the plate and a combined brand-and-model line, and enables the next button only
 * when a vehicle is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

/** Views of activity_fine_appeal_vehicle: the app bar, the chosen vehicle (variable vehicle: plate, brand and model), the button that opens the vehicle list and the next button. */
public final class FineAppealBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.model_text, 3);
        viewIds.put(R.id.select_button, 4);
        viewIds.put(R.id.next_button, 5);
    }

    public final AppBarActionsBinding toolbarView;
    public final TextView plateText;
    public final TextView modelText;
    public final Button selectButton;
    public final Button nextButton;
    public Vehicle mVehicle;
    private boolean dirty = true;

    public FineAppealBinding(DataBindingComponent component, View root) {
        // Six slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private FineAppealBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[1]);
        this.plateText = (TextView) views[2];
        this.modelText = (TextView) views[3];
        this.selectButton = (Button) views[4];
        this.nextButton = (Button) views[5];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_fine_appeal_vehicle layout: its views found under the include's root. */
    public static FineAppealBinding bind(DataBindingComponent component, View root) {
        return new FineAppealBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 252 is the id this binding accepts for the vehicle. Any other id returns false, so the
        // caller knows it was not handled.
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
        synchronized (this) {
            dirty = false;
        }
        // Copied to a local so every line below reads the same vehicle, even if setVehicle runs in
        // the meantime.
        Vehicle vehicle = mVehicle;
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        String brand = vehicle != null ? vehicle.getBrand() : null;
        String model = vehicle != null ? vehicle.getModel() : null;
        // Joins only the parts that are present: brand "A" and model "B" give "A B", a null brand
        // gives just the model, a null model gives just the brand, and both null clear the text.
        modelText.setText(brand == null ? model : model == null ? brand : brand + " " + model);
        // With no vehicle chosen, the user cannot advance.
        nextButton.setEnabled(vehicle != null);
    }
}
