/*
 * Turns the result of one of three checkout steps into the next action on the checkout activity,
 * with kind choosing the step. A pre-checkout becomes a purchase request passed to startPurchase.
 * A parking access order is copied field by field into an Order and handed to handleOrder. A
 * balance updates the activity's quantity and vehicle type and then asks for a new pre-checkout.
 * Every branch returns Unit.INSTANCE.
 */
package app.classpath;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Compiled lambda for checkout callbacks. */
public final class CheckoutCallbackLambda implements Function1 {
    /**
     * Selects the branch in invoke: 0 for a pre-checkout, 1 for an order and any other value for a
     * balance. The argument must match that choice, or the cast throws ClassCastException.
     */
    public final int kind;
    public final ParkingAccessCheckoutActivity activity;

    public CheckoutCallbackLambda(ParkingAccessCheckoutActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1) {
        switch (kind) {
            case 0 -> {
                final ParkingAccessPreCheckout preCheckout = (ParkingAccessPreCheckout) arg1;
                int stability = ParkingAccessCheckoutActivity.stability;
                final ProductBuyRequest request = new ProductBuyRequest();
                // A null pre-checkout is accepted, and each request field is then set to null
                // instead of throwing.
                request.setPaymentMethod((preCheckout != null) ? preCheckout.getPreferredPaymentMethod() : null);
                // The payment type is a fixed string and is not taken from the pre-checkout.
                request.setPaymentType("UNIVATES");
                request.setMarketPlaceValue((preCheckout != null) ? preCheckout.getTotal() : null);
                request.setMarketPlaceQuantity((preCheckout != null) ? preCheckout.getQuantity() : null);
                request.setMarketPlaceType((preCheckout != null) ? preCheckout.getVehicleType() : null);
                // The second argument is passed through as given, and its meaning is decided by
                // startPurchase.
                activity.startPurchase(request, 235);
                return Unit.INSTANCE;
            }
            case 1 -> {
                final ParkingAccessOrder order = (ParkingAccessOrder) arg1;
                int stability = ParkingAccessCheckoutActivity.stability;
                Order o = new Order();
                // As with the pre-checkout, a null order yields an Order whose copied fields are
                // all null, and that Order is still passed to handleOrder.
                o.setId((order != null) ? order.getId() : null);
                o.setQrCode((order != null) ? order.getQrCode() : null);
                o.setStatus((order != null) ? order.getStatus() : null);
                o.setCategory((order != null) ? order.getCategory() : null);
                o.setPaymentType((order != null) ? order.getPaymentType() : null);
                o.setPaymentMethod((order != null) ? order.getPaymentMethod() : null);
                o.setTotal((order != null) ? order.getTotal() : null);
                o.setDocumentNumber((order != null) ? order.getDocumentNumber() : null);
                o.setPaymentUrl((order != null) ? order.getPaymentUrl() : null);
                o.setDueDate((order != null) ? order.getDueDate() : null);
                o.setRemainingTime((order != null) ? order.getRemainingTime() : null);
                activity.handleOrder(o);
                return Unit.INSTANCE;
            }
            default -> {
                // Unlike the other two branches, this one needs a non-null balance, because its
                // getters are called without a check.
                final ParkingAccessBalance balance = (ParkingAccessBalance) arg1;
                int stability = ParkingAccessCheckoutActivity.stability;
                final Number quantity = balance.getQuantity();
                // A missing quantity leaves the activity's current value unchanged rather than
                // clearing it. A fractional quantity is truncated by intValue, so 2.9 becomes 2.
                if (quantity != null) {
                    final int q = quantity.intValue();
                    activity.quantity.setIntValue(q);
                }

                final String vehicleType = balance.getVehicleType();
                // As with quantity, a null vehicle type keeps the previous value.
                if (vehicleType != null) {
                    activity.vehicleType.setValue(vehicleType);
                }

                // Called whether or not either value was updated, so a balance with both fields
                // null still triggers a new pre-checkout.
                activity.requestPreCheckout();
                return Unit.INSTANCE;
            }
        }
    }
}
