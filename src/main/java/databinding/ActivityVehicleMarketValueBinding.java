/*
 * Binds the vehicle market value screen. Besides final references to its views, it keeps four
 * variables: vehicle, brand model, wildcard title and wildcard subtitle. Each setter stores its
 * value, marks the binding dirty and schedules a rebind. executeBindings then writes all four
 * texts from the current values in a single pass. The views come from ViewDataBinding.mapBindings
 * using the indices in viewIds, and the app bar is wrapped in its own AppBarActionsBinding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_vehicle_market_value: the app bar, the vehicle (variable vehicle) and its valuation model (brandModel), the price tabs and pages, the offer buttons, the wildcard offer (wildcardTitle, wildcardSubtitle), the vehicle sheet and the loading view. */
public final class ActivityVehicleMarketValueBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot for mapBindings. Each index from 1 to 19 must match the cast
     * at the same index in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.vehicle_text, 2);
        viewIds.put(R.id.brand_model_text, 3);
        viewIds.put(R.id.market_search_button, 4);
        viewIds.put(R.id.tab_layout, 5);
        viewIds.put(R.id.view_pager, 6);
        viewIds.put(R.id.offers_container, 7);
        viewIds.put(R.id.first_option_button, 8);
        viewIds.put(R.id.second_option_button, 9);
        viewIds.put(R.id.seller_button, 10);
        viewIds.put(R.id.lending_description, 11);
        viewIds.put(R.id.lending_button, 12);
        viewIds.put(R.id.wildcard_separator, 13);
        viewIds.put(R.id.wildcard_title_text, 14);
        viewIds.put(R.id.wildcard_subtitle_text, 15);
        viewIds.put(R.id.wildcard_button, 16);
        viewIds.put(R.id.contact_button, 17);
        viewIds.put(R.id.select_vehicle_sheet, 18);
        viewIds.put(R.id.loading_view, 19);
    }

    public final AppBarActionsBinding navigationBar;
    public final TextView vehicleText;
    public final TextView brandModelText;
    public final Button searchButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final LinearLayout offersContainer;
    public final Button firstOptionButton;
    public final Button secondOptionButton;
    public final Button sellerButton;
    public final TextView lendingDescription;
    public final Button lendingButton;
    public final View wildcardSeparator;
    public final TextView wildcardTitleText;
    public final TextView wildcardSubtitleText;
    public final Button wildcardButton;
    public final Button contactButton;
    public final SelectVehicleBottomSheet selectVehicleSheet;
    public final LoadingView loadingView;
    /**
     * Read only by executeBindings. Null is allowed for each of the four variables and clears the
     * matching text.
     */
    public Vehicle mVehicle;
    public VehicleBrandModel mBrandModel;
    public String mWildcardTitle;
    public String mWildcardSubtitle;
    /**
     * A single flag for all four variables, accessed only under synchronized (this).
     */
    private boolean dirty = true;

    public ActivityVehicleMarketValueBinding(DataBindingComponent component, View root) {
        // 20 slots cover indices 1 to 19.
        this(component, root, mapBindings(component, root, 20, null, viewIds));
    }

    private ActivityVehicleMarketValueBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar is an included layout, so its root view is wrapped in its own binding rather
        // than kept as a plain view.
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.vehicleText = (TextView) views[2];
        this.brandModelText = (TextView) views[3];
        this.searchButton = (Button) views[4];
        this.tabLayout = (TabLayout) views[5];
        this.viewPager = (ViewPager) views[6];
        this.offersContainer = (LinearLayout) views[7];
        this.firstOptionButton = (Button) views[8];
        this.secondOptionButton = (Button) views[9];
        this.sellerButton = (Button) views[10];
        this.lendingDescription = (TextView) views[11];
        this.lendingButton = (Button) views[12];
        this.wildcardSeparator = (View) views[13];
        this.wildcardTitleText = (TextView) views[14];
        this.wildcardSubtitleText = (TextView) views[15];
        this.wildcardButton = (Button) views[16];
        this.contactButton = (Button) views[17];
        this.selectVehicleSheet = (SelectVehicleBottomSheet) views[18];
        this.loadingView = (LoadingView) views[19];
        setRootTag(root);
        // Marks the binding dirty once every field exists. The first pass then sets all four
        // texts, and any that have no value are set to null.
        invalidateAll();
    }

    public static ActivityVehicleMarketValueBinding bind(DataBindingComponent component, View root) {
        return new ActivityVehicleMarketValueBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        // There is one dirty bit, so every setter invalidates everything. The next pass rewrites
        // all texts, not just this one.
        invalidateAll();
    }

    public void setBrandModel(VehicleBrandModel value) {
        mBrandModel = value;
        invalidateAll();
    }

    public void setWildcardTitle(String value) {
        mWildcardTitle = value;
        invalidateAll();
    }

    public void setWildcardSubtitle(String value) {
        mWildcardSubtitle = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id is matched to one setter. A value of the wrong type fails its cast with
        // ClassCastException, and an unknown id returns false without changing anything.
        if (variableId == 252) {
            setVehicle((Vehicle) variable);
            return true;
        }
        if (variableId == 30) {
            setBrandModel((VehicleBrandModel) variable);
            return true;
        }
        if (variableId == 300) {
            setWildcardTitle((String) variable);
            return true;
        }
        if (variableId == 301) {
            setWildcardSubtitle((String) variable);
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
        // The flag is cleared before the variables are read. A setter called during the writes
        // below therefore sets it again and schedules another pass instead of being lost.
        synchronized (this) {
            dirty = false;
        }
        // Plate and model are joined by a space and trimmed. Plate P with a null model gives "P "
        // and then "P". A null vehicle sets null text instead.
        vehicleText.setText(mVehicle == null ? null : (mVehicle.getRegistrationPlate() + " " + (mVehicle.getModel() == null ? "" : mVehicle.getModel())).trim());
        // A null brand or model counts as empty. Brand X with a null model gives "X " and then
        // "X". If both are null the text is an empty string, not null, yet the view shows nothing
        // either way.
        brandModelText.setText(mBrandModel == null ? null : ((mBrandModel.getBrand() == null ? "" : mBrandModel.getBrand()) + " " + (mBrandModel.getModel() == null ? "" : mBrandModel.getModel())).trim());
        // Both wildcard texts are copied as they are, so null clears them.
        wildcardTitleText.setText(mWildcardTitle);
        wildcardSubtitleText.setText(mWildcardSubtitle);
    }
}
