/*
 * Resolves the share dialog's eight views once from the root. The caller can then fill linkText
 * with the referral link and attach listeners to the overlay, the three app buttons, copy and
 * close.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_share: the referral link, the share apps and the copy and close buttons. */
public final class DialogShareBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot order: overlay 1, the container of the app buttons 2, the three app buttons 3 to 5,
        // then the link 6, copy 7 and close 8. The constructor reads the same numbers.
        viewIds.put(R.id.overlay, 1);
        viewIds.put(R.id.apps_layout, 2);
        viewIds.put(R.id.whatsapp_button, 3);
        viewIds.put(R.id.facebook_button, 4);
        viewIds.put(R.id.twitter_button, 5);
        viewIds.put(R.id.link_text, 6);
        viewIds.put(R.id.copy_button, 7);
        viewIds.put(R.id.close_button, 8);
    }

    public final View overlay;
    public final View appsLayout;
    public final View whatsappButton;
    public final View facebookButton;
    public final View twitterButton;
    public final TextView linkText;
    public final View copyButton;
    public final View closeButton;

    public DialogShareBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Only linkText is cast to TextView; the rest are kept as plain Views, so any view type in the
     * layout fits them.
     */
    private DialogShareBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.overlay = (View) views[1];
        this.appsLayout = (View) views[2];
        this.whatsappButton = (View) views[3];
        this.facebookButton = (View) views[4];
        this.twitterButton = (View) views[5];
        this.linkText = (TextView) views[6];
        this.copyButton = (View) views[7];
        this.closeButton = (View) views[8];
        setRootTag(root);
    }
}
