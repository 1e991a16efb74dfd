/*
 * Binds the OTP code screen's views and its included app bar, and has no variables to bind.
 * mapBindings fills a 10-slot array from viewIds (slots 1 to 9 used), and the private constructor
 * casts each slot; the app bar is bound separately from its include view. The only state is the
 * dirty flag, guarded by the binding's lock: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingButton;
import br.com.jalravo.R;

/** Views of activity_otp_request_code: the app bar, the phone field (or the masked number the code goes to), the submit, resend and call buttons. */
public final class OtpRequestCodeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content_view, 1);
        viewIds.put(R.id.masked_phone_group, 2);
        viewIds.put(R.id.masked_phone_header, 3);
        viewIds.put(R.id.masked_phone_text, 4);
        viewIds.put(R.id.masked_phone_hint, 5);
        viewIds.put(R.id.code_input, 6);
        viewIds.put(R.id.submit_button, 7);
        viewIds.put(R.id.resend_button, 8);
        viewIds.put(R.id.call_button, 9);
    }

    public final AppBarActionsBinding appBar;
    public final LinearLayout contentView;
    public final LinearLayout maskedPhoneGroup;
    public final TextView maskedPhoneHeader;
    public final TextView maskedPhoneText;
    public final TextView maskedPhoneHint;
    public final FormMaskedInputView codeInput;
    public final LoadingButton submitButton;
    public final Button resendButton;
    public final Button callButton;
    private boolean dirty = true;

    public OtpRequestCodeBinding(DataBindingComponent component, View root) {
        // 10 is the size of the array mapBindings returns; it must stay above the highest slot in
        // viewIds, which is 9.
        this(component, root, mapBindings(component, root, 10, null, viewIds));
    }

    private OtpRequestCodeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The include is found by its own id rather than through viewIds, so bind is handed
        // whatever findViewById returns, which is null when the id is absent.
        this.appBar = AppBarActionsBinding.bind(component, root.findViewById(R.id.app_bar_include));
        this.contentView = (LinearLayout) views[1];
        this.maskedPhoneGroup = (LinearLayout) views[2];
        this.maskedPhoneHeader = (TextView) views[3];
        this.maskedPhoneText = (TextView) views[4];
        this.maskedPhoneHint = (TextView) views[5];
        this.codeInput = (FormMaskedInputView) views[6];
        this.submitButton = (LoadingButton) views[7];
        this.resendButton = (Button) views[8];
        this.callButton = (Button) views[9];
        setRootTag(root);
        // Starts dirty, so a first rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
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
            dirty = false;
        }
    }
}
