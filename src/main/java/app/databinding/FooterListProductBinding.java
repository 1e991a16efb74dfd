package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * The product list's footer (footer_list_product): its title, variable 126 as the footer item
 * hands it ("Outro valor" for balance, the redeem title otherwise).
 */
public final class FooterListProductBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
    }

    public final TextView titleView;
    public String mTitle;
    private boolean dirty = true;

    public FooterListProductBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, viewIds));
    }

    private FooterListProductBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleView = (TextView) views[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(126);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 126) return false;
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
