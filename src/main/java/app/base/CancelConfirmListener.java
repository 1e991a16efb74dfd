/*
 * Turns a confirmed cancel of a pending bank slip into one event-bus request. The click reaches
 * the screen through the listener's caller, reads the pending order's category and id, and builds
 * one request type for that category. The request is stored in the matching screen field and then
 * posted. The category tests run in order, and the first match wins.
 */
package app.base;

import android.content.DialogInterface;

import java.util.Locale;

import app.api.callback.AmountHolder;
import app.api.callback.LongValueWrapper;
import app.api.callback.TagIdAmount;
import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.model.Order;
import events.CorporateCancelRequest;
import events.OrderCancelRequest;
import events.TaxOrderCancelRequest;
import events.WalletCancelRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * "Yes" of the pending bank slip's cancel dialog: tracks the answer on the dialog's screen and
 * posts the cancel request of the order's category, kept in the screen's field that its cancel
 * handlers compare (as the PIX screen's cancel does: TAG, BALANCE, CORPORATE, the vehicle taxes,
 * CHARGEBACK, REGULARIZATION, else the generic order cancel).
 */
public final class CancelConfirmListener implements DialogInterface.OnClickListener {
    public final PendingBankSlipClickListener listener;
    public final String screen;

    public CancelConfirmListener(PendingBankSlipClickListener listener, String screen) {
        this.listener = listener;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PendingBankSlipActivity activity = listener.caller;
        AnalyticsTracker.getInstance(activity).trackEvent(screen, "alerta", "click", "sim", null, false);
        activity.binding.loadingView.show();
        Order order = activity.pendingOrder;
        // A missing order leaves both category and id null, which falls through every test to the
        // generic OrderCancelRequest with a null id.
        String category = order != null ? order.getCategory() : null;
        Long id = order != null ? order.getId() : null;
        Object request;
        // This is a substring test, not an equality test: any category containing "TAG" takes this
        // branch, and it is checked before the exact matches below.
        if (category != null && category.contains("TAG")) {
            request = activity.tagCancelRequest = new TagIdAmount(category, id);
        } else if ("BALANCE".equals(category)) {
            request = activity.balanceCancelRequest = new WalletCancelRequest(id);
        } else if ("CORPORATE".equals(category)) {
            // The external reference replaces the numeric id when present. The order cannot be
            // null here, since a non-null category came from it.
            request = activity.corporateCancelRequest = new CorporateCancelRequest(order.getExternalReference() != null ? order.getExternalReference() : id);
        } else if ("IPVA".equals(category) || "FINES".equals(category) || "LICENSING".equals(category) || "CRLV".equals(category)) {
            // FINES travels as "tickets", and the other three keep their own name. Lower-casing
            // with the root locale turns "IPVA" into "ipva" whatever the device language, whereas
            // a Turkish locale would change the I.
            String type = "FINES".equals(category) ? "tickets" : category;
            request = activity.taxCancelRequest = new TaxOrderCancelRequest(type.toLowerCase(Locale.ROOT), id);
        } else if ("CHARGEBACK".equals(category)) {
            request = activity.chargebackCancelRequest = new LongValueWrapper(id);
        } else if ("REGULARIZATION".equals(category)) {
            request = activity.regularizationCancelRequest = new AmountHolder(id);
        } else {
            request = activity.orderCancelRequest = new OrderCancelRequest(id);
        }
        // The posted object is the very instance just stored on the screen.
        EventBus.getDefault().post(request);
    }
}
