package app.databinding;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.SocialAccount;
import br.com.dormerix.zonaazul.model.SubmenuDashboard;
import br.com.jalravo.R;

/**
 * A list row of the shared item layouts (BindingItemAdapter's): the row's item comes under the
 * layout's item variable and shows in its label; 196 is the screen's current selection (the row
 * shows selected when it is its item), 180 the search text, and any other variable is kept for the
 * row's own binding class.
 */
public class ItemRowBinding extends ViewDataBinding {
    public final TextView label;
    public final int itemVariableId;
    public Object item;
    public Object selection;
    public String query;
    public final SparseArray<Object> variables = new SparseArray<>();

    private boolean dirty = true;

    public ItemRowBinding(DataBindingComponent component, View root, int itemVariableId) {
        super((Object) component, root, 0);
        this.label = root.findViewById(R.id.label);
        this.itemVariableId = itemVariableId;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == itemVariableId) {
            item = variable;
        } else if (variableId == 196) {
            selection = variable;
        } else if (variableId == 180) {
            query = (String) variable;
        } else {
            variables.put(variableId, variable);
        }
        dirty = true;
        requestRebind();
        return true;
    }

    /** The row's text: an address's street over its place (the search rows), else the item's name where its class has one. */
    protected CharSequence labelOf(Object item) {
        if (item == null) return null;
        // A dashboard submenu entry (the Estapar dashboard's rows) shows its title.
        if (item instanceof SubmenuDashboard) return ((SubmenuDashboard) item).getTitle();
        // An insurer's category (the insurer landing's rows) shows its title.
        if (item instanceof br.com.dormerix.zonaazul.model.InsurerCategory) return ((br.com.dormerix.zonaazul.model.InsurerCategory) item).getTitle();
        if (item instanceof br.com.dormerix.zonaazul.model.BasicOption) return ((br.com.dormerix.zonaazul.model.BasicOption) item).getTitle();
        // A brand or model of the vehicle searches shows its brand and model.
        if (item instanceof br.com.dormerix.zonaazul.model.VehicleBrand) {
            br.com.dormerix.zonaazul.model.VehicleBrand brand = (br.com.dormerix.zonaazul.model.VehicleBrand) item;
            return brand.getModel() == null ? brand.getBrand() : brand.getBrand() + " " + brand.getModel();
        }
        // A model year of the valuation (the year list) shows its year.
        if (item instanceof br.com.dormerix.zonaazul.model.VehiclePriceYear) return String.valueOf(((br.com.dormerix.zonaazul.model.VehiclePriceYear) item).getYear());
        // A fuel type (the fuel type sheet's pills) shows its title.
        if (item instanceof br.com.dormerix.zonaazul.model.FuelType) return ((br.com.dormerix.zonaazul.model.FuelType) item).getTitle();
        // A vehicle (the balance check's header) shows its plate.
        if (item instanceof br.com.dormerix.zonaazul.model.Vehicle) return ((br.com.dormerix.zonaazul.model.Vehicle) item).getRegistrationPlate();
        // A sign-in sheet's account row shows its button title.
        if (item instanceof SocialAccount) return ((SocialAccount) item).title;
        // An option of a menu or of the server's reasons (a toll-tag pass's dispute reasons) shows its text.
        if (item instanceof br.com.dormerix.zonaazul.model.KeyValue) return ((br.com.dormerix.zonaazul.model.KeyValue) item).getValue();
        // A trailer choice of the toll planner's axle picker shows its label.
        if (item instanceof br.com.dormerix.zonaazul.model.VehicleAxis) return ((br.com.dormerix.zonaazul.model.VehicleAxis) item).getLabel();
        if (item instanceof AddressSearchResult) {
            AddressSearchResult address = (AddressSearchResult) item;
            return TextUtils.isEmpty(address.addressLocation) ? address.addressStreet
                    : TextUtils.concat(address.addressStreet, "\n", address.addressLocation);
        }
        try {
            Object name = item.getClass().getMethod("getName").invoke(item);
            if (name != null) return String.valueOf(name);
        } catch (ReflectiveOperationException ignored) {
            // no name: the item's own text
        }
        return String.valueOf(item);
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (label != null) label.setText(labelOf(item));
        getRoot().setSelected(item != null && item.equals(selection));
    }

    /** Leaves the row out of its list (no height) while it has no item: a city row with no city. */
    protected void showOnlyWithItem() {
        getRoot().setVisibility(item != null ? View.VISIBLE : View.GONE);
        if (getRoot().getLayoutParams() != null) getRoot().getLayoutParams().height = item != null ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
