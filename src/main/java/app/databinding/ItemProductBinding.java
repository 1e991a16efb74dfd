/*
 * Binds a product row directly onto ViewDataBinding. setProduct, or setVariable with id 174,
 * stores the Product, marks the binding dirty, notifies listeners of property 174 and requests a
 * rebind. executeBindings then fills the credits and price text views. The dirty flag sits under
 * the instance lock and drives hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Locale;

import br.com.dormerix.zonaazul.model.Product;
import br.com.jalravo.R;

/**
 * A row of the product list (item_product): the product, variable 174 as the product adapter sets
 * it, shows its credits and its price. A product without credits (a balance value) shows only the
 * price.
 */
public final class ItemProductBinding extends ViewDataBinding {
    /**
     * These are slots 1 and 2 of the array that mapBindings fills; slot 0 stays unused, hence a
     * size of three.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.cads_text, 1);
        viewIds.put(R.id.total_text, 2);
    }

    public final TextView cadsText;
    public final TextView totalText;
    public Product mProduct;
    private boolean dirty = true;

    public ItemProductBinding(DataBindingComponent component, View root) {
        // The views are found before the private constructor runs, so they can be stored in final
        // fields.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private ItemProductBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.cadsText = (TextView) views[1];
        this.totalText = (TextView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setProduct(Product product) {
        this.mProduct = product;
        synchronized (this) {
            dirty = true;
        }
        // Unlike invalidateAll, this also tells registered property-change callbacks that variable
        // 174 changed.
        notifyPropertyChanged(174);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other variable ids are refused, so the caller learns that this layout does not use them.
        if (variableId != 174) return false;
        setProduct((Product) variable);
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
            // The flag is reset before mProduct is read, so a product set mid-bind schedules
            // another pass.
            dirty = false;
        }
        Product product = mProduct;
        Integer cads = product != null ? product.getCads() : null;
        Float total = product != null ? product.getTotal() : null;
        // GONE rather than INVISIBLE, so a product without credits gives up the space of the
        // credits line.
        cadsText.setVisibility(cads != null ? View.VISIBLE : View.GONE);
        cadsText.setText(cads != null ? getRoot().getContext().getString(R.string.product_item_cads, cads) : null);
        // The Brazilian locale fixes the decimal comma whatever the device's locale: a total of
        // 19.9 shows as "R$ 19,90".
        totalText.setText(total != null ? String.format(new Locale("pt", "BR"), "R$ %.2f", total) : null);
    }
}
