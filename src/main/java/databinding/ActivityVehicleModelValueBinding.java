/*
 * Binds the vehicle model value screen. It holds final references to its views and three
 * variables: brand model, year and fuel type. Each setter stores its value, marks the single dirty
 * flag and schedules a rebind. executeBindings then formats the model and year and writes all
 * three texts together. The views come from ViewDataBinding.mapBindings using viewIds, and the
 * included app bar gets its own AppBarActionsBinding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_vehicle_model_value: the app bar, the model (variable brandModel) with its year and fuel, the price tabs and pages and the loading view. */
public final class ActivityVehicleModelValueBinding extends ViewDataBinding {
    /**
     * Index per view id, read back by the casts in the private constructor (1 to 7).
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.brand_model_text, 2);
        viewIds.put(R.id.year_text, 3);
        viewIds.put(R.id.fuel_type_text, 4);
        viewIds.put(R.id.tab_layout, 5);
        viewIds.put(R.id.view_pager, 6);
        viewIds.put(R.id.loading_view, 7);
    }

    public final AppBarActionsBinding navigationBar;
    public final TextView brandModelText;
    public final TextView yearText;
    public final TextView fuelTypeText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final LoadingView loadingView;
    /**
     * Read by executeBindings. mYear is a boxed Integer, so it can be null, and null is treated
     * like a non-positive year.
     */
    public VehicleBrandModel mBrandModel;
    public Integer mYear;
    public String mFuelType;
    private boolean dirty = true;

    public ActivityVehicleModelValueBinding(DataBindingComponent component, View root) {
        // 8 slots cover indices 1 to 7.
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private ActivityVehicleModelValueBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The included app bar's view is wrapped in its own binding.
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.brandModelText = (TextView) views[2];
        this.yearText = (TextView) views[3];
        this.fuelTypeText = (TextView) views[4];
        this.tabLayout = (TabLayout) views[5];
        this.viewPager = (ViewPager) views[6];
        this.loadingView = (LoadingView) views[7];
        setRootTag(root);
        // Runs after all fields are set, so the first pass can write every text.
        invalidateAll();
    }

    public static ActivityVehicleModelValueBinding bind(DataBindingComponent component, View root) {
        return new ActivityVehicleModelValueBinding(component, root);
    }

    public void setBrandModel(VehicleBrandModel value) {
        mBrandModel = value;
        // Every setter invalidates the whole binding, because there is one dirty flag for all
        // three variables.
        invalidateAll();
    }

    public void setYear(Integer value) {
        mYear = value;
        invalidateAll();
    }

    public void setFuelType(String value) {
        mFuelType = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id is matched to its setter. A wrong value type throws ClassCastException, and any
        // other id returns false.
        if (variableId == 30) {
            setBrandModel((VehicleBrandModel) variable);
            return true;
        }
        if (variableId == 302) {
            setYear((Integer) variable);
            return true;
        }
        if (variableId == 303) {
            setFuelType((String) variable);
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
        // Cleared before reading, so a setter running during the writes schedules a fresh pass.
        synchronized (this) {
            dirty = false;
        }
        // Null brand or model becomes empty. Brand X with a null model gives "X " and then "X",
        // and both null give "". A null brandModel sets null instead.
        brandModelText.setText(mBrandModel == null ? null : ((mBrandModel.getBrand() == null ? "" : mBrandModel.getBrand()) + " " + (mBrandModel.getModel() == null ? "" : mBrandModel.getModel())).trim());
        // The null check runs first, so the unboxing in mYear <= 0 never sees null. A value of 0
        // or -1 clears the text, and 12 shows "12".
        yearText.setText(mYear == null || mYear <= 0 ? null : String.valueOf(mYear));
        // Shown as given; null clears it.
        fuelTypeText.setText(mFuelType);
    }
}
