package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of activity_insurer_quote_search_vehicle_model (the insurer quote's model and company searches): the header with its back button and title, the search field (its hint) with its progress, the results, the empty view and the loading view. */
public final class InsurerQuoteSearchBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.search_header, 1);
        viewIds.put(R.id.search_back_button, 2);
        viewIds.put(R.id.search_title_text, 3);
        viewIds.put(R.id.search_input, 4);
        viewIds.put(R.id.search_progress, 5);
        viewIds.put(R.id.search_results, 6);
        viewIds.put(R.id.search_empty_view, 7);
        viewIds.put(R.id.search_loading_view, 8);
    }

    public final View header;
    public final View backButton;
    public final TextView titleText;
    public final SearchTextView searchInput;
    public final LoadingView searchProgress;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final LoadingView loadingView;

    public InsurerQuoteSearchBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerQuoteSearchBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.header = (View) views[1];
        this.backButton = (View) views[2];
        this.titleText = (TextView) views[3];
        this.searchInput = (SearchTextView) views[4];
        this.searchProgress = (LoadingView) views[5];
        this.recyclerView = (RecyclerView) views[6];
        this.emptyView = (View) views[7];
        this.loadingView = (LoadingView) views[8];
        setRootTag(root);
    }

    private String hint;

    public String getHint() {
        return hint;
    }

    /** The search field's hint (what to look for). */
    public void setHint(String hint) {
        this.hint = hint;
        searchInput.setHint(hint);
    }


    /** The search field under the name the merged adapters use for it (BindingItemAdapter). */
    public SearchTextView getSearchField() {
        return searchInput;
    }
}
