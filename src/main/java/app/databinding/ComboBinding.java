package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

/**
 * Binding of component_combo_selector (ComboSelectorView): the dimming overlay, the blocker that
 * takes touches while the sheet slides, the sheet with its title, and the list with its loading
 * placeholder. The title is shown when set; includeFooter is kept for the list's footer.
 */
public final class ComboBinding extends ViewDataBinding {
    public final View overlay;
    public final View blocker;
    public final LinearLayout sheet;
    public final TextView title;
    public final FrameLayout container;
    public final View placeholder;
    public final RecyclerView recyclerView;
    public boolean includeFooter;

    public ComboBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.overlay = root.findViewById(R.id.overlay);
        this.blocker = root.findViewById(R.id.blocker);
        this.sheet = root.findViewById(R.id.sheet);
        this.title = root.findViewById(R.id.title);
        this.container = root.findViewById(R.id.container);
        this.placeholder = root.findViewById(R.id.placeholder);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setIncludeFooter(boolean includeFooter) {
        this.includeFooter = includeFooter;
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
