/*
 * Exposes the five views of the forgot-password dialog as typed fields, looked up once at
 * construction. The binding sets no text itself; titleText, bodyText and actionText are left for
 * the caller to fill.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_forgot_password: title, body, the resend action and the close and contact buttons. */
public final class DialogForgotPasswordBinding extends StaticBinding {
    /**
     * Id-to-slot table read by mapViews: title 1, body 2, action 3, close 4, contact 5. Adding a
     * view needs a new slot here and a matching cast in the constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.body_text, 2);
        viewIds.put(R.id.action_text, 3);
        viewIds.put(R.id.close_button, 4);
        viewIds.put(R.id.contact_button, 5);
    }

    public final TextView titleText;
    public final TextView bodyText;
    public final TextView actionText;
    public final View closeButton;
    public final View contactButton;

    public DialogForgotPasswordBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogForgotPasswordBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.titleText = (TextView) views[1];
        this.bodyText = (TextView) views[2];
        this.actionText = (TextView) views[3];
        this.closeButton = (View) views[4];
        this.contactButton = (View) views[5];
        setRootTag(root);
    }
}
