/*
 * Binds the cancel dialog's views into typed fields and offers one setter, setIcon, which sets the
 * icon's drawable and its visibility together. The constructor maps eight ids to slots 1 to 8 and
 * casts each slot to its widget type. actionButtons is the app's own SlideConfirmView, so the
 * layout must use that class at action_buttons.
 */
package databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.SlideConfirmView;
import br.com.jalravo.R;

/** Views of dialog_cancel: the sliding panel with its icon, title, message, slide-to-confirm and close button. */
public final class DialogCancelBinding extends StaticBinding {
    /**
     * Slots follow the layout: container 1, content 2, icon 3, title 4, message 5, slider 6, close
     * 7, blocker 8. The constructor reads back the same numbers.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.content_layout, 2);
        viewIds.put(R.id.icon_image, 3);
        viewIds.put(R.id.title_text, 4);
        viewIds.put(R.id.message_text, 5);
        viewIds.put(R.id.action_buttons, 6);
        viewIds.put(R.id.close_button, 7);
        viewIds.put(R.id.blocker, 8);
    }

    public final View container;
    public final View contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView messageText;
    public final SlideConfirmView actionButtons;
    public final View closeButton;
    public final View blocker;

    public DialogCancelBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogCancelBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.container = (View) views[1];
        this.contentLayout = (View) views[2];
        this.iconImage = (ImageView) views[3];
        this.titleText = (TextView) views[4];
        this.messageText = (TextView) views[5];
        this.actionButtons = (SlideConfirmView) views[6];
        this.closeButton = (View) views[7];
        this.blocker = (View) views[8];
        setRootTag(root);
    }

    /** The dialog's icon (the "icon" extra); hidden when there is none. */
    public void setIcon(Drawable icon) {
        iconImage.setImageDrawable(icon);
        // Visibility follows the drawable. Null gives GONE, so the icon takes no space in the
        // layout, and any drawable makes it VISIBLE again. Calling the setter again with a new
        // value therefore switches cleanly either way.
        iconImage.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }
}
