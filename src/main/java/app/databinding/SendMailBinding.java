/*
 * Maps the e-mail screen's views into typed fields the same way as the other StaticBinding
 * screens. viewIds gives each id a slot from 1 to 6, mapViews returns a seven-slot array, and the
 * private constructor casts each slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_send_email: the question (description), the e-mail field and the back and send buttons. */
public final class SendMailBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.back_button, 2);
        viewIds.put(R.id.description_text, 3);
        viewIds.put(R.id.email_field, 4);
        viewIds.put(R.id.bottom_container, 5);
        viewIds.put(R.id.send_button, 6);
    }

    public final View content;
    public final View backButton;
    public final TextView descriptionText;
    public final FormMaskedInputView emailField;
    public final View bottomContainer;
    public final View sendButton;

    public SendMailBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private SendMailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Several slots are kept as plain View, so only View methods can be called on them without
        // a further cast.
        this.content = (View) views[1];
        this.backButton = (View) views[2];
        this.descriptionText = (TextView) views[3];
        this.emailField = (FormMaskedInputView) views[4];
        this.bottomContainer = (View) views[5];
        this.sendButton = (View) views[6];
        setRootTag(root);
    }

    /**
     * The text is written to the view only. The binding keeps no copy, and its empty
     * executeBindings never restores it.
     */
    public void setDescription(String description) {
        descriptionText.setText(description);
    }
}
