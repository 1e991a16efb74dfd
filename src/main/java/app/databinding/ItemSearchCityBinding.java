/*
 * Binds a city search row directly onto ViewDataBinding. A City passed to setVariable under any id
 * goes to setCity, which marks the binding dirty and requests a rebind. executeBindings then
 * writes the city's name with its state into the one text view. The dirty flag is guarded by the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.City;
import br.com.jalravo.R;

/**
 * A row of the city search lists (item_search_city): the city's name and state. The address sheet
 * binds it under variable 40 and the city sheet under 38; either takes the row's City.
 */
public final class ItemSearchCityBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
    }

    public final TextView titleView;
    public City mCity;
    private boolean dirty = true;

    public ItemSearchCityBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private ItemSearchCityBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleView = (TextView) views[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setCity(City city) {
        this.mCity = city;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is not checked, which is how both 40 and 38 reach the same City. Null
        // clears the row, and any value that is not a City is refused with false.
        if (variable != null && !(variable instanceof City)) return false;
        setCity((City) variable);
        return true;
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
            // The flag is reset before mCity is read, so a city set mid-bind triggers another
            // pass.
            dirty = false;
        }
        City city = mCity;
        String name = city == null ? null : city.getCity();
        String state = city == null ? null : city.getState();
        // "Campinas" with "SP" shows as "Campinas - SP"; a null or empty state shows the name
        // alone, and no city clears the text.
        titleView.setText(state == null || state.isEmpty() ? name : name + " - " + state);
    }
}
