package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/**
 * Views of activity_history: the app bar, the filter bar (a tap opens the type filter; its text
 * names the type shown), the history list, the empty view and the loading view.
 */
public final class HistoryBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.history_app_bar, 1);
        viewIds.put(R.id.filter_bar, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.empty_view, 4);
        viewIds.put(R.id.loading_view, 5);
    }

    /** The filter bar: its root and its text. */
    public static final class FilterBar {
        private final View root;
        public final TextView filterText;

        FilterBar(View root) {
            this.root = root;
            this.filterText = root.findViewById(R.id.filter_text);
        }

        public View getRoot() {
            return root;
        }
    }

    public final CustomAppBarHelp appBar;
    public final FilterBar filterBar;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final LoadingView loadingView;

    public HistoryBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private HistoryBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        this.filterBar = new FilterBar((View) views[2]);
        this.recyclerView = (RecyclerView) views[3];
        this.emptyView = (View) views[4];
        this.loadingView = (LoadingView) views[5];
        setRootTag(root);
    }
}
