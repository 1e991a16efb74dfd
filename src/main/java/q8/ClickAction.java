package q8;

import android.view.View;

import accountflow.FormListener;
import app.base.BaseActivity2;
import br.com.dormerix.zonaazul.activity.TollTagAddCreditActivity;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.TaxCheckout;

/**
 * Clicks of the older toll tag screens (owner and kind). 8: the tag credit's pay button opens the payment
 * confirmation (235) for the checkout's total, with the method the screen was given, else the checkout's
 * preferred one; its answer reaches the screen's submitPayment. 9: the tag order form's submit button
 * (owner: the form's FormListener).
 */
public final class ClickAction implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 9) {
            ((FormListener) owner).onViewReady(view);
            return;
        }
        if (kind != 8) return;
        TollTagAddCreditActivity activity = (TollTagAddCreditActivity) owner;
        TaxCheckout checkout = activity.taxCheckout;
        if (checkout == null) return;
        String type = activity.paymentType != null ? activity.paymentType : "TAG";
        ProductBuyRequest request = new ProductBuyRequest();
        request.setPaymentMethod(activity.paymentMethod != null ? activity.paymentMethod : checkout.getPreferredPaymentMethod());
        request.setMessage(checkout.getMessage());
        request.setMarketPlaceValue(checkout.getTotal());
        request.setPaymentType(type);
        request.setProductOrder(BaseActivity2.buildProductOrder(null, null, checkout.getTotal(), checkout.getServiceFee(), type));
        request.setServiceFee(checkout.getServiceFee());
        activity.startPurchase(request, 235, null);
    }
}
