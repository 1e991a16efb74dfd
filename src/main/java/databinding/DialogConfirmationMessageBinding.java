/*
 * Binds the confirmation dialog's views and writes its title, description and button text straight
 * into them through three setters, each applied at once with no rebind pass. Only the description
 * is parsed as HTML, so it is the only text that can carry markup.
 */
package databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_confirmation_message: image, title, description (HTML), the confirm button and the ways to close. */
public final class DialogConfirmationMessageBinding extends StaticBinding {
    /**
     * Slot 1 is the background and 2 the close button; then come image 3, title 4, description 5
     * and confirm 6, the same numbers the constructor reads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.background_view, 1);
        viewIds.put(R.id.close_button, 2);
        viewIds.put(R.id.image, 3);
        viewIds.put(R.id.title_text, 4);
        viewIds.put(R.id.description_text, 5);
        viewIds.put(R.id.confirm_button, 6);
    }

    public final View backgroundView;
    public final View closeButton;
    public final View image;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView confirmButton;

    public DialogConfirmationMessageBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogConfirmationMessageBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.backgroundView = (View) views[1];
        this.closeButton = (View) views[2];
        this.image = (View) views[3];
        this.titleText = (TextView) views[4];
        this.descriptionText = (TextView) views[5];
        this.confirmButton = (TextView) views[6];
        setRootTag(root);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDescription(String description) {
        // A null description clears the text and never reaches Html.fromHtml. With
        // FROM_HTML_MODE_LEGACY, "<b>Done</b>" shows "Done" in bold.
        descriptionText.setText(description == null ? null : Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
    }

    /** The confirm button's text; without one the layout's "OK" stays. */
    public void setButtonText(String buttonText) {
        // An empty string is not null, so it does blank the button.
        if (buttonText != null) confirmButton.setText(buttonText);
    }
}
