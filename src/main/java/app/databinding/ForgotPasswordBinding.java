/*
 * Looks up the eleven views of the forgot password screen once and hands them out as final fields.
 * It binds no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flag. Switching between the form and the success message, and showing the loading view, is left
 * to the code that holds this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_forgot_password: the app bar, the e-mail and document fields with the send and back buttons, the success message that replaces them, and the loading overlay. */
public final class ForgotPasswordBinding extends ViewDataBinding {
    /**
     * Eleven slot numbers. Each must match the index cast in the private constructor, or a field
     * would receive a view of the wrong type.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.toolbar_view, 2);
        viewIds.put(R.id.focus_view, 3);
        viewIds.put(R.id.form_container, 4);
        viewIds.put(R.id.email_input, 5);
        viewIds.put(R.id.document_input, 6);
        viewIds.put(R.id.submit_button, 7);
        viewIds.put(R.id.secondary_button, 8);
        viewIds.put(R.id.success_container, 9);
        viewIds.put(R.id.message_text, 10);
        viewIds.put(R.id.loading_view, 11);
    }

    public final LinearLayout content;
    public final AppBarActionsBinding toolbarView;
    public final View focusView;
    public final LinearLayout formContainer;
    public final FormMaskedInputView emailInput;
    public final FormMaskedInputView documentInput;
    public final Button submitButton;
    public final Button secondaryButton;
    public final LinearLayout successContainer;
    public final TextView messageText;
    public final LoadingView loadingView;
    private boolean dirty = true;

    public ForgotPasswordBinding(DataBindingComponent component, View root) {
        // Twelve slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 12, null, viewIds));
    }

    private ForgotPasswordBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.content = (LinearLayout) views[1];
        // The included app bar gets its own binding, so its views are reached through toolbarView.
        this.toolbarView = AppBarActionsBinding.bind(component, (View) views[2]);
        this.focusView = (View) views[3];
        this.formContainer = (LinearLayout) views[4];
        this.emailInput = (FormMaskedInputView) views[5];
        this.documentInput = (FormMaskedInputView) views[6];
        this.submitButton = (Button) views[7];
        this.secondaryButton = (Button) views[8];
        this.successContainer = (LinearLayout) views[9];
        this.messageText = (TextView) views[10];
        this.loadingView = (LoadingView) views[11];
        setRootTag(root);
        // Starts dirty and asks for a rebind. For this layout the rebind changes no view, but it
        // keeps hasPendingBindings true until the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every one is reported as unhandled.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, so the flag stays
        // consistent when it is set from another thread.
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
            dirty = false;
        }
    }
}
