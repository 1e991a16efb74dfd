/*
 * Fills a menu card from a Dashboard: setVariable accepts the item under either of two variable
 * ids, stores it and binds right away, writing the title and showing the subtitle only when there
 * is one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Dashboard;
import br.com.jalravo.R;

/**
 * A card of a menu list (item_menu_product, variable 48; item_support_center, variable 125): the
 * dashboard's title and subtitle.
 */
public final class DashboardItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.subtitle_text, 2);
    }

    public final TextView titleText;
    public final TextView subtitleText;
    private Dashboard dashboard;

    public DashboardItemBinding(DataBindingComponent component, View root) {
        // Three slots, of which 1 and 2 hold the text views, as set in viewIds.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private DashboardItemBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        this.subtitleText = (TextView) views[2];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 48 && variableId != 125) return false;
        // A value that is not a Dashboard throws ClassCastException; null is allowed and clears
        // both texts.
        dashboard = (Dashboard) variable;
        // Binds at once instead of scheduling a bind, so the views are current when setVariable
        // returns and hasPendingBindings can report false.
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        titleText.setText(dashboard != null ? dashboard.getTitle() : null);
        String subtitle = dashboard != null ? dashboard.getSubtitle() : null;
        subtitleText.setText(subtitle);
        // Only null hides the subtitle; an empty string keeps it visible with no text.
        subtitleText.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
