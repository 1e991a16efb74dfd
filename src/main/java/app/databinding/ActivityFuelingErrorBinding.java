/*
 * Gives typed access to the fueling error screen's views and binds no data. The constructor looks
 * each view up by id, builds the navigation bar's binding from the views under navigation_bar, and
 * tags the root. Every binding hook is empty, so callers set the texts and the button directly
 * through the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import br.com.jalravo.R;

/**
 * Views of activity_fueling_error: the app bar (navigation_bar, its close button leaves), the
 * content container (padded above the navigation bar), the error's title and message, and the
 * action button.
 */
public final class ActivityFuelingErrorBinding extends ViewDataBinding {

    public final AppBarActionsBinding navigationBar;
    public final View container;
    public final TextView titleText;
    public final TextView messageText;
    public final Button actionButton;

    public ActivityFuelingErrorBinding(DataBindingComponent component, View root) {
        // Local field count 0: no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super((Object) component, root, 0);
        View bar = root.findViewById(R.id.navigation_bar);
        // Lookups go through bar, so the navigation bar's binding takes only views inside the
        // included bar.
        this.navigationBar = new AppBarActionsBinding(component, bar,
                (RelativeLayout) bar.findViewById(R.id.action_buttons),
                (AppBarLayout) bar.findViewById(R.id.app_bar),
                (ImageView) bar.findViewById(R.id.close_button),
                (ImageView) bar.findViewById(R.id.dots_button),
                (ImageView) bar.findViewById(R.id.drawable),
                (ImageView) bar.findViewById(R.id.help_button),
                (ImageView) bar.findViewById(R.id.inbox_button),
                (ImageView) bar.findViewById(R.id.scan_button),
                (ImageView) bar.findViewById(R.id.search_button),
                (TextView) bar.findViewById(R.id.title_view),
                (ImageView) bar.findViewById(R.id.share_button),
                (MaterialToolbar) bar.findViewById(R.id.toolbar));
        this.container = root.findViewById(R.id.container);
        this.titleText = root.findViewById(R.id.title_text);
        this.messageText = root.findViewById(R.id.message_text);
        this.actionButton = root.findViewById(R.id.action_button);
        // Tagging the root lets the data binding library find this binding again from its root
        // view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because no variables or fields are ever bound here.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
