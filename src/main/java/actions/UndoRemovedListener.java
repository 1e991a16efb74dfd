package actions;

import android.view.View;

import br.com.dormerix.zonaazul.activity.PaymentMethodsEditActivity;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import events.PaymentMethodRestoreRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * The "undo" of the snackbar shown after a card is removed (PaymentMethodsEditActivity): asks for the
 * removed card back; PaymentMethodRestoredEvent then writes it into Realm and reloads the list.
 */
public final class UndoRemovedListener implements View.OnClickListener {

    public final PaymentMethodsEditActivity activity;
    public final PaymentMethod removedMethod;

    public UndoRemovedListener(PaymentMethodsEditActivity activity, PaymentMethod removedMethod) {
        this.activity = activity;
        this.removedMethod = removedMethod;
    }

    @Override
    public void onClick(View view) {
        activity.binding.loadingView.show();
        EventBus.getDefault().post(new PaymentMethodRestoreRequest(removedMethod));
    }
}
