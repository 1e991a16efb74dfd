/*
 * Collects the warning screen's four id-tagged views into typed fields. viewIds gives each id a
 * slot, mapViews fills an array from those slots, and the private constructor casts each slot to
 * its field. The app bar slot is wrapped in its own nested binding. The class declares no
 * variables, so the screen sets these views directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of activity_activation_warning: the app bar (its title shows the warning's title), the
 * message and body texts, and the repark button.
 */
public final class ActivationWarningBinding extends StaticBinding {
    /**
     * Slots start at 1. The constructor reads views[1] through views[4], so a slot number changed
     * here must be changed in the matching cast there.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.message_text, 2);
        viewIds.put(R.id.body_text, 3);
        viewIds.put(R.id.repark_button, 4);
    }

    public final AppBarActionsBinding toolbar;
    public final TextView messageText;
    public final TextView bodyText;
    public final Button reparkButton;

    public ActivationWarningBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private ActivationWarningBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The app bar is an included layout, so its root view is bound again as an
        // AppBarActionsBinding rather than kept as a plain View.
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.messageText = (TextView) views[2];
        this.bodyText = (TextView) views[3];
        this.reparkButton = (Button) views[4];
        setRootTag(root);
    }
}
