/*
 * Binds one option row. setVariable stores the query, the selected option or the item according to
 * its variable id, then rebinds at once. executeBindings shows the item's toString as the title
 * and shows the check icon only when the item equals the selected option. No work is deferred, so
 * hasPendingBindings is false and onFieldChange ignores changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import br.com.jalravo.R;

/**
 * A row of item_booking_local_option (the booking place search's options): the option's text (variable 151),
 * checked when it is the screen's selected option (variable 243); variable 180 is the query the
 * user typed (kept for the row).
 */
public final class BookingLocalOptionBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.check_icon, 2);
    }

    public final TextView titleText;
    public final ImageView checkIcon;
    public String query;
    private Object item;
    private Object selected;

    public BookingLocalOptionBinding(DataBindingComponent component, View root) {
        // mapBindings is asked for 3 slots. Slots 1 and 2 hold the title and the check icon,
        // matching viewIds.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private BookingLocalOptionBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        this.checkIcon = (ImageView) views[2];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false without rebinding. The stored query is never read by
        // executeBindings.
        if (variableId == 180) query = (String) variable;
        else if (variableId == 243) selected = variable;
        else if (variableId == 151) item = variable;
        else return false;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        titleText.setText(item != null ? item.toString() : null);
        // INVISIBLE keeps the icon's space, unlike GONE. A null item never shows the check, even
        // when selected is also null, because the item is tested first.
        checkIcon.setVisibility(item != null && Objects.equals(item, selected) ? View.VISIBLE : View.INVISIBLE);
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
