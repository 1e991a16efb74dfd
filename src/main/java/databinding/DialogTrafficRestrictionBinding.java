/*
 * Carries the alert text as a String variable and renders it as HTML on the binding's rebind pass.
 * setMessage stores it and marks the binding dirty, requestRebind schedules the pass, and
 * executeBindings clears the flag and parses the text into messageText.
 */
package databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/** Views of dialog_traffic_restriction: the alert text (HTML: the plate in its colour) and its button. */
public final class DialogTrafficRestrictionBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.message_text, 1);
        viewIds.put(R.id.confirm_button, 2);
    }

    public final TextView messageText;
    public final View confirmButton;
    public String mMessage;
    private boolean dirty = true;

    public DialogTrafficRestrictionBinding(DataBindingComponent component, View root) {
        // The 3 is the length of the array mapBindings fills, one above the highest slot in
        // viewIds.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private DialogTrafficRestrictionBinding(DataBindingComponent component, View root, Object[] views) {
        // The cast selects the Object-typed super constructor with 0 local fields, so
        // onFieldChange has nothing to react to and returns false.
        super((Object) component, root, 0);
        this.messageText = (TextView) views[1];
        this.confirmButton = (View) views[2];
        setRootTag(root);
        // Marks the binding dirty so the first pass runs even when no message has been set.
        invalidateAll();
    }

    public void setMessage(String message) {
        this.mMessage = message;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the text goes in only through setMessage.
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
            // Cleared before mMessage is read, so a setMessage during the pass triggers another
            // rebind.
            dirty = false;
        }
        // Null clears the text. Otherwise the tags are rendered, so "<b>ABC</b>" shows ABC in
        // bold.
        messageText.setText(mMessage == null ? null : Html.fromHtml(mMessage, Html.FROM_HTML_MODE_LEGACY));
    }
}
