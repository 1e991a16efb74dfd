package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

/**
 * Binding of bottom_sheet_inbox, the inbox sheet: the sheet that BottomSheetBehavior drives, its header (a tap
 * opens or closes it), the content with the message list, and the placeholder shown while there is none.
 */
public final class BottomSheetInboxBinding extends ViewDataBinding {
    public final View bottomSheet;
    public final View headerView;
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerView;
    public final View placeholderView;

    public BottomSheetInboxBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.bottomSheet = root.findViewById(R.id.bottom_sheet);
        this.headerView = root.findViewById(R.id.header_view);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.placeholderView = root.findViewById(R.id.placeholder_view);
        setRootTag(root);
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
