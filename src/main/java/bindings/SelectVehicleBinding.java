/*
 * Holds the four views of a vehicle-picking sheet, taken from the array mapViews builds with the
 * viewIds table.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_select_vehicle: the sheet (layout, with its BottomSheetBehavior), its
 * content, the close button and the list of the user's vehicles.
 */
public final class SelectVehicleBinding extends StaticBinding {
    /**
     * Each view id's number is its slot in the mapped array; slot 0 is never read here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.layout, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.button_close, 3);
        viewIds.put(R.id.vehicle_recycler_view, 4);
    }

    public final LinearLayout layout;
    public final LinearLayout content;
    public final ImageView buttonClose;
    public final RecyclerView vehicleRecyclerView;

    public SelectVehicleBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Casts each slot to its view type. A layout whose view under that id has another type fails
     * here with ClassCastException.
     */
    private SelectVehicleBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.layout = (LinearLayout) views[1];
        this.content = (LinearLayout) views[2];
        this.buttonClose = (ImageView) views[3];
        this.vehicleRecyclerView = (RecyclerView) views[4];
        setRootTag(root);
    }
}
