/*
 * Holds the four views of the e-mail receipt dialog, resolved once from the root. messageText is
 * the only typed text view, where the caller writes the question; the three buttons are plain
 * Views used for clicks.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_mail_receipt: the question (which document to which e-mail) and its buttons. */
public final class DialogMailReceiptBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.close_button, 1);
        viewIds.put(R.id.message_text, 2);
        viewIds.put(R.id.confirm_button, 3);
        viewIds.put(R.id.cancel_button, 4);
    }

    public final View closeButton;
    public final TextView messageText;
    public final View confirmButton;
    public final View cancelButton;

    public DialogMailReceiptBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Each slot index must agree with viewIds, or a field receives the wrong view or fails its
     * cast.
     */
    private DialogMailReceiptBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.closeButton = (View) views[1];
        this.messageText = (TextView) views[2];
        this.confirmButton = (View) views[3];
        this.cancelButton = (View) views[4];
        setRootTag(root);
    }
}
