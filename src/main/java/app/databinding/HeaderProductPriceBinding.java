/*
 * Shows the order total in the payment type list's header. The order arrives through
 * setProductOrder, or through setVariable with id 175. The setter marks a dirty flag under the
 * lock and schedules a rebind. executeBindings clears the flag and writes the total formatted for
 * Brazilian Portuguese.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Locale;

import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.jalravo.R;

/**
 * The payment type list's header (header_product_price): the order being paid, variable 175, shows
 * its total.
 */
public final class HeaderProductPriceBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.total_text, 1);
    }

    public final TextView totalText;
    public ProductOrder mProductOrder;
    private boolean dirty = true;

    public HeaderProductPriceBinding(DataBindingComponent component, View root) {
        // The size 2 holds slot 0 plus the total text.
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private HeaderProductPriceBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.totalText = (TextView) views[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The text is not written here. It changes on the next scheduled pass, after observers of
     * property 175 are notified.
     */
    public void setProductOrder(ProductOrder productOrder) {
        this.mProductOrder = productOrder;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(175);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 175 is accepted. Any other id returns false and leaves the order unchanged.
        if (variableId != 175) return false;
        setProductOrder((ProductOrder) variable);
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
        // The flag is cleared before the order is read, so a set that arrives during the pass
        // marks the binding dirty again and gets its own pass.
        synchronized (this) {
            dirty = false;
        }
        // A null order or a null total clears the text.
        Float total = mProductOrder != null ? mProductOrder.total : null;
        // With the pt-BR locale the decimal separator is a comma, so a total of 12.5 shows as "R$
        // 12,50".
        totalText.setText(total != null ? String.format(new Locale("pt", "BR"), "R$ %.2f", total) : null);
    }
}
