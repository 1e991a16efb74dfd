/*
 * Binds the fine appeal terms block to a Terms value and decides whether its information row
 * shows. The only variable is terms, and setting it schedules a rebind. executeBindings shows the
 * nested info binding's root only when both the terms and their URL are present, and hides it
 * otherwise.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import br.com.dormerix.zonaazul.model.Terms;
import br.com.jalravo.R;

/** The fine appeal terms block (fine_appeal_terms): the terms (variable terms: the page address) and the information row. */
public final class FineAppealTermsBinding extends ViewDataBinding {
    /**
     * Slot numbers for mapBindings, matching the indices read in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.terms_text, 1);
        viewIds.put(R.id.info_view, 2);
    }

    public final TextView termsText;
    public final FineAppealTermsInfoBinding infoBinding;
    public Terms mTerms;
    private boolean dirty = true;

    public FineAppealTermsBinding(DataBindingComponent component, View root) {
        // Three slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private FineAppealTermsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.termsText = (TextView) views[1];
        // The info row is an included layout, wrapped in its own binding built on the view in slot
        // 2.
        this.infoBinding = FineAppealTermsInfoBinding.bind(component, (View) views[2]);
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included fine_appeal_terms layout: its views found under the include's root. */
    public static FineAppealTermsBinding bind(DataBindingComponent component, View root) {
        return new FineAppealTermsBinding(component, root);
    }

    public void setTerms(Terms value) {
        mTerms = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 230 is the terms id, the same one FineAppealBarrierBinding uses, so both accept the
        // value through setVariable.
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
        // GONE rather than INVISIBLE, so the hidden row takes no space. A Terms with a null URL
        // hides the row just as no Terms at all does.
        infoBinding.getRoot().setVisibility(mTerms != null && mTerms.getUrl() != null ? View.VISIBLE : View.GONE);
    }
}
