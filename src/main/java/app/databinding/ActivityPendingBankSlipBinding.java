/*
 * Holds the pending bank-slip screen's views and fills four texts from two variables. setOrder and
 * setProductOrder store a value, mark the binding dirty under its lock and request a rebind;
 * executeBindings later copies the total, due date, document number and payment link into their
 * views. Views come from mapBindings by the id table, in slots that the private constructor casts
 * in the same order. setVariable accepts no id, so the typed setters are the only way to set data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_pending_bank_slip: the app bar, the order's total and due date, the document
 * number (with its copy button), the payment link (and its button), the cancel and pay buttons
 * and the loading overlay. order fills the due date, document number and link; productOrder the
 * total.
 */
public final class ActivityPendingBankSlipBinding extends ViewDataBinding {
    /**
     * Ids map to array slots 1 through 13; mapBindings places each view at its slot and the
     * private constructor reads the same numbers, so the two must change together.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.total_text, 2);
        viewIds.put(R.id.due_date_text, 3);
        viewIds.put(R.id.document_number_layout, 4);
        viewIds.put(R.id.document_number_view, 5);
        viewIds.put(R.id.copy_button, 6);
        viewIds.put(R.id.payment_url_view, 7);
        viewIds.put(R.id.payment_url_button, 8);
        viewIds.put(R.id.cancel_link, 9);
        viewIds.put(R.id.cancel_button, 10);
        viewIds.put(R.id.pay_button, 11);
        viewIds.put(R.id.loading_view, 12);
        viewIds.put(R.id.copied_message, 13);
    }

    public final AppBarActionsBinding toolbar;
    public final TextView totalText;
    public final TextView dueDateText;
    public final LinearLayout documentNumberLayout;
    public final TextView documentNumberView;
    public final Button copyButton;
    public final TextView paymentUrlView;
    public final Button paymentUrlButton;
    public final TextView cancelLink;
    public final Button cancelButton;
    public final Button payButton;
    public final LoadingView loadingView;
    /** The loading view under the name the boleto download task uses (app.map.DownloadTask). */
    public final LoadingView loading;
    /** The copy button's text ("COPIADO" after a copy), as the click listener names it. */
    public final TextView copyLabel;
    public final TextView copiedMessage;
    public Order mOrder;
    public ProductOrder mProductOrder;
    private boolean dirty = true;

    public ActivityPendingBankSlipBinding(DataBindingComponent component, View root) {
        // 14 is the array length, slot 0 plus the 13 slots of viewIds; the null passes no
        // included-layout table.
        this(component, root, mapBindings(component, root, 14, null, viewIds));
    }

    private ActivityPendingBankSlipBinding(DataBindingComponent component, View root, Object[] views) {
        // Zero observable fields, which is why onFieldChange can answer false to every call.
        super((Object) component, root, 0);
        // The included app bar's root sits in slot 1 and is wrapped in its own binding so that its
        // inner views are reachable.
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.totalText = (TextView) views[2];
        this.dueDateText = (TextView) views[3];
        this.documentNumberLayout = (LinearLayout) views[4];
        this.documentNumberView = (TextView) views[5];
        this.copyButton = (Button) views[6];
        this.paymentUrlView = (TextView) views[7];
        this.paymentUrlButton = (Button) views[8];
        this.cancelLink = (TextView) views[9];
        this.cancelButton = (Button) views[10];
        this.payButton = (Button) views[11];
        this.loadingView = (LoadingView) views[12];
        // loading and copyLabel are the very objects held as loadingView and copyButton, so
        // whatever is done through one name shows through the other.
        this.loading = this.loadingView;
        this.copyLabel = this.copyButton;
        this.copiedMessage = (TextView) views[13];
        setRootTag(root);
        // Schedules a first pass, so the four texts are written (as empty) even if no setter is
        // ever called.
        invalidateAll();
    }

    public void setOrder(Order order) {
        this.mOrder = order;
        // Each setter invalidates everything, so a single change rewrites all four texts on the
        // next pass.
        invalidateAll();
    }

    public void setProductOrder(ProductOrder productOrder) {
        this.mProductOrder = productOrder;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted: generic callers that set a variable by id change nothing and
        // get false.
        return false;
    }

    @Override
    public void invalidateAll() {
        // dirty is read and written only under this object's lock, which hasPendingBindings and
        // executeBindings share.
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
            // Clearing the flag before the variables are read means a setter that runs after the
            // lock is released sets it again and gets its own pass instead of being lost.
            if (!dirty) return;
            dirty = false;
        }
        // Each variable is read once, so all four texts in a pass come from one pair of values.
        Order order = mOrder;
        ProductOrder productOrder = mProductOrder;
        // A missing product order or total empties the view; otherwise formatCurrency renders the
        // total, with false as its second argument.
        totalText.setText(productOrder != null && productOrder.total != null ? DateUtils.formatCurrency(productOrder.total, false) : null);
        String dueDate = order != null ? order.getDueDate() : null;
        // The date fills the bank_slip_due_date string as its format argument; with no order or no
        // date the view is emptied rather than showing the pattern without a date.
        dueDateText.setText(dueDate != null ? getRoot().getContext().getString(R.string.bank_slip_due_date, dueDate) : null);
        documentNumberView.setText(order != null ? order.getDocumentNumber() : null);
        paymentUrlView.setText(order != null ? order.getPaymentUrl() : null);
    }

    /** The copy button's text ("COPIADO" after a copy), as the click listener names it. */
    public TextView getCopyLabel() {
        return copyButton;
    }}
