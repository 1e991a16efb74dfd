/*
 * Maps the upload gallery's views through viewIds slots 1 to 4 like the other StaticBinding
 * screens. It also keeps the current vehicle and writes its plate straight to the plate view when
 * one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_upload_gallery: the app bar, the vehicle's plate, the list of picture slots and the loading view. */
public final class UploadGalleryBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loading, 4);
    }

    public final CustomAppBarHelp appBar;
    public final TextView plateText;
    public final RecyclerView recyclerView;
    public final LoadingView loading;

    public UploadGalleryBinding(DataBindingComponent component, View root) {
        // mapViews returns five slots here: the highest slot, 4, plus one.
        this(component, root, mapViews(component, root, viewIds));
    }

    private UploadGalleryBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        this.plateText = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.loading = (LoadingView) views[4];
        setRootTag(root);
    }

    /**
     * Held only by this binding; the empty binding pass never reads it, so the plate changes only
     * through setVehicle.
     */
    private Vehicle vehicle;

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        // A null vehicle clears the text, and so does a vehicle with no plate.
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
    }
}
