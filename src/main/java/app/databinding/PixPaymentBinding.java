/*
 * Binds the Pix payment screen's views and fills the total, the Pix code, the status and the copy
 * button from the order state set on it. mapBindings fills a 13-slot array from viewIds; the
 * constructor casts each slot, binds the app bar include through AppBarActionsBinding, and finds
 * the help button inside the content. Each setter stores its value and calls invalidateAll, which
 * sets dirty under the lock and requests a rebind. executeBindings clears the flag and writes the
 * views, returning early when nothing is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.wallet.button.PayButton;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.Redeem;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.CountDownTimeView;
import br.com.dormerix.zonaazul.view.SlideConfirmView;
import br.com.jalravo.R;

/**
 * Views of activity_pix_payment: the app bar, the total (productOrder), the count-down, the QR
 * image, the Pix code and status (order), the waiting notice, the Google Pay button, help, the
 * copy button and the slide to cancel. pending is whether the order still waits for its payment;
 * copied and expired change the copy button's text; redeem is kept for the screen.
 */
public final class PixPaymentBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.total_text, 3);
        viewIds.put(R.id.count_down, 4);
        viewIds.put(R.id.qr_image, 5);
        viewIds.put(R.id.pix_code_text, 6);
        viewIds.put(R.id.status_text, 7);
        viewIds.put(R.id.waiting_view, 8);
        viewIds.put(R.id.google_pay_payment_button, 9);
        viewIds.put(R.id.help_button, 10);
        viewIds.put(R.id.confirm_button, 11);
        viewIds.put(R.id.slide_view, 12);
    }

    public final AppBarActionsBinding toolbarLayout;
    public final LinearLayout contentLayout;
    public final TextView totalText;
    public final CountDownTimeView countDown;
    public final ImageView qrImage;
    public final TextView pixCodeText;
    public final TextView statusText;
    public final LinearLayout waitingView;
    public final PayButton googlePayPaymentButton;
    public final TextView helpButton;
    public final Button confirmButton;
    public final SlideConfirmView slideView;
    public Order mOrder;
    public ProductOrder mProductOrder;
    public Redeem mRedeem;
    public boolean mExpired;
    public boolean mCopied;
    private boolean dirty = true;

    public PixPaymentBinding(DataBindingComponent component, View root) {
        // 13 is the array size; it must stay above the highest slot in viewIds, which is 12.
        this(component, root, mapBindings(component, root, 13, null, viewIds));
    }

    private PixPaymentBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // Slot 1 is the toolbar include's view. It is bound into its own AppBarActionsBinding
        // rather than cast.
        this.toolbarLayout = AppBarActionsBinding.bind(component, (View) views[1]);
        this.contentLayout = (LinearLayout) views[2];
        this.totalText = (TextView) views[3];
        this.countDown = (CountDownTimeView) views[4];
        this.qrImage = (ImageView) views[5];
        this.pixCodeText = (TextView) views[6];
        this.statusText = (TextView) views[7];
        this.waitingView = (LinearLayout) views[8];
        this.googlePayPaymentButton = (PayButton) views[9];
        // the content's own help (the app bar include has a help_button too, found first)
        this.helpButton = (TextView) ((View) views[2]).findViewById(R.id.help_button);
        this.confirmButton = (Button) views[11];
        this.slideView = (SlideConfirmView) views[12];
        setRootTag(root);
        // Starts dirty, so the first rebind writes the total, code, status and button label even
        // while all state is null or false.
        invalidateAll();
    }

    public void setOrder(Order order) {
        this.mOrder = order;
        invalidateAll();
    }

    public void setProductOrder(ProductOrder productOrder) {
        this.mProductOrder = productOrder;
        invalidateAll();
    }

    public void setRedeem(Redeem redeem) {
        this.mRedeem = redeem;
        invalidateAll();
    }

    public void setExpired(boolean expired) {
        this.mExpired = expired;
        invalidateAll();
    }

    public void setCopied(boolean copied) {
        this.mCopied = copied;
        invalidateAll();
    }

    /** Whether the bound order still waits for its payment (status PENDING or PAYMENT_PENDING). */
    public Boolean getPending() {
        String status = mOrder != null ? mOrder.getStatus() : null;
        // With no order or a null status, both equals calls are false and the result is false. A
        // status of "CANCELED" gives false; "PAYMENT_PENDING" gives true.
        return "PENDING".equals(status) || "PAYMENT_PENDING".equals(status);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // State is set through the typed setters; no variable id is accepted.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Called outside the lock, so only the flag write is guarded.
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
            // Returning when not dirty skips rewriting the views if a rebind runs again with
            // nothing changed.
            if (!dirty) return;
            dirty = false;
        }
        // Read into a local once, so the null checks and the format call use the same reference.
        ProductOrder productOrder = mProductOrder;
        // The total is formatted only when both the product order and its total are present;
        // otherwise the text is cleared.
        totalText.setText(productOrder != null && productOrder.total != null ? DateUtils.formatCurrency(productOrder.total, false) : null);
        pixCodeText.setText(mOrder != null ? mOrder.getQrCode() : null);
        statusText.setText(mOrder != null ? mOrder.getMessage() : null);
        // Expired takes priority over copied. With mExpired and mCopied both true the label is
        // pix_code_expired; with only mCopied true it is pix_code_copied; with neither it is
        // pix_copy_code.
        int label = mExpired ? R.string.pix_code_expired : mCopied ? R.string.pix_code_copied : R.string.pix_copy_code;
        confirmButton.setText(label);
        // The button stays enabled while the code is valid, whether copied or not, and is disabled
        // once the code expires.
        confirmButton.setEnabled(!mExpired);
    }
}
