package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_payment_options (app.payment.PaymentPresenter): the dimming overlay, the
 * blocker that takes touches while the sheet slides, the header (back arrow and title), the option
 * rows, and the chosen option's breakdown page with its continue button. The insurance quote's
 * options sheet (bottomsheet.PaymentOptionsInsuranceBottomSheet) uses the header and rows only.
 */
public final class PaymentOptionsBinding extends ViewDataBinding {
    public final View overlay;
    public final View blocker;
    public final LinearLayout sheet;
    public final ImageView backButton;
    public final TextView title;
    public final LinearLayout options;
    public final LinearLayout details;
    public final TextView breakdown;
    public final Button confirmButton;

    public PaymentOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.overlay = root.findViewById(R.id.overlay);
        this.blocker = root.findViewById(R.id.blocker);
        this.sheet = root.findViewById(R.id.sheet);
        this.backButton = root.findViewById(R.id.back_button);
        this.title = root.findViewById(R.id.title);
        this.options = root.findViewById(R.id.options);
        this.details = root.findViewById(R.id.details);
        this.breakdown = root.findViewById(R.id.breakdown);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        setRootTag(root);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** On a sub-page the header shows the back arrow. */
    public void setSuboptionsVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
