package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

/**
 * Binding of bottom_sheet_search_address, the search sheets' layout: the backdrop (blockView), the
 * sheet that BottomSheetBehavior drives (block) and its dialog, the search field with its close
 * button, the result list, the no-results text and the loading view. The hint and the no-results
 * text are applied when set.
 */
public final class SearchAddressBinding extends ViewDataBinding {
    public final View blockView;
    public final View block;
    public final LinearLayout layoutBottomSheetDialog;
    public final SearchTextView searchView;
    public final ImageView closeButton;
    public final RecyclerView list;
    public final TextView emptyView;
    public final LoadingView loader;
    /** The same views under the names the city sheet (SelectCityBottomSheet) reads: the sheet with the behavior, the
     * close button, the search field, the list and the loader. */
    public final View bottomSheet;
    public final ImageView clearButton;
    public final SearchTextView searchBar;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public SearchAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.blockView = root.findViewById(R.id.block_view);
        this.block = root.findViewById(R.id.block);
        this.layoutBottomSheetDialog = root.findViewById(R.id.layout_bottom_sheet_dialog);
        this.searchView = root.findViewById(R.id.search_view);
        this.closeButton = root.findViewById(R.id.close_button);
        this.list = root.findViewById(R.id.list);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.loader = root.findViewById(R.id.loader);
        this.bottomSheet = block;
        this.clearButton = closeButton;
        this.searchBar = searchView;
        this.recyclerView = list;
        this.loadingView = loader;
        setRootTag(root);
    }

    public void setSearch(String hint) {
        searchView.setHint(hint);
    }

    public void setPlaceholder(String hint) {
        setSearch(hint);
    }

    public void setEmptyMessage(String text) {
        setNoResults(text);
    }

    public void setNoResults(String text) {
        emptyView.setText(text);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
