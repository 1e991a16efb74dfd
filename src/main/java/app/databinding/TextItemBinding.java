/*
 * Shows one title in a list header or footer. setVariable accepts only the id given at
 * construction and passes the string to setTitle. setTitle stores it, marks the binding dirty,
 * notifies observers of that id and schedules a pass that copies the title into the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * A list header or footer that shows one text: footer_list_product (variable 126, "Outro valor" or
 * the redeem title) and footer_payment_type (variable 137, the payment types reply's message).
 */
public final class TextItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
    }

    public final TextView titleView;
    /**
     * Set once per layout, so the same class serves footers that use different variable ids.
     */
    public final int variableId;
    public String mTitle;
    private boolean dirty = true;

    public TextItemBinding(DataBindingComponent component, View root, int variableId) {
        this(component, root, variableId, mapBindings(component, root, 2, null, viewIds));
    }

    private TextItemBinding(DataBindingComponent component, View root, int variableId, Object[] views) {
        super((Object) component, root, 0);
        this.variableId = variableId;
        this.titleView = (TextView) views[1];
        setRootTag(root);
        // The first pass writes the initial null title, which leaves the view empty until setTitle
        // runs.
        invalidateAll();
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            dirty = true;
        }
        // Listeners registered for the variable id hear of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(variableId);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != this.variableId) return false;
        // A non-String value fails the cast with a ClassCastException.
        setTitle((String) variable);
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
            dirty = false;
        }
        titleView.setText(mTitle);
    }
}
