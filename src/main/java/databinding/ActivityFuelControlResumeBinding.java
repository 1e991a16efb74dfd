/*
 * Binds the fuel-control summary screen: views come through viewIds, the app bar through a nested
 * AppBarActionsBinding, and the gas-station line reflects whether a station or a brand has been
 * chosen. setGasStation and setGasStationBrand store the value and call invalidateAll; setVariable
 * reaches them through ids 313 and 314. invalidateAll marks the binding dirty under the lock and
 * asks for a rebind. executeBindings clears the flag and picks one of two fixed texts. The
 * constructor ends with invalidateAll, so the text is written once before any setter runs.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.model.GasStationBrand;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_fuel_control_resume: the app bar, the answers given (pills), the gas station chosen (variables gasStation, gasStationBrand) with the button that changes it, and the submit button. */
public final class ActivityFuelControlResumeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.recycler_view, 2);
        viewIds.put(R.id.gas_station_text, 3);
        viewIds.put(R.id.gas_station_button, 4);
        viewIds.put(R.id.submit, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final AppBarActionsBinding navigationBar;
    public final RecyclerView recyclerView;
    public final TextView gasStationText;
    public final Button gasStationButton;
    public final Button submit;
    public final LoadingView loading;
    /**
     * Both values matter here only for being null or not; executeBindings reads nothing out of
     * them.
     */
    public BusinessCard mGasStation;
    public GasStationBrand mGasStationBrand;
    private boolean dirty = true;

    public ActivityFuelControlResumeBinding(DataBindingComponent component, View root) {
        // The array has seven slots: 1 to 6 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private ActivityFuelControlResumeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.recyclerView = (RecyclerView) views[2];
        this.gasStationText = (TextView) views[3];
        this.gasStationButton = (Button) views[4];
        this.submit = (Button) views[5];
        this.loading = (LoadingView) views[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityFuelControlResumeBinding bind(DataBindingComponent component, View root) {
        return new ActivityFuelControlResumeBinding(component, root);
    }

    public void setGasStation(BusinessCard value) {
        mGasStation = value;
        invalidateAll();
    }

    public void setGasStationBrand(GasStationBrand value) {
        mGasStationBrand = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a BusinessCard makes the cast throw ClassCastException. A null value
        // passes and clears the station.
        if (variableId == 313) {
            setGasStation((BusinessCard) variable);
            return true;
        }
        // The same rule holds here: a wrong type throws, and null clears the brand.
        if (variableId == 314) {
            setGasStationBrand((GasStationBrand) variable);
            return true;
        }
        // Any other id is reported as not handled through the false return.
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
        // The flag is cleared under the same lock that invalidateAll and hasPendingBindings use.
        synchronized (this) {
            dirty = false;
        }
        // Either value is enough. With only the brand set, or only the station, the text is "Posto
        // escolhido"; only when both are null is it "Nenhum posto escolhido".
        gasStationText.setText(mGasStationBrand == null && mGasStation == null ? "Nenhum posto escolhido" : "Posto escolhido");
    }
}
