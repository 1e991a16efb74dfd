/*
 * Wraps the balance group view and holds only its list, which the constructor finds by id. The
 * binding has no variables and no rebind work, so every binding override returns false or does
 * nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

/** Views of view_balance_group (BalanceGroupView): the list of the group's funds. */
public final class BalanceGroupBinding extends ViewDataBinding {
    public final RecyclerView recycler;

    public BalanceGroupBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // findViewById searches root and its children. A layout without R.id.recycler leaves the
        // field null.
        this.recycler = root.findViewById(R.id.recycler);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because invalidateAll records nothing to rebind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
