package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of activity_insurer_quote_search_bank: the close button, the search field (its hint), the banks, the empty view and the loading view (stateView). */
public final class InsurerQuoteSearchBankBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.search_back_button, 1);
        viewIds.put(R.id.search_input, 2);
        viewIds.put(R.id.search_results, 3);
        viewIds.put(R.id.search_empty_view, 4);
        viewIds.put(R.id.search_loading_view, 5);
    }

    public final View closeButton;
    public final SearchTextView searchInput;
    public final RecyclerView bankList;
    public final View emptyView;
    public final LoadingView stateView;

    public InsurerQuoteSearchBankBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private InsurerQuoteSearchBankBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.closeButton = (View) views[1];
        this.searchInput = (SearchTextView) views[2];
        this.bankList = (RecyclerView) views[3];
        this.emptyView = (View) views[4];
        this.stateView = (LoadingView) views[5];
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
