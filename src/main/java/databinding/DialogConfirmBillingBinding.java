/*
 * Holds the billing confirmation dialog's six views, resolved once from the root through the
 * id-to-slot table. Nothing is bound or updated here, so callers set texts and click listeners on
 * the fields themselves.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_confirm_billing: warning icon, title, message and the cancel/confirm buttons with their divider. */
public final class DialogConfirmBillingBinding extends StaticBinding {
    /**
     * Slots run 1 to 6 in the layout's order, from the icon to the confirm button. The cancel and
     * confirm buttons are cast to TextView, so callers can change their texts.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.warning_icon, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.message_text, 3);
        viewIds.put(R.id.cancel_button, 4);
        viewIds.put(R.id.divider, 5);
        viewIds.put(R.id.confirm_button, 6);
    }

    public final ImageView warningIcon;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView cancelButton;
    public final View divider;
    public final TextView confirmButton;

    public DialogConfirmBillingBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Slot indices here must agree with viewIds, or a field gets the wrong view or fails its cast.
     */
    private DialogConfirmBillingBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.warningIcon = (ImageView) views[1];
        this.titleText = (TextView) views[2];
        this.messageText = (TextView) views[3];
        this.cancelButton = (TextView) views[4];
        this.divider = (View) views[5];
        this.confirmButton = (TextView) views[6];
        setRootTag(root);
    }
}
