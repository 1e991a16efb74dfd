package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_fuel_type (FuelTypeSheet): the dim block, the sheet, the dialog with the list of fuel types, its button and the loading overlay.
 */
public final class FuelTypeBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.block, 1);
        viewIds.put(R.id.bottom_sheet, 2);
        viewIds.put(R.id.dialog, 3);
        viewIds.put(R.id.rv_items, 4);
        viewIds.put(R.id.button, 5);
        viewIds.put(R.id.loading, 6);
    }

    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final RecyclerView rvItems;
    public final Button button;
    public final LoadingView loading;

    public FuelTypeBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private FuelTypeBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.block = (View) views[1];
        this.bottomSheet = (View) views[2];
        this.dialog = (View) views[3];
        this.rvItems = (RecyclerView) views[4];
        this.button = (Button) views[5];
        this.loading = (LoadingView) views[6];
        setRootTag(root);
    }

    /** The list shows only while there are fuel types to pick. */
    public void setHasItems(boolean hasItems) {
        rvItems.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}
