/*
 * Binds one valuation page and fills its brand and model, year and price from a VehicleBrandModel.
 * The model arrives either through setBrandModel or through setVariable with id 30, which
 * delegates to setBrandModel. Both paths only store the model and invalidate; executeBindings
 * writes the three texts on the next rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;

/** One page of the valuation tabs (item_user_vehicle_market_value: the purchase value, item_vehicle_market_exchange: the exchange value, item_vehicle_market_value: the valued model): the model it shows (variable brandModel) and its price. */
public final class MarketValueItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.brand_model_text, 1);
        viewIds.put(R.id.year_text, 2);
        viewIds.put(R.id.price_text, 3);
    }

    public final TextView brandModelText;
    public final TextView yearText;
    public final TextView priceText;
    public VehicleBrandModel mBrandModel;
    private boolean dirty = true;

    public MarketValueItemBinding(DataBindingComponent component, View root) {
        // The 4 slots cover indices 1 to 3 from viewIds.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private MarketValueItemBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.brandModelText = (TextView) views[1];
        this.yearText = (TextView) views[2];
        this.priceText = (TextView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public static MarketValueItemBinding bind(DataBindingComponent component, View root) {
        return new MarketValueItemBinding(component, root);
    }

    public void setBrandModel(VehicleBrandModel value) {
        mBrandModel = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routing through setBrandModel keeps a single path for storing and invalidating; the cast
        // throws on a value of another type.
        if (variableId == 30) {
            setBrandModel((VehicleBrandModel) variable);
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
        // Missing parts become empty strings before the join and trim. Brand "VW" with no model
        // shows "VW", and both parts missing show an empty string rather than null. Only a null
        // model object clears the text.
        brandModelText.setText(mBrandModel == null ? null : ((mBrandModel.getBrand() == null ? "" : mBrandModel.getBrand()) + " " + (mBrandModel.getModel() == null ? "" : mBrandModel.getModel())).trim());
        yearText.setText(mBrandModel == null || mBrandModel.getYear() == null ? null : String.valueOf(mBrandModel.getYear()));
        // A null model or null price clears the text instead of being formatted; the formatting
        // itself is left to DateUtils.formatCurrency.
        priceText.setText(mBrandModel == null || mBrandModel.getPrice() == null ? null : DateUtils.formatCurrency(mBrandModel.getPrice(), false));
    }
}
