/*
 * Gives the payment-cancel dialog typed handles on its two buttons, looked up once from the root.
 * No text or state is bound, so callers only attach click listeners.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_validate_payment_cancel: the confirm and cancel buttons. */
public final class DialogValidatePaymentCancelBinding extends StaticBinding {
    /**
     * Confirm takes slot 1 and cancel slot 2, the indices the constructor reads back.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.confirm_button, 1);
        viewIds.put(R.id.cancel_button, 2);
    }

    public final View confirmButton;
    public final View cancelButton;

    public DialogValidatePaymentCancelBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogValidatePaymentCancelBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.confirmButton = (View) views[1];
        this.cancelButton = (View) views[2];
        setRootTag(root);
    }
}
