/*
 * Finds the single text view of the terms information row and exposes it along with the root. It
 * has no variables: setVariable rejects every id, and executeBindings only clears the dirty flag
 * that invalidateAll sets. Visibility and clicks are left to the parent binding and its callers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import br.com.jalravo.R;

/** The "more information" row of the fine appeal terms (fine_appeal_terms_info): its root opens the terms page. */
public final class FineAppealTermsInfoBinding extends ViewDataBinding {
    /**
     * Only the info text has a slot. The root is reached through getRoot().
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.info_text, 1);
    }

    public final TextView infoText;

    private boolean dirty = true;

    public FineAppealTermsInfoBinding(DataBindingComponent component, View root) {
        // Two slots, one past the single index in viewIds.
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private FineAppealTermsInfoBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.infoText = (TextView) views[1];
        setRootTag(root);
        // Marks the binding dirty at creation, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    /** The binding of an included fine_appeal_terms_info layout: its views found under the include's root. */
    public static FineAppealTermsInfoBinding bind(DataBindingComponent component, View root) {
        return new FineAppealTermsInfoBinding(component, root);
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        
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

    }
}
