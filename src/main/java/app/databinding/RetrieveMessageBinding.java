/*
 * Finds the message sheet's views by id when the binding is built and shows one message text.
 * setMessage stores the text and calls invalidateAll, which sets the dirty flag under the lock and
 * requests a rebind. executeBindings then clears the flag and copies the text into messageView.
 * The constructor's own invalidateAll schedules a first pass, so the message view is written once
 * even if setMessage is never called.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_retrieve_message: the dimming backdrop, the touch blocker, the bottom sheet
 * with its close button, and the message that setMessage binds into the sheet.
 */
public final class RetrieveMessageBinding extends ViewDataBinding {
    public final View backdrop;
    public final View blocker;
    public final LinearLayout sheet;
    public final ImageView closeButton;
    public final TextView messageView;
    private String mMessage;
    private boolean dirty = true;

    public RetrieveMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Declares 0 observable fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.backdrop = root.findViewById(R.id.backdrop);
        this.blocker = root.findViewById(R.id.blocker);
        this.sheet = root.findViewById(R.id.sheet);
        this.closeButton = root.findViewById(R.id.close_button);
        this.messageView = root.findViewById(R.id.message);
        setRootTag(root);
        invalidateAll();
    }

    public void setMessage(String message) {
        this.mMessage = message;
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are never recognised, so the message comes only through setMessage.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // A null message clears the text.
        messageView.setText(mMessage);
    }
}
