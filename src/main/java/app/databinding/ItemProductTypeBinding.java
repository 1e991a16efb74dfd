/*
 * Binds a product type row directly onto ViewDataBinding. setProductType, or setVariable with id
 * 176, stores the ProductType, marks the binding dirty, notifies property 176 and requests a
 * rebind. executeBindings then writes the title into the single text view. The dirty flag is read
 * and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.ProductType;
import br.com.jalravo.R;

/**
 * A row of the product type list (item_product_type): the type, variable 176 as the product list
 * sets it, shows its title.
 */
public final class ItemProductTypeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the title view is mapped; slot 0 of the array from mapBindings goes unused, so its
        // size is two.
        viewIds.put(R.id.title_text, 1);
    }

    public final TextView titleText;
    public ProductType mProductType;
    private boolean dirty = true;

    public ItemProductTypeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private ItemProductTypeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        setRootTag(root);
        // Marks the new binding dirty so its first rebind runs even before a type is set, which
        // leaves the title empty.
        invalidateAll();
    }

    public void setProductType(ProductType productType) {
        this.mProductType = productType;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(176);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the current type in place.
        if (variableId != 176) return false;
        setProductType((ProductType) variable);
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
            // The flag is cleared first, so a type set during this pass still gets its own rebind.
            dirty = false;
        }
        titleText.setText(mProductType != null ? mProductType.getTitle() : null);
    }
}
