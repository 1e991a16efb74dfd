/*
 * Wraps the fine appeal barrier screen and passes its one variable, the terms, into the nested
 * terms binding. Setting the terms marks this binding dirty and schedules a rebind.
 * executeBindings then clears the flag and pushes the value down, running the child's bindings at
 * once so both layers update in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import br.com.dormerix.zonaazul.model.Terms;
import br.com.jalravo.R;

/** Views of activity_fine_appeal_barrier: back, the terms block (variable terms), confirm and call buttons. */
public final class FineAppealBarrierBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The slot numbers must
     * match the indices the private constructor reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.terms_view, 2);
        viewIds.put(R.id.confirm_button, 3);
        viewIds.put(R.id.call_button, 4);
    }

    public final ImageView backButton;
    public final FineAppealTermsBinding termsBinding;
    public final Button confirmButton;
    public final Button callButton;
    public Terms mTerms;
    private boolean dirty = true;

    public FineAppealBarrierBinding(DataBindingComponent component, View root) {
        // The size 5 is one past the largest slot in viewIds, so slots 1 to 4 hold the views.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private FineAppealBarrierBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.backButton = (ImageView) views[1];
        // The included terms block gets its own binding, built on the view found for it, so its
        // variables are set through termsBinding.
        this.termsBinding = FineAppealTermsBinding.bind(component, (View) views[2]);
        this.confirmButton = (Button) views[3];
        this.callButton = (Button) views[4];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_fine_appeal_barrier layout: its views found under the include's root. */
    public static FineAppealBarrierBinding bind(DataBindingComponent component, View root) {
        return new FineAppealBarrierBinding(component, root);
    }

    public void setTerms(Terms value) {
        mTerms = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 230) {
            setTerms((Terms) variable);
            return true;
        }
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
        // The child is set and flushed here instead of waiting for its own scheduled rebind, so
        // its content updates in the same pass as this screen.
        termsBinding.setTerms(mTerms);
        termsBinding.executePendingBindings();
    }
}
