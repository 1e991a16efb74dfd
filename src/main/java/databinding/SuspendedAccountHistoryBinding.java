/*
 * Binds the suspended account history screen. Three values drive it: the total owed, the pending
 * order and the empty flag. Each setter stores its value and calls invalidateAll, which sets the
 * dirty flag under the object's lock and requests a rebind. executeBindings then writes the total,
 * shows the action button only while an order is pending, and shows either the list or the empty
 * state, never both. The getters just return what the setters stored.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.SimpleBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_suspended_account_history: the app bar, the total owed, the history list or its empty state, the action button and the loading indicator; total, pendingOrder and empty are set by the screen. */
public final class SuspendedAccountHistoryBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is not read.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.total_text, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.empty_text, 5);
        viewIds.put(R.id.action_button, 6);
        viewIds.put(R.id.loading_indicator, 7);
    }

    public final LinearLayout content;
    public final CustomAppBarHelp appBar;
    public final TextView totalText;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    /** The empty state: a tap on it reloads the list. */
    public final SimpleBinding emptyState;
    public final Button actionButton;
    public final LoadingView loadingIndicator;
    public Float mTotal;
    public Order mPendingOrder;
    public boolean mEmpty;
    private boolean dirty = true;

    public SuspendedAccountHistoryBinding(DataBindingComponent component, View root) {
        // 8 is one past 7, the highest slot in viewIds.
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private SuspendedAccountHistoryBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.content = (LinearLayout) views[1];
        this.appBar = (CustomAppBarHelp) views[2];
        this.totalText = (TextView) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.emptyText = (TextView) views[5];
        // Wraps the empty text in its own binding. executeBindings toggles that binding's root,
        // not emptyText directly.
        this.emptyState = new SimpleBinding(component, emptyText, 0);
        this.actionButton = (Button) views[6];
        this.loadingIndicator = (LoadingView) views[7];
        setRootTag(root);
        // Requests a first pass, so the starting state is a blank total, a hidden action button, a
        // visible list and a hidden empty state.
        invalidateAll();
    }

    public void setTotal(Float total) {
        this.mTotal = total;
        invalidateAll();
    }

    public Float getTotal() {
        return mTotal;
    }

    public void setPendingOrder(Order pendingOrder) {
        this.mPendingOrder = pendingOrder;
        invalidateAll();
    }

    public Order getPendingOrder() {
        return mPendingOrder;
    }

    public void setEmpty(boolean empty) {
        this.mEmpty = empty;
        invalidateAll();
    }

    public boolean getEmpty() {
        return mEmpty;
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
        // Clears the flag under the same lock the setters use. A setter called during the writes
        // below marks the binding dirty again.
        synchronized (this) {
            dirty = false;
        }
        // Uses the default locale, so 12.5 reads "R$ 12.50" under an English locale and "R$ 12,50"
        // under pt-BR. A null total clears the text.
        totalText.setText(mTotal != null ? String.format(java.util.Locale.getDefault(), "R$ %.2f", mTotal) : null);
        actionButton.setVisibility(mPendingOrder != null ? View.VISIBLE : View.GONE);
        // mEmpty swaps the list for the empty state: exactly one of the two is visible after each
        // pass.
        recyclerView.setVisibility(mEmpty ? View.GONE : View.VISIBLE);
        emptyState.getRoot().setVisibility(mEmpty ? View.VISIBLE : View.GONE);
    }
}
