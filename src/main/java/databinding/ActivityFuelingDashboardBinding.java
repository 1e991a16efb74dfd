/*
 * Binds the fueling dashboard: the step text and the primary button follow mStep, and the payment
 * button follows mPaymentMethod. Each setter stores its value and calls invalidateAll, which marks
 * the binding dirty under the lock and requests a rebind. executeBindings then clears the flag and
 * recomputes every bound view from the current values. mFuelPrepare is stored and triggers a
 * rebind, but no view reads it. The constructor ends with invalidateAll, so the first pass runs
 * with all three values null.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.FuelPrepare;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.jalravo.R;

/**
 * Views of activity_fueling_dashboard: the app bar, the step's message, the payment method, the primary and
 * secondary buttons and the progress. The step (LOCATION or a prepare action) picks the message and shows the
 * primary button; the payment method shows as its card's last digits, or its wallet.
 */
public final class ActivityFuelingDashboardBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.navigation_bar, 2);
        viewIds.put(R.id.step_text, 3);
        viewIds.put(R.id.progress, 4);
        viewIds.put(R.id.payment_button, 5);
        viewIds.put(R.id.primary_button, 6);
        viewIds.put(R.id.secondary_button, 7);
    }

    public final LinearLayout container;
    public final AppBarActionsBinding navigationBar;
    public final TextView stepText;
    public final ProgressBar progress;
    public final Button paymentButton;
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * executeBindings compares this against five step names. Any other non-null string still
     * counts as a step.
     */
    public String mStep;
    public FuelPrepare mFuelPrepare;
    public PaymentMethod mPaymentMethod;
    private boolean dirty = true;

    public ActivityFuelingDashboardBinding(DataBindingComponent component, View root) {
        // The array has eight slots: 1 to 7 come from viewIds, and slot 0 is not read.
        this(component, root, mapBindings(component, root, 8, null, viewIds));
    }

    private ActivityFuelingDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.container = (LinearLayout) views[1];
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[2]);
        this.stepText = (TextView) views[3];
        this.progress = (ProgressBar) views[4];
        this.paymentButton = (Button) views[5];
        this.primaryButton = (Button) views[6];
        this.secondaryButton = (Button) views[7];
        setRootTag(root);
        invalidateAll();
    }

    public void setStep(String step) {
        mStep = step;
        invalidateAll();
    }

    public void setFuelPrepare(FuelPrepare fuelPrepare) {
        mFuelPrepare = fuelPrepare;
        invalidateAll();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the values reach the binding only through the three setters.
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
        // 0 means no message: a null step, or a name not matched below, leaves the text empty.
        int message = 0;
        if ("LOCATION".equals(mStep)) message = R.string.fuel_dashboard_step_location;
        else if ("ADD_CARD".equals(mStep)) message = R.string.fuel_dashboard_step_add_card;
        else if ("VALIDATE_CARD".equals(mStep)) message = R.string.fuel_dashboard_step_validate_card;
        else if ("ADD_BALANCE".equals(mStep)) message = R.string.fuel_dashboard_step_add_balance;
        else if ("SKIP".equals(mStep)) message = R.string.fuel_dashboard_step_skip;
        // getString needs a Context, which is taken from the root view.
        stepText.setText(message != 0 ? getRoot().getContext().getString(message) : "");
        // The button depends on mStep being non-null, not on a known name. For an unmatched name
        // the text is empty but the button still shows; for null the text is empty and the button
        // is hidden.
        primaryButton.setVisibility(mStep != null ? View.VISIBLE : View.GONE);
        // Without a payment method the button is hidden and its old text is left unchanged.
        paymentButton.setVisibility(mPaymentMethod != null ? View.VISIBLE : View.GONE);
        if (mPaymentMethod != null) {
            // A card with last digits shows them through the formatted string resource. Otherwise
            // the wallet is shown, and a null wallet shows as empty text.
            paymentButton.setText(mPaymentMethod.getLastDigits() != null
                    ? getRoot().getContext().getString(R.string.fuel_dashboard_payment_card, mPaymentMethod.getLastDigits())
                    : mPaymentMethod.getWallet());
        }
    }
}
