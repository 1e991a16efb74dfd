/*
 * Binds the auto recharge options screen's four views: the header, the close button, the options
 * list and the footer text. The binding holds no variables. setVariable refuses every id and
 * executeBindings only clears the dirty flag, so the screen fills the list and wires the close
 * button through these fields itself. The flag is read and written under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.jalravo.R;

/** Views of activity_toll_tag_auto_recharge_options: the header with the close button, the recharge options and the footer. */
public final class TollTagAutoRechargeOptionsBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.close_button, 2);
        viewIds.put(R.id.options_list, 3);
        viewIds.put(R.id.footer, 4);
    }

    public final LinearLayout header;
    public final ImageView closeButton;
    public final RecyclerView optionsList;
    public final TextView footer;
    private boolean dirty = true;

    public TollTagAutoRechargeOptionsBinding(DataBindingComponent component, View root) {
        // 5 is one past 4, the highest slot in viewIds.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private TollTagAutoRechargeOptionsBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = (LinearLayout) views[1];
        this.closeButton = (ImageView) views[2];
        this.optionsList = (RecyclerView) views[3];
        this.footer = (TextView) views[4];
        setRootTag(root);
        // Requests a pass even though there is nothing to write. The pass only clears the flag.
        invalidateAll();
    }

    public static TollTagAutoRechargeOptionsBinding bind(DataBindingComponent component, View root) {
        // Builds a new binding on each call. Nothing is cached on the root.
        return new TollTagAutoRechargeOptionsBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no variables here.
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
        // Only clears the flag: no view is written during the pass.
        synchronized (this) {
            dirty = false;
        }
    }
}
