/*
 * Binds the garage ticket receipt screen and fills its four texts from a HistoryReceipt through
 * the data-binding rebind cycle. setReceipt only stores the receipt and marks the binding dirty;
 * the texts change later, when executeBindings runs after requestRebind. The app bar is an
 * included layout wrapped in its own binding. The discounts list, feedback button and loading view
 * are exposed for the caller to drive.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.HistoryReceipt;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_estapar_pay_ticket_receipt (EstaparPayTicketReceiptActivity): the app bar,
 * the receipt's title, place, plate and amount, its discounts list, the feedback button at the
 * bottom and the loading overlay. receipt fills the texts.
 */
public final class InputController extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_view, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.title_text, 3);
        viewIds.put(R.id.description_text, 4);
        viewIds.put(R.id.plate_text, 5);
        viewIds.put(R.id.value_text, 6);
        viewIds.put(R.id.discounts_recycler_view, 7);
        viewIds.put(R.id.bottom_layout, 8);
        viewIds.put(R.id.feedback_button, 9);
        viewIds.put(R.id.loading_view, 10);
    }

    public final AppBarActionsBinding appBar;
    public final View contentLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView plateText;
    public final TextView valueText;
    public final RecyclerView discountsRecyclerView;
    public final View bottomLayout;
    public final Button feedbackButton;
    public final LoadingView loadingView;
    /**
     * Set only through setReceipt; setVariable never reaches it.
     */
    public HistoryReceipt mReceipt;
    private boolean dirty = true;

    public InputController(DataBindingComponent component, View root) {
        // The 11 slots cover indices up to 10 from viewIds; adding a view with index 11 would need
        // this count raised.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private InputController(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // views[1] is the included app bar's root, so it is wrapped in its own binding rather than
        // cast.
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.contentLayout = (View) views[2];
        this.titleText = (TextView) views[3];
        this.descriptionText = (TextView) views[4];
        this.plateText = (TextView) views[5];
        this.valueText = (TextView) views[6];
        this.discountsRecyclerView = (RecyclerView) views[7];
        this.bottomLayout = (View) views[8];
        this.feedbackButton = (Button) views[9];
        this.loadingView = (LoadingView) views[10];
        setRootTag(root);
        invalidateAll();
    }

    public static InputController bind(DataBindingComponent component, View root) {
        return new InputController(component, root);
    }

    /**
     * The texts are not touched here; invalidateAll schedules executeBindings to write them.
     */
    public void setReceipt(HistoryReceipt receipt) {
        this.mReceipt = receipt;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized (this) {
            // Returns early when nothing was invalidated, so a second run without a new setReceipt
            // rewrites nothing.
            if (!dirty) return;
            dirty = false;
        }
        // Read once into a local so that all four texts come from the same receipt even if
        // setReceipt runs meanwhile. A null receipt clears all four.
        HistoryReceipt receipt = mReceipt;
        titleText.setText(receipt != null ? receipt.getTitle() : null);
        descriptionText.setText(receipt != null ? receipt.getDescription() : null);
        plateText.setText(receipt != null ? receipt.getRegistrationPlate() : null);
        valueText.setText(receipt != null ? receipt.getValue() : null);
    }
}
