/*
 * Looks up the dialog's views through the id table into fixed slots, then lets autoRecharge choose
 * which of two string resources the message shows.
 */
package sa;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.jalravo.R;

/** Views of dialog_recharge_toll_tag: the question (automatic recharge or a single one) and its buttons. */
public final class DialogRechargeTollTagBinding extends StaticBinding {
    /**
     * Maps each view id to its slot in the array that mapViews returns; the private constructor
     * reads slots 1 to 3 by the same numbers, so the table and the casts must change together.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.message_text, 1);
        viewIds.put(R.id.button_confirm, 2);
        viewIds.put(R.id.button_cancel, 3);
    }

    public final TextView messageText;
    public final View buttonConfirm;
    public final View buttonCancel;

    public DialogRechargeTollTagBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private DialogRechargeTollTagBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.messageText = (TextView) views[1];
        this.buttonConfirm = (View) views[2];
        this.buttonCancel = (View) views[3];
        setRootTag(root);
    }

    private boolean autoRecharge;

    public boolean getAutoRecharge() {
        return autoRecharge;
    }

    public void setAutoRecharge(boolean autoRecharge) {
        this.autoRecharge = autoRecharge;
        // True picks shell_recharge_toll_tag_auto and false picks shell_recharge_toll_tag; the
        // message text changes only through this setter, never through the getter or the field.
        messageText.setText(autoRecharge ? R.string.shell_recharge_toll_tag_auto : R.string.shell_recharge_toll_tag);
    }
}
