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

/** Views of activity_insurer_quote_search_value: the back button, the header title, the search field, the values, the empty view and the loading view. */
public final class InsurerQuoteSearchValueBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.search_back_button, 1);
        viewIds.put(R.id.search_title_text, 2);
        viewIds.put(R.id.search_input, 3);
        viewIds.put(R.id.search_results, 4);
        viewIds.put(R.id.search_empty_view, 5);
        viewIds.put(R.id.search_loading_view, 6);
    }

    public final View backButton;
    public final TextView headerTitleText;
    public final SearchTextView searchInput;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final LoadingView loadingView;

    public InsurerQuoteSearchValueBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerQuoteSearchValueBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.backButton = (View) views[1];
        this.headerTitleText = (TextView) views[2];
        this.searchInput = (SearchTextView) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.emptyView = (View) views[5];
        this.loadingView = (LoadingView) views[6];
        setRootTag(root);
    }

    /** The header's title (what is being chosen). */
    public void setHeaderTitle(String headerTitle) {
        headerTitleText.setText(headerTitle);
    }


    /** The search field under the name the merged adapters use for it (BindingItemAdapter). */
    public SearchTextView getSearchField() {
        return searchInput;
    }
}
