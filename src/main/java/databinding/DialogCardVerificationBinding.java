/*
 * Unlike the static bindings, this one carries a Message and writes its title and body into the
 * two text views on the binding's rebind pass, not at once. setMessage stores the message and
 * marks the binding dirty, requestRebind schedules the pass, and executeBindings clears the flag
 * and copies the texts.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.Message;
import br.com.jalravo.R;

/** Views of dialog_card_verification: the message (title and body) and its confirm button. */
public final class DialogCardVerificationBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.message_text, 2);
        viewIds.put(R.id.confirm_button, 3);
    }

    public final TextView titleText;
    public final TextView messageText;
    public final View confirmButton;
    public Message mMessage;
    private boolean dirty = true;

    public DialogCardVerificationBinding(DataBindingComponent component, View root) {
        // The 4 is the length of the array mapBindings fills: one more than the highest slot in
        // viewIds, which is 3.
        this(component, root, mapBindings(component, root, 4, null, viewIds));
    }

    private DialogCardVerificationBinding(DataBindingComponent component, View root, Object[] views) {
        // The cast picks ViewDataBinding's Object-typed constructor. A local field count of 0
        // means no observables are tracked, which matches onFieldChange returning false.
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        this.messageText = (TextView) views[2];
        this.confirmButton = (View) views[3];
        setRootTag(root);
        // Marks the binding dirty at construction so the first rebind runs even before any
        // setMessage; until a message arrives, both texts are null.
        invalidateAll();
    }

    public void setMessage(Message message) {
        this.mMessage = message;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here; the message can only be set through setMessage.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the fields are read, so a setMessage that arrives during
            // this pass sets it again and gets its own rebind.
            dirty = false;
        }
        // A null message clears both texts.
        titleText.setText(mMessage != null ? mMessage.getTitle() : null);
        messageText.setText(mMessage != null ? mMessage.getBody() : null);
    }
}
