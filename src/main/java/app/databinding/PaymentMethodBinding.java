/*
 * Binds the payment type screen's views and shows an optional warning. mapBindings fills a 6-slot
 * array from viewIds (slots 1 to 5), and the constructor casts each slot. setWarningMessage stores
 * the text and schedules a rebind. executeBindings then writes the text into warningText and shows
 * the view only while the text is non-null. The dirty flag, set and cleared under the binding's
 * lock, tells the framework whether that rebind is still owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_select_payment_method: the app bar, the loading overlay, the content with the
 * payment type list, and the warning message, shown only while one is set.
 */
public final class PaymentMethodBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.warning_text, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.loading, 5);
    }

    public final CustomAppBarHelp navigationBar;
    public final View content;
    public final TextView warningText;
    public final RecyclerView recyclerView;
    public final LoadingView loading;
    public String mWarningMessage;
    private boolean dirty = true;

    public PaymentMethodBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, viewIds));
    }

    private PaymentMethodBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.navigationBar = (CustomAppBarHelp) views[1];
        this.content = (View) views[2];
        this.warningText = (TextView) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.loading = (LoadingView) views[5];
        setRootTag(root);
        // The first rebind runs with mWarningMessage still null, so the warning starts hidden.
        invalidateAll();
    }

    public void setWarningMessage(String warningMessage) {
        this.mWarningMessage = warningMessage;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The warning is set through setWarningMessage; no variable id is accepted here.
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
        warningText.setText(mWarningMessage);
        // Only null hides the view. setWarningMessage("") leaves a visible but empty TextView, so
        // pass null to hide it.
        warningText.setVisibility(mWarningMessage != null ? View.VISIBLE : View.GONE);
    }
}
