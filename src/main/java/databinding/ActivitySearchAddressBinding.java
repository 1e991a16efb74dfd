/*
 * Gives the address search screen typed access to its five views, found through viewIds by
 * mapViews, and holds the search hint. setHint writes the hint straight into the search field and
 * keeps a copy for getHint, so nothing waits for a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/** Views of activity_search_address: the toolbar, the header with the search field (its hint), the results and the loading view. */
public final class ActivitySearchAddressBinding extends StaticBinding {
    /**
     * Maps each view id to the array slot that the private constructor reads, so the numbers here
     * and in the casts must match.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.header, 2);
        viewIds.put(R.id.search_input, 3);
        viewIds.put(R.id.results_list, 4);
        viewIds.put(R.id.loading, 5);
    }

    public final Toolbar toolbar;
    public final View header;
    public final SearchTextView searchInput;
    public final RecyclerView resultsList;
    public final LoadingView loading;

    public ActivitySearchAddressBinding(DataBindingComponent component, View root) {
        // The returned array is indexed by the numbers in viewIds, and slot 0 is not read here.
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivitySearchAddressBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.toolbar = (Toolbar) views[1];
        this.header = (View) views[2];
        this.searchInput = (SearchTextView) views[3];
        this.resultsList = (RecyclerView) views[4];
        this.loading = (LoadingView) views[5];
        setRootTag(root);
    }

    private String hint;

    public String getHint() {
        return hint;
    }

    /** The search field's hint (what to look for). */
    public void setHint(String hint) {
        this.hint = hint;
        // The field is updated at once, and a null hint is passed on as it is.
        searchInput.setHint(hint);
    }
}
