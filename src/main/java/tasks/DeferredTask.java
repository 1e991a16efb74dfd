package tasks;

import android.app.Activity;
import android.content.Intent;

import app.api.callback.PaymentMethodResultEvent;
import br.com.dormerix.zonaazul.activity.ValidatePaymentValueActivity;

/**
 * A screen's next step, posted to run a little later: kind 24 (the card value validated) hands
 * the validated payment method back to the caller ("paymentMethod") and closes the screen.
 * flag is kept for the kinds that take one.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object value;

    public DeferredTask(int kind, Object target, boolean flag, Object value) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void run() {
        ValidatePaymentValueActivity activity = (ValidatePaymentValueActivity) target;
        if (activity.isFinishing()) return;
        Intent intent = activity.getIntent();
        intent.putExtra("paymentMethod", ((PaymentMethodResultEvent) value).method);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.applyCloseTransition();
    }
}
