/*
 * Binds one tax row of the licensing list. Each accepted variable marks the binding dirty and
 * queues a rebind. executeBindings then writes the tax's title, its total formatted as currency
 * and its description into the looked-up text views. The debits line is filled and shown only when
 * the tax has a non-empty debit list and the bound activity has debitsExpanded set; otherwise it
 * is hidden. The dirty flag is shared under the instance lock by setVariable, hasPendingBindings
 * and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;
import screens.BaseTaxesActivity;

/**
 * item_vehicle_taxes: one tax of the licensing / CRLV list (variable 238) with its title, amount
 * and description; while the screen (variable 21) has its debits expanded, the debits the tax
 * groups are listed under it.
 */
public final class ItemVehicleTaxesBinding extends ViewDataBinding {
    /**
     * Maps each layout id to a slot of the views array that mapBindings fills; the numbers 1 to 4
     * are the indexes the private constructor reads back.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
        viewIds.put(R.id.amount_text, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.debits_text, 4);
    }

    public final TextView titleView;
    public final TextView amountText;
    public final TextView descriptionText;
    public final TextView debitsText;
    /**
     * Assigning these public fields directly skips invalidateAll, so the views change only at a
     * rebind that something else triggers.
     */
    public VehicleTaxes mItem;
    public BaseTaxesActivity mActivity;
    private boolean dirty = true;

    public static ItemVehicleTaxesBinding bind(DataBindingComponent component, View root) {
        return new ItemVehicleTaxesBinding(component, root);
    }

    public ItemVehicleTaxesBinding(DataBindingComponent component, View root) {
        // The array has 5 slots: viewIds fills slots 1 to 4, and slot 0 is not read here.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private ItemVehicleTaxesBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleView = (TextView) views[1];
        this.amountText = (TextView) views[2];
        this.descriptionText = (TextView) views[3];
        this.debitsText = (TextView) views[4];
        setRootTag(root);
        // Starts dirty with a rebind queued, so the first frame shows the item, or empty texts
        // while it is still null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and leaves the state alone; a value of the wrong type for a
        // known id throws ClassCastException.
        if (variableId == 238) {
            mItem = (VehicleTaxes) variable;
        } else if (variableId == 21) {
            mActivity = (BaseTaxesActivity) variable;
        } else {
            return false;
        }
        // Any accepted variable forces a full rebind, even when it holds the same value as before.
        invalidateAll();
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
            // The flag is cleared before the variables are read, so a setVariable arriving during
            // the bind marks the binding dirty again and queues another pass.
            dirty = false;
        }
        VehicleTaxes item = mItem;
        titleView.setText(item != null ? item.getTitle() : null);
        amountText.setText(item != null ? DateUtils.formatCurrency(item.getTotal(), false) : null);
        descriptionText.setText(item != null ? item.getDescription() : null);
        List<VehicleTaxes> debits = item != null ? item.getDebits() : null;
        // debitsExpanded is read only here, so toggling it needs a rebind to show. Example: a tax
        // with two debits is hidden while the flag is false and shown while it is true; an empty
        // or null list stays hidden whatever the flag.
        boolean expanded = debits != null && !debits.isEmpty() && mActivity != null && mActivity.debitsExpanded;
        debitsText.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            StringBuilder text = new StringBuilder();
            for (VehicleTaxes debit : debits) {
                // A newline goes only between entries, so two debits give two lines with no
                // trailing newline.
                if (text.length() > 0) text.append('\n');
                text.append(debit.getTitle()).append("  ").append(DateUtils.formatCurrency(debit.getTotal(), false));
            }
            // When the line is hidden its old text is left in place; only the visibility changes.
            debitsText.setText(text);
        }
    }
}
