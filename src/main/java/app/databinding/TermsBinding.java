/*
 * Keeps the terms checkbox in step with an accepted flag. setAccepted stores the flag and
 * invalidates, and the binding pass copies it onto the checkbox. A dirty flag, guarded by the
 * binding's own lock, tells the framework whether a pass is due. The accept row is wrapped in its
 * own SimpleBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.jalravo.R;

/** Views of component_terms: the accept row (checkbox and text) and the link to the terms of use. */
public final class TermsBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.checkbox, 1);
        viewIds.put(R.id.terms_link, 2);
    }

    public final SimpleBinding termsRow;
    /** The accept row under the older forms' name (the same as termsRow). */
    public final SimpleBinding acceptLayout;
    public final CheckBox checkbox;
    public final TextView termsLink;
    /**
     * Only the binding pass writes this flag to the checkbox; nothing in this class updates it
     * from taps on the checkbox.
     */
    public boolean mAccepted;
    private boolean dirty = true;

    public TermsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private TermsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.termsRow = new SimpleBinding(component, root.findViewById(R.id.terms_row), 0);
        this.acceptLayout = termsRow;
        this.checkbox = (CheckBox) views[1];
        this.termsLink = (TextView) views[2];
        setRootTag(root);
        // Schedules the first pass, so the checkbox starts unchecked to match the default false
        // flag.
        invalidateAll();
    }

    public void setAccepted(boolean accepted) {
        this.mAccepted = accepted;
        invalidateAll();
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
            // Cleared under the lock before the checkbox is set, so an invalidation during the
            // pass schedules another one.
            dirty = false;
        }
        checkbox.setChecked(mAccepted);
    }
}
