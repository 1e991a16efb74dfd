/*
 * Binds the ticket scanning screen: seven view slots from viewIds, the included app bar, and two
 * values, the vehicle and an error message. setVehicle and setErrorMessage store their value, set
 * the dirty flag and request a rebind. executeBindings then writes the plate and the error text,
 * and shows the error only while one is set. The flag starts true, so hasPendingBindings reports
 * work even before any setter runs.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

/**
 * Views of activity_estapar_pay_scan_ticket: the app bar, the camera preview that reads the
 * ticket's barcode, the bottom bar (the vehicle's plate and its change button, the error message,
 * "type the code") and the vehicle sheet; variables vehicle and errorMessage fill the bottom bar.
 */
public final class ScanTicketBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.scan_preview, 1);
        viewIds.put(R.id.scan_bottom_container, 2);
        viewIds.put(R.id.scan_vehicle_plate, 3);
        viewIds.put(R.id.scan_action_button, 4);
        viewIds.put(R.id.scan_error_text, 5);
        viewIds.put(R.id.scan_type_code_button, 6);
        viewIds.put(R.id.select_component, 7);
    }

    public final AppBarActionsBinding toolbarView;
    public final PreviewView preview;
    public final View bottomContainer;
    public final TextView vehiclePlate;
    public final Button actionButton;
    public final TextView errorText;
    public final Button typeCodeButton;
    public final SelectVehicleBottomSheet selectComponent;
    private Vehicle vehicle;
    private boolean dirty = true;
    private String errorMessage;

    /** The binding of an inflated layout (AppDataBinderMapper finds it by name). */
    public static ScanTicketBinding bind(DataBindingComponent component, View root) {
        return new ScanTicketBinding(component, root);
    }

    public ScanTicketBinding(DataBindingComponent component, View root) {
        // 8 is the array size, one past 7, the highest slot in viewIds.
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private ScanTicketBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar is absent from viewIds, so it is found by its toolbar_view id and bound as
        // its own included binding.
        this.toolbarView = AppBarActionsBinding.bind(component, root.findViewById(R.id.toolbar_view));
        this.preview = (PreviewView) views[1];
        this.bottomContainer = (View) views[2];
        this.vehiclePlate = (TextView) views[3];
        this.actionButton = (Button) views[4];
        this.errorText = (TextView) views[5];
        this.typeCodeButton = (Button) views[6];
        this.selectComponent = (SelectVehicleBottomSheet) views[7];
        setRootTag(root);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        dirty = true;
        requestRebind();
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared without being checked first, so every call rewrites both views
        // whether or not anything changed.
        dirty = false;
        // A null vehicle clears the plate text.
        vehiclePlate.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        errorText.setText(errorMessage);
        // The error text shows only while errorMessage is non-null. An empty string still shows
        // it.
        errorText.setVisibility(errorMessage != null ? View.VISIBLE : View.GONE);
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
        // Returns false for every id, so the two typed setters are the only way to pass values in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
