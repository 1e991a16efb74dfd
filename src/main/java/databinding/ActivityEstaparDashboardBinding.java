/*
 * Holds references to the dashboard screen's views, found once through viewIds, and shows the
 * chosen vehicle's plate. setVehicle stores the vehicle, marks the binding dirty and asks the
 * library for a rebind. The library later calls executeBindings, which clears the flag and writes
 * the plate. backgroundUrl is only stored and read back, and no binding step uses it. The binding
 * starts dirty, so the first executeBindings writes the plate (empty when no vehicle is set) even
 * if setVehicle was never called.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_estapar_dashboard: the header, the content (the vehicle's plate, a tap on which
 * asks for help, and the menu list), the loading view and the vehicle sheet; variable vehicle shows
 * the plate, backgroundUrl is the header's background image of the screen density.
 */
public final class ActivityEstaparDashboardBinding extends ViewDataBinding {
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. The private
     * constructor's casts read the same slot numbers, so a number changed here must change there
     * too.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.estapar_header, 1);
        viewIds.put(R.id.estapar_content, 2);
        viewIds.put(R.id.estapar_vehicle_container, 3);
        viewIds.put(R.id.estapar_vehicle_plate, 4);
        viewIds.put(R.id.estapar_menu_list, 5);
        viewIds.put(R.id.estapar_loading, 6);
        viewIds.put(R.id.select_component, 7);
    }

    public final CustomAppBarHelp header;
    public final View contentView;
    public final View vehicleContainer;
    public final TextView vehiclePlate;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;
    public final SelectVehicleBottomSheet selectComponent;
    private Vehicle vehicle;
    private boolean dirty = true;
    private String backgroundUrl;

    /** The binding of an inflated layout (AppDataBinderMapper finds it by name). */
    public static ActivityEstaparDashboardBinding bind(DataBindingComponent component, View root) {
        return new ActivityEstaparDashboardBinding(component, root);
    }

    public ActivityEstaparDashboardBinding(DataBindingComponent component, View root) {
        // The array has eight slots: indices 1 to 7 are filled from viewIds, and slot 0 is never
        // read by this class.
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private ActivityEstaparDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super((Object) component, root, 0);
        this.header = (CustomAppBarHelp) views[1];
        this.contentView = (View) views[2];
        this.vehicleContainer = (View) views[3];
        this.vehiclePlate = (TextView) views[4];
        this.recyclerView = (RecyclerView) views[5];
        this.loadingView = (LoadingView) views[6];
        this.selectComponent = (SelectVehicleBottomSheet) views[7];
        setRootTag(root);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        // The flag is set before requestRebind, so hasPendingBindings reports true until
        // executeBindings runs.
        dirty = true;
        requestRebind();
    }

    public void setBackgroundUrl(String backgroundUrl) {
        // Unlike setVehicle, this neither marks the binding dirty nor requests a rebind.
        this.backgroundUrl = backgroundUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // With no vehicle the text is set to null, which a TextView shows as empty.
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
        // No variable id is accepted; the vehicle reaches the binding only through setVehicle.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
