/*
 * Kotlin no-argument callback for the activation screen. Action 0 starts the payment-method picker
 * for an activation; any other value calls activate directly. Both paths return Unit.
 */
package app.base;

import android.content.Intent;

import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity;
import br.com.dormerix.zonaazul.model.Extend;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivationPaymentFunction implements Function0 {
    public final int action;
    public final ActivationActivity2 activity;

    public ActivationPaymentFunction(ActivationActivity2 activationActivity2, int i) {
        this.action = i;
        this.activity = activationActivity2;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ActivationActivity2 activity = this.activity;
                Intent intent = new Intent(activity, SelectPaymentMethodActivity.class);
                intent.putExtra("paymentType", "ACTIVATION");
                Extend extend = activity.selectedExtend;
                // When no extend is selected, the product extra is null and the picker opens
                // without a product.
                intent.putExtra("product", extend != null ? extend.getProduct() : null);
                // Request code 301 identifies this picker's reply in the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 301);
                return Unit.INSTANCE;
            default:
                this.activity.activate();
                return Unit.INSTANCE;
        }
    }
}
