/*
 * Data binding for the receipt screen of a toll statement entry. It maps ten views by id, wraps
 * the header in its own binding and shows one TollTagDashboardItem. setItem, or setVariable with
 * the item's id, stores the item and marks the binding dirty. The next executeBindings then writes
 * the label, place and date into the three text views, and the screen handles the map, report
 * button and loading view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_toll_tag_statement_receipt: the app bar, the entry (variable item: its label, place and date), the map of the place with its overlay and message, the report button and the loading view. */
public final class TollTagStatementReceiptBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.label_text, 3);
        viewIds.put(R.id.place_text, 4);
        viewIds.put(R.id.date_text, 5);
        viewIds.put(R.id.map_layout, 6);
        viewIds.put(R.id.map_overlay, 7);
        viewIds.put(R.id.map_message, 8);
        viewIds.put(R.id.report_button, 9);
        viewIds.put(R.id.loading_view, 10);
    }

    public final AppBarActionsBinding header;
    public final LinearLayout content;
    public final TextView labelText;
    public final TextView placeText;
    public final TextView dateText;
    public final FrameLayout mapLayout;
    public final FrameLayout mapOverlay;
    public final TextView mapMessage;
    public final Button reportButton;
    public final LoadingView loading;
    /**
     * Read only inside executeBindings, so a new item reaches the views on the next rebind, not at
     * once.
     */
    public TollTagDashboardItem mItem;
    private boolean dirty = true;

    public TollTagStatementReceiptBinding(DataBindingComponent component, View root) {
        // The array has 11 slots so indices 1 to 10 from viewIds fit.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private TollTagStatementReceiptBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = AppBarActionsBinding.bind(component, (View) views[1]);
        this.content = (LinearLayout) views[2];
        this.labelText = (TextView) views[3];
        this.placeText = (TextView) views[4];
        this.dateText = (TextView) views[5];
        this.mapLayout = (FrameLayout) views[6];
        this.mapOverlay = (FrameLayout) views[7];
        this.mapMessage = (TextView) views[8];
        this.reportButton = (Button) views[9];
        this.loading = (LoadingView) views[10];
        setRootTag(root);
        invalidateAll();
    }

    public static TollTagStatementReceiptBinding bind(DataBindingComponent component, View root) {
        return new TollTagStatementReceiptBinding(component, root);
    }

    public TollTagDashboardItem getItem() {
        return mItem;
    }

    public void setItem(TollTagDashboardItem value) {
        mItem = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this variable id is accepted, and its value is cast to the item type, so a value of
        // any other type fails with ClassCastException. Every other id returns false.
        if (variableId == 226) {
            setItem((TollTagDashboardItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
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
        // The flag is cleared before the views are written. An item set in the meantime marks the
        // binding dirty again and gets its own rebind.
        synchronized (this) {
            dirty = false;
        }
        // The label prefers the formatted label and falls back to the merchant name. With no
        // formatted label and merchant name Shop A, label and place both read Shop A. A null item
        // clears all three texts.
        labelText.setText(mItem == null ? null : (mItem.getFormattedLabel() != null ? mItem.getFormattedLabel() : mItem.getMerchantName()));
        placeText.setText(mItem == null ? null : mItem.getMerchantName());
        dateText.setText(mItem == null ? null : mItem.getFormattedDate());
    }
}
