/*
 * Holds the pay-ticket screen's views and seven screen values, and turns those values into view
 * state in one pass. Each setter stores its value and calls invalidateAll, which marks the binding
 * dirty and asks for a rebind. executeBindings then clears the flag and writes all the views from
 * the current values, so several setters in a row cost one pass. Values come only through the
 * typed setters, never through setVariable, and no observable fields are watched.
 */
package br.com.jalravo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppBarActionsBinding;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.ParkingCheckout;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_estapar_pay_ticket (EstaparPayTicketActivity): the app bar, the ticket's
 * reference date, garage and plate, the error message with its retry button, the pending order
 * row, the "new barcode" link, the promotions ComposeView, the price footer and the loading
 * overlay. checkout fills the garage (and the message when it is an error), vehicle the plate,
 * pendingOrder the pending row (hidden when null), isError swaps the footer for the retry button.
 */
public final class ActivityEstaparPayTicketBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the array that mapBindings fills; the constructor reads
     * slots 1 to 11.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.title_date_text, 2);
        viewIds.put(R.id.place_text, 3);
        viewIds.put(R.id.plate_text, 4);
        viewIds.put(R.id.error_text, 5);
        viewIds.put(R.id.pending_order_item, 6);
        viewIds.put(R.id.new_barcode, 7);
        viewIds.put(R.id.promotions_component, 8);
        viewIds.put(R.id.footer_price, 9);
        viewIds.put(R.id.retry_button, 10);
        viewIds.put(R.id.loading_view, 11);
    }

    public final AppBarActionsBinding toolbar;
    public final TextView titleDateText;
    public final TextView placeText;
    public final TextView plateText;
    public final TextView errorText;
    public final PendingOrderItemBinding pendingOrderItem;
    public final TextView newBarcode;
    public final ComposeView promotionsComponent;
    public final View footerPrice;
    public final Button retryButton;
    public final LoadingView loadingView;
    private boolean loading;
    private Order pendingOrder;
    private Vehicle vehicle;
    private ParkingCheckout checkout;
    private boolean error;
    private String errorMessage;
    private String titleDate;
    /**
     * Starts true. It is read and written only under the binding's lock, in invalidateAll,
     * hasPendingBindings and executeBindings.
     */
    private boolean dirty = true;

    public ActivityEstaparPayTicketBinding(DataBindingComponent component, View root) {
        // Twelve slots, so the indexes 1 to 11 of viewIds fit; the constructor does not read slot
        // 0.
        this(component, root, mapBindings(component, root, 12, null, viewIds));
    }

    private ActivityEstaparPayTicketBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 is the count of observable fields, which matches onFieldChange never reporting a
        // change.
        super((Object) component, root, 0);
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.titleDateText = (TextView) views[2];
        this.placeText = (TextView) views[3];
        this.plateText = (TextView) views[4];
        this.errorText = (TextView) views[5];
        // The pending row gets its own StaticBinding, so its two text views are looked up once
        // here rather than on each pass.
        this.pendingOrderItem = new PendingOrderItemBinding(component, (View) views[6]);
        this.newBarcode = (TextView) views[7];
        this.promotionsComponent = (ComposeView) views[8];
        this.footerPrice = (View) views[9];
        this.retryButton = (Button) views[10];
        this.loadingView = (LoadingView) views[11];
        setRootTag(root);
        // Marks everything dirty so that the first pass writes every view even if no setter is
        // called.
        invalidateAll();
    }

    public static ActivityEstaparPayTicketBinding bind(DataBindingComponent component, View root) {
        return new ActivityEstaparPayTicketBinding(component, root);
    }

    public boolean getLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; invalidateAll(); }
    public Order getPendingOrder() { return pendingOrder; }
    public void setPendingOrder(Order pendingOrder) { this.pendingOrder = pendingOrder; invalidateAll(); }
    public Vehicle getVehicle() { return vehicle; }
    public void setVehicle(Vehicle vehicle) { this.vehicle = vehicle; invalidateAll(); }
    public ParkingCheckout getCheckout() { return checkout; }
    public void setCheckout(ParkingCheckout checkout) { this.checkout = checkout; invalidateAll(); }
    public boolean isError() { return error; }
    public void setError(boolean error) { this.error = error; invalidateAll(); }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; invalidateAll(); }
    public String getTitleDate() { return titleDate; }
    public void setTitleDate(String titleDate) { this.titleDate = titleDate; invalidateAll(); }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; values are set only through the typed setters above.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // requestRebind is called outside the lock; the views are written later, in
        // executeBindings.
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
            // Checks and clears the flag under the lock, so two rebind requests in a row write the
            // views once. A setter called after this point marks the binding dirty again for
            // another pass.
            if (!dirty) return;
            dirty = false;
        }
        if (loading) loadingView.show(); else loadingView.hide();
        titleDateText.setText(titleDate);
        placeText.setText(checkout != null && checkout.getPlace() != null ? checkout.getPlace().getName() : null);
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
        // errorMessage wins over the checkout's own message; with errorMessage null and a checkout
        // message set, the checkout's text is used.
        String message = errorMessage != null ? errorMessage : checkout != null ? checkout.getMessage() : null;
        errorText.setText(message);
        // Shown when error is set or errorMessage is not null, so with error false and only a
        // checkout message, the text is filled but stays hidden.
        errorText.setVisibility(error || errorMessage != null ? View.VISIBLE : View.GONE);
        // The retry button and the price footer swap on error: exactly one of the two is visible.
        retryButton.setVisibility(error ? View.VISIBLE : View.GONE);
        footerPrice.setVisibility(error ? View.GONE : View.VISIBLE);
        pendingOrderItem.getRoot().setVisibility(pendingOrder != null ? View.VISIBLE : View.GONE);
        // With no order or no total the text is cleared; a null order also hides the whole row, as
        // the line above does.
        pendingOrderItem.totalText.setText(pendingOrder != null && pendingOrder.getTotal() != null ? DateUtils.formatCurrency(pendingOrder.getTotal(), false) : null);
        pendingOrderItem.typeText.setText(pendingOrder != null ? pendingOrder.getPaymentType() : null);
    }

    /** The pending order row: its payment type and total (tapping it opens the order's payment). */
    public static final class PendingOrderItemBinding extends StaticBinding {
        public final TextView typeText;
        public final TextView totalText;

        public PendingOrderItemBinding(DataBindingComponent component, View root) {
            super(component, root);
            this.typeText = root.findViewById(R.id.pending_order_type_text);
            this.totalText = root.findViewById(R.id.pending_order_total_text);
        }
    }
}
