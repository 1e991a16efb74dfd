/*
 * Unlike the static bindings, this one holds a Fueling and fills the gas station, fuel type and
 * value buttons from it on the binding's rebind pass. setFueling stores the record and calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings then clears
 * the flag and writes the button texts, falling back to fixed Portuguese labels where a part is
 * missing. The app bar's views and the receipt row are grouped into ToolbarLayout and
 * ReceiptLayout, each built once in the constructor from consecutive slots.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import br.com.dormerix.zonaazul.model.Fueling;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_fuel_control_detail: the app bar (toolbarLayout: toolbar, back, title, delete),
 * the map, the buttons that edit the gas station, fuel type, value and odometer, the receipt row
 * (receiptLayout: the row and its share button) and the loader; variable fueling fills the buttons.
 */
public final class FuelControlDetailBinding extends ViewDataBinding {
    /**
     * Slot 1 is the app bar itself, slots 2 to 5 feed ToolbarLayout, and slots 11 to 12 feed
     * ReceiptLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.back_button, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.delete_button, 5);
        viewIds.put(R.id.gas_station_button, 6);
        viewIds.put(R.id.fuel_type_button, 7);
        viewIds.put(R.id.value_button, 8);
        viewIds.put(R.id.odometer_button, 9);
        viewIds.put(R.id.bottom_container, 10);
        viewIds.put(R.id.receipt_layout, 11);
        viewIds.put(R.id.share_button, 12);
        viewIds.put(R.id.loading_view, 13);
    }

    /** The app bar's own views. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;
        public final ImageView backButton;
        public final TextView titleView;
        public final ImageView deleteButton;

        /**
         * Package-private, so only this binding builds one, from slots 2 to 5 in that order.
         */
        ToolbarLayout(Toolbar toolbar, ImageView backButton, TextView titleView, ImageView deleteButton) {
            this.toolbar = toolbar;
            this.backButton = backButton;
            this.titleView = titleView;
            this.deleteButton = deleteButton;
        }
    }

    /** The receipt row and its share button. */
    public static final class ReceiptLayout {
        public final LinearLayout root;
        public final ImageView shareButton;

        /**
         * root is the receipt row itself (slot 11), not the binding's root view.
         */
        ReceiptLayout(LinearLayout root, ImageView shareButton) {
            this.root = root;
            this.shareButton = shareButton;
        }
    }

    public final AppBarLayout appBar;
    public final ToolbarLayout toolbarLayout;
    public final Button gasStationButton;
    public final Button fuelTypeButton;
    public final Button valueButton;
    public final Button odometerButton;
    public final LinearLayout bottomContainer;
    public final ReceiptLayout receiptLayout;
    public final LoadingView loadingView;
    public Fueling mFueling;
    private boolean dirty = true;

    public FuelControlDetailBinding(DataBindingComponent component, View root) {
        // 14 is the length of the array mapBindings fills, one above the highest slot, 13.
        this(component, root, mapBindings(component, root, 14, null, viewIds));
    }

    private FuelControlDetailBinding(DataBindingComponent component, View root, Object[] views) {
        // The Object cast selects ViewDataBinding's constructor with a local field count of 0, so
        // no observable fields are tracked and onFieldChange returns false.
        super((Object) component, root, 0);
        this.appBar = (AppBarLayout) views[1];
        this.toolbarLayout = new ToolbarLayout((Toolbar) views[2], (ImageView) views[3], (TextView) views[4], (ImageView) views[5]);
        this.gasStationButton = (Button) views[6];
        this.fuelTypeButton = (Button) views[7];
        this.valueButton = (Button) views[8];
        this.odometerButton = (Button) views[9];
        this.bottomContainer = (LinearLayout) views[10];
        this.receiptLayout = new ReceiptLayout((LinearLayout) views[11], (ImageView) views[12]);
        this.loadingView = (LoadingView) views[13];
        setRootTag(root);
        // The first rebind shows the fallback labels until a fueling is set.
        invalidateAll();
    }

    /**
     * Same as calling the public constructor.
     */
    public static FuelControlDetailBinding bind(DataBindingComponent component, View root) {
        return new FuelControlDetailBinding(component, root);
    }

    public Fueling getFueling() {
        return mFueling;
    }

    public void setFueling(Fueling value) {
        mFueling = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted; the fueling is set only through setFueling.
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
            // Cleared before the fields are read, so a setFueling during the pass marks the
            // binding dirty again and gets another rebind.
            dirty = false;
        }
        // Read once into a local so all three buttons are filled from the same reference.
        Fueling fueling = mFueling;
        // Each button falls back on its own. For a fueling whose gas station is null but whose
        // value is set, the station button reads "Posto" while the value button shows the
        // formatted amount.
        gasStationButton.setText(fueling != null && fueling.getGasStation() != null ? fueling.getGasStation().getName() : "Posto");
        fuelTypeButton.setText(fueling != null && fueling.getFuelType() != null ? fueling.getFuelType() : "Combustível");
        // The amount goes through DateUtils.formatCurrency with false as its second argument; a
        // null value shows "Valor".
        valueButton.setText(fueling != null && fueling.getValue() != null ? DateUtils.formatCurrency(fueling.getValue(), false) : "Valor");
    }
}
