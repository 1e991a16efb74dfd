package y6;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Date;
import java.util.Locale;

import adapters.ActivationBalanceHeaderItem;
import app.base.BaseActivity2;
import app.databinding.ActivityVehicleTaxesBinding;
import app.session2.SessionManager2;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

/**
 * Base of the view-based IPVA checkout (VehicleIpvaActivity). The screen sets productType, titleRes and
 * screenName before this onCreate, which shows activity_vehicle_taxes for the intent's vehicle (else the
 * default one) and asks for its checkout (onPreCheckout). The status's retry reloads the checkout
 * (reloadCheckout); the pay button opens the payment confirmation (startPurchase 235), whose result reaches
 * submitPayment, where the screen posts the order. checkoutState (PRE_CHECKOUT or FETCH_ORDER) is what the
 * screen's dispatchPending sends.
 */
public abstract class BaseCheckoutActivity extends BaseActivity2 {

    public ActivityVehicleTaxesBinding binding;
    /** The screen's name for analytics, set by the screen before onCreate. */
    public String screenName;
    public String productType;
    public int titleRes;
    public Vehicle vehicle;
    /** The vehicle that the shown taxes are about. */
    public Vehicle activeVehicle;
    public VehicleTaxesCheckout checkout;
    public TaxDebitOrder order;
    /** The order waiting for its payment (a bank slip or Pix code), shown over the list. */
    public Order pendingOrder;
    public VehicleDebitStatus debitStatus;
    /** The installment picked when the checkout offers a single choice. */
    public VehicleTaxes selectedTax;
    public int selectedIndex;
    public ActivationBalanceHeaderItem footerItem;
    public String checkoutState;
    /** Set when the order was posted. */
    public boolean submitting;
    /** Set when a failure was already shown to the user. */
    public boolean errorHandled;

    public abstract void onPreCheckout(Long id);

    /** Sends the request of checkoutState; clearTaxes shows the loading first. */
    public abstract void dispatchPending(boolean clearTaxes);

    public abstract void reloadCheckout();

    /** The list's header: the shown tax with the reference date. */
    public abstract void updateHeader(ItemAdapter adapter, Date referenceDate, boolean reloading);

    /** Shows the checkout's taxes and status; error drops the checkout first. */
    public abstract void updateTaxes(boolean error);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (screenName != null) setLogTag(screenName);
        binding = ActivityVehicleTaxesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.getTitleView().setText(titleRes);
        setSupportActionBar(binding.toolbar.getToolbar());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.retryButton.setOnClickListener(v -> reloadCheckout());
        binding.payButton.setOnClickListener(v -> startPayment());
        vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");
        if (vehicle == null) vehicle = SessionManager2.getDefaultVehicle(this);
        activeVehicle = vehicle;
        // Without a vehicle there is no checkout to ask for.
        if (vehicle != null) {
            showProgress();
            onPreCheckout(vehicle.getId());
        }
    }

    /** The payment confirmation for the checkout's (or the picked installment's) total, with its preferred method. */
    public void startPayment() {
        if (checkout == null) return;
        Float total = selectedTax != null ? selectedTax.getTotal() : checkout.getTotal();
        Float totalDisplay = selectedTax != null ? selectedTax.getTotalDisplay() : checkout.getTotalDisplay();
        String type = productType != null ? productType.toUpperCase(Locale.ROOT) : null;
        ProductBuyRequest request = new ProductBuyRequest();
        request.setPaymentMethod(checkout.getPreferredPaymentMethod());
        request.setMarketPlaceValue(total);
        request.setPaymentType(type);
        request.setProductOrder(BaseActivity2.buildProductOrder(null, null, total, totalDisplay, type));
        request.setServiceFee(checkout.getServiceFee());
        startPurchase(request, 235, null);
    }

    /** After a card authentication the checkout shows where the order stands. */
    @Override
    public void onOrderCreated(Order created) {
        onPreCheckout(vehicle != null ? vehicle.getId() : null);
    }

    public void showDebitStatus(VehicleDebitStatus status) {
        binding.setDebitStatus(status);
    }

    /** The order as fetched: the debit status shows it. */
    public void updateOrderView(TaxDebitOrder taxDebitOrder) {
        if (taxDebitOrder != null) order = taxDebitOrder;
        if (debitStatus == null) return;
        debitStatus.setTaxDebitOrder(order);
        showDebitStatus(debitStatus);
    }

    /** Shows or hides the pending order's code over the list. */
    public void showOrderStatus(boolean show) {
        binding.orderText.setVisibility(show && binding.order != null ? View.VISIBLE : View.GONE);
    }

    public void handleNotification(Intent data) {
        handleNotificationIntent(data);
    }

    public void authorizeFingerprint(Long orderId, String category) {
        startFingerprintAuthentication(orderId, category);
    }

    public void authorizeChallenge(Long orderId, String category) {
        startChallengeAuthentication(orderId, category);
    }

    public boolean checkPaymentInput(PaymentMethod method, OrderPaymentRequest request, PaymentFingerprintBody body) {
        return validatePayment(method, request, body);
    }

    /**
     * After an order reply (DelayedCallback): a PROCESSING order is fetched again, any other is shown
     * by loading the checkout again.
     */
    public void checkOrderStatus() {
        String status = order != null ? order.getStatus() : null;
        checkoutState = "PROCESSING".equals(status) ? "FETCH_ORDER" : "PRE_CHECKOUT";
        dispatchPending(false);
    }

    @Override
    public void showLoading() {
        runOnUiThread(() -> binding.progressView.show());
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> binding.progressView.hide());
    }
}
