/*
 * Binds the toll tag statement views from the array that mapViews returns for viewIds, and wraps
 * two of them. The app bar's view gets its own AppBarActionsBinding, and the filter bar is held in
 * a FilterBar that exposes only its root. homeEnabled is a plain field that setHomeEnabled sets.
 * Nothing in this class reads it or rebinds a view when it changes.
 */
package y7;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_toll_tag_statement: the app bar (balanceView), the filter bar, the statement
 * list, the empty view and the loading view; homeEnabled tells that the bar leads back.
 */
public final class ActivityStatementBinding extends app.databinding.StaticBinding {
    /**
     * Slots 1 to 5 here must match the indices the private constructor reads below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.balance_view, 1);
        viewIds.put(R.id.filter_bar, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    /** The filter bar: its root. */
    public static final class FilterBar {
        /**
         * FilterBar gives no access to the bar's children; callers look them up from getRoot.
         */
        private final View root;

        FilterBar(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }

    public final AppBarActionsBinding balanceView;
    public final FilterBar filterBar;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final LoadingView loadingView;
    public boolean homeEnabled;

    public ActivityStatementBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivityStatementBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The app bar is bound as a nested binding on the view at slot 1. Its inner views are
        // reached through balanceView, not through this class.
        this.balanceView = AppBarActionsBinding.bind(component, (View) views[1]);
        this.filterBar = new FilterBar((View) views[2]);
        this.recyclerView = (RecyclerView) views[3];
        this.emptyView = (View) views[4];
        this.loadingView = (LoadingView) views[5];
        setRootTag(root);
    }

    public void setHomeEnabled(boolean homeEnabled) {
        this.homeEnabled = homeEnabled;
    }
}
