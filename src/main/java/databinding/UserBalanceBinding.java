/*
 * Binds the user balance screen: the toolbar, the content layout, the pull-to-refresh wrapper, the
 * list, the action button and the loading view. The binding holds no variables. setVariable
 * refuses every id and executeBindings only clears the dirty flag, so refreshing, filling the list
 * and showing the loading view are done through these fields by the screen. The flag is read and
 * written under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_user_balance: the app bar, the pull-to-refresh list of balance groups, the action button and the loading overlay. */
public final class UserBalanceBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.swipe_refresh, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.action_button, 5);
        viewIds.put(R.id.loading_view, 6);
    }

    public final CustomAppBarHelp toolbar;
    public final LinearLayout contentLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final Button actionButton;
    public final LoadingView loadingView;
    private boolean dirty = true;

    public UserBalanceBinding(DataBindingComponent component, View root) {
        // 7 is one past 6, the highest slot in viewIds.
        this(component, root, mapBindings(component, root, 7, null, viewIds));
    }

    private UserBalanceBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.toolbar = (CustomAppBarHelp) views[1];
        this.contentLayout = (LinearLayout) views[2];
        this.swipeRefresh = (SwipeRefreshLayout) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.actionButton = (Button) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
        // Requests a pass even though there is nothing to write. The pass only clears the flag.
        invalidateAll();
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
        synchronized (this) {
            // Only clears the flag: no view is written during the pass.
            dirty = false;
        }
    }
}
