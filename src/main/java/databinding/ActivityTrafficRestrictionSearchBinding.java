/*
 * Holds typed references to the views of the traffic restriction search screen. The views are
 * found once, when the binding is built. The public constructor lets ViewDataBinding.mapBindings
 * walk the inflated tree and put each view whose id is in viewIds into the array slot given there.
 * The private constructor then casts each slot into its field. The layout binds no variables, so
 * the dirty flag only records that a rebind was requested, and executeBindings only clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/** Views of activity_traffic_restriction_search: the header with the close button and the address search, the map, the results over it (with the overlay that closes them) and the loading view. */
import br.com.dormerix.zonaazul.view.IndeterminateProgressBar;

public final class ActivityTrafficRestrictionSearchBinding extends ViewDataBinding {
    /**
     * Maps each layout id to the array index that the private constructor reads back. Changing a
     * number here means changing the matching cast below, or that field gets the wrong view or
     * null.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.close_button, 2);
        viewIds.put(R.id.search_input, 3);
        viewIds.put(R.id.map_placeholder, 4);
        viewIds.put(R.id.overlay, 5);
        viewIds.put(R.id.results_list, 6);
        viewIds.put(R.id.loading_view, 7);
        viewIds.put(R.id.results_container, 8);
        viewIds.put(R.id.search_loading, 9);
    }

    public final LinearLayout header;
    public final ImageView closeButton;
    public final SearchTextView searchInput;
    public final ImageView mapPlaceholder;
    public final FrameLayout overlay;
    public final RecyclerView resultsList;
    public final LoadingView loadingView;
    /** The results area (the search's progress bar and the list). */
    public final LinearLayout resultsContainer;
    public final IndeterminateProgressBar searchLoading;
    /** loadingView under the name the search listener shows while no results have arrived (onEvent hides it when they come). */
    public final LoadingView placeholder;
    /**
     * Starts true, so a new binding reports pending bindings until its first executeBindings. It
     * is read and written only inside synchronized (this) blocks, so hasPendingBindings and
     * executeBindings see one consistent value.
     */
    private boolean dirty = true;

    public ActivityTrafficRestrictionSearchBinding(DataBindingComponent component, View root) {
        // Asks for 11 slots, which covers the highest index in viewIds (9). A view whose id is
        // absent from the inflated tree leaves its slot null.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private ActivityTrafficRestrictionSearchBinding(DataBindingComponent component, View root, Object[] views) {
        // The trailing 0 is the number of observed fields. With none, onFieldChange has nothing to
        // react to and returns false.
        super((Object) component, root, 0);
        this.header = (LinearLayout) views[1];
        this.closeButton = (ImageView) views[2];
        this.searchInput = (SearchTextView) views[3];
        this.mapPlaceholder = (ImageView) views[4];
        this.overlay = (FrameLayout) views[5];
        this.resultsList = (RecyclerView) views[6];
        this.loadingView = (LoadingView) views[7];
        this.resultsContainer = (LinearLayout) views[8];
        this.searchLoading = (IndeterminateProgressBar) views[9];
        // Same object as loadingView, not a second view, so showing or hiding one does the same to
        // the other.
        this.placeholder = this.loadingView;
        // Tags the root with this binding, so a later lookup from the view returns this instance
        // instead of building another.
        setRootTag(root);
        // Runs after every field is assigned. It marks the binding dirty and schedules
        // executeBindings.
        invalidateAll();
    }

    public static ActivityTrafficRestrictionSearchBinding bind(DataBindingComponent component, View root) {
        return new ActivityTrafficRestrictionSearchBinding(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Schedules executeBindings for a later frame instead of running it now. Several
        // invalidations before that frame are merged into one pass.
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
            // Only clears the flag, since there are no expressions to evaluate again.
            dirty = false;
        }
    }
}
