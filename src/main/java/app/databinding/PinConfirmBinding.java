package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of component_pin_confirm (PinConfirmView): the four digit cells over a hidden numeric
 * field that takes the typing, the status bar and the message below.
 */
public final class PinConfirmBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.digit1, 2);
        viewIds.put(R.id.digit2, 3);
        viewIds.put(R.id.digit3, 4);
        viewIds.put(R.id.digit4, 5);
        viewIds.put(R.id.input_text, 6);
        viewIds.put(R.id.status_view, 7);
        viewIds.put(R.id.message_text, 8);
        viewIds.put(R.id.confirm_button, 9);
    }

    public final View container;
    public final TextView digit1;
    public final TextView digit2;
    public final TextView digit3;
    public final TextView digit4;
    public final EditText inputText;
    public final View statusView;
    public final TextView messageText;
    /** The status bar under the name the confirm animation plays on (PinAnimationTask). */
    public final View confirmView;
    /** The hidden numeric field under the name PinTouchListener focuses. */
    public final EditText input;
    /** The TFA view's confirm button (disabled on the fingerprint path). */
    public final Button confirmButton;

    public PinConfirmBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private PinConfirmBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.container = (View) views[1];
        this.digit1 = (TextView) views[2];
        this.digit2 = (TextView) views[3];
        this.digit3 = (TextView) views[4];
        this.digit4 = (TextView) views[5];
        this.inputText = (EditText) views[6];
        this.statusView = (View) views[7];
        this.messageText = (TextView) views[8];
        this.confirmView = this.statusView;
        this.input = this.inputText;
        this.confirmButton = (Button) views[9];
        setRootTag(root);
    }
}
