/*
 * Lists purchasable products (credit packages, balance top-ups, or a corporate recharge list), can
 * jump straight to one product from a deep link, and then drives the purchase and payment of the
 * item chosen. Every server call is posted on the EventBus as a request object kept in a field,
 * and each subscriber acts only when the reply's target or request is that same instance, so
 * replies meant for other requests are ignored. onStart chooses what to load: a deep-link bundle
 * not yet forwarded sets pendingAction and runs onConnectivityChanged, otherwise requestProducts
 * loads the list if it is not loaded yet. submitPayment posts a wallet-order request for BALANCE
 * orders and an order-checkout request otherwise, and the matching success and failure events lead
 * to handleOrderStatus, onOrderCreated or handlePaymentError. Location results and the server
 * warning feed updateMessageState, which sets the warning text, the footer and a one-time location
 * permission request.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.ActivationBalanceAdapter;
import adapters.ActivationBalanceHeaderItem;
import adapters.ActivationSectionAdapter;

import app.dispatch.AnalyticsTracker;

import api.ApiClient;

import base.ActionClickListener;
import app.base.BaseActivity2;
import listeners.DialogClickListener;
import app.base.DismissDialogListener;
import app.base.LocationCallbackAdapter;
import base.ProductListCallback;
import base.ProductListRunnable;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity;
import br.com.dormerix.zonaazul.model.FuelProducts;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentTypeItem;
import br.com.dormerix.zonaazul.model.Product;
import br.com.dormerix.zonaazul.model.ProductAndPaymentTypeResult;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.ProductList;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.ProductType;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.WalletOrderRequest;
import br.com.dormerix.zonaazul.model.promotion.BottomSheet;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import com.google.android.material.appbar.MaterialToolbar;

import databinding.ProductListBinding;

import decoration.SpacingItemDecoration;

import app.network.ApiTimeoutException;

import app.api.callback.BooleanEvent;
import app.api.callback.CorporateEvent;
import app.api.callback.FuelProductsLoaded;
import app.api.callback.CodeHolder3;
import app.api.callback.NetworkFailure;
import app.api.callback.OrderCheckoutFailedEvent;
import app.api.callback.OrderCheckoutRequest;
import app.api.callback.OrderCreated;
import app.api.callback.OrderLoaded;
import app.api.callback.OrderSuccess;
import app.api.callback.ParkingFailedEvent;
import app.api.callback.ProductPaymentFailedEvent;
import app.api.callback.ProductListEvent;
import app.api.callback.ProductPaymentEvent;
import app.api.callback.ProductListFailedEvent;
import app.api.callback.StringPairEventB;
import app.api.callback.RequestFailure;
import app.api.callback.ReservationIdHolder;
import app.api.callback.TollTagBinding;
import app.api.callback.TripleHolder;
import app.api.callback.WalletOrder;
import app.api.callback.WalletOrderFailed;

import app.dispatch4.MultiTypeHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import links.QueryParser;

import app.location.GeoLocationManager;
import app.location.LocationEvent;

import app.media.MediaServices;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.report.ErrorReporter;

import result.ApiResult;

import app.core.AddressManager;
import app.session2.SessionManager2;

import app.sheet.BuyBlockedSheet;
import app.sheet.PromotionBottomSheet;

import analytics2.OrderActivationLabel;
import texts.RemoteTexts;
import analytics2.ReparkDialogText;

import retrofit2.Converter;
import retrofit2.Response;

import app.ui.widgets.ClickDispatcher;
import app.ui.widgets.DispatchTask;
import app.ui.widgets.NotificationView;

/**
 * State is kept in public fields, and the request fields also serve as identity keys: a reply is
 * handled only when its target is the exact object stored here, so assigning a new request makes
 * late replies to the old one be ignored.
 */
public class ProductListActivity extends BaseActivity2 {
    public static final int DEFAULT_FLAG = 0;

    public MaterialToolbar toolbar;
    public ProductListBinding binding;
    /**
     * Deep-link extras, read in onCreate only while routeForwarded is false; it is null when the
     * intent carries neither bundle, and then no deep-link path runs.
     */
    public Bundle extrasBundle;

    /**
     * productType comes from PRODUCT_TYPE_EXTRA, paymentType from the "paymentType" extra
     * ("BALANCE" switches to the fuel list, wallet orders and the balance screen name; "ORDER"
     * picks the order title and the user's pending order), and productTypeFilter starts equal to
     * productType and is sent with the product request.
     */
    public String productType;
    public String paymentType;
    public String productTypeFilter;

    /**
     * Once a product list carries a warning it is kept here; while it is non-null,
     * updateMessageState shows it ahead of the location warning and disableMessageAction returns
     * without doing anything.
     */
    public String warningMessage;

    /**
     * Filled from saved state, from the user's pending order on ORDER screens, or from the fuel
     * reply; in onStart, a non-null value swaps the help button for the inbox button and skips
     * loading promotions.
     */
    public Order pendingOrder;

    /**
     * Saved and restored across recreation; buyWithPreferredMethod reads it without a null check,
     * so it must be set before that call.
     */
    public Product selectedProduct;
    /**
     * Set by submitPayment from the payment request and later passed to the purchase analytics in
     * onOrderCreated.
     */
    public ProductOrder productOrder;

    public ProductList productList;

    /**
     * Compared only with "PAYMENT_TYPES", "PRODUCTS" and "FETCH_ORDER"; onConnectivityChanged
     * re-posts the matching request and onCancelFlow picks its fallback from it.
     */
    public String pendingAction;

    /**
     * Becomes true in showProducts; until then updateMessageState sets no warning text.
     */
    public boolean productsShown;
    /**
     * Reset in onStart, set true by disableMessageAction and re-read from the footer view at the
     * end of updateMessageState; while it is true, no permission request is made.
     */
    public boolean footerVisible;
    /**
     * Limits the location permission request to one per onStart.
     */
    public boolean permissionRequested;

    /**
     * Product id taken from the deep link when no paymentType came with it; 0 means none, and a
     * positive value is looked up in the next product list reply.
     */
    public long pendingProductId = 0;

    /**
     * Back press collapses this sheet first when it is expanded.
     */
    public BuyBlockedSheet optionsDialog;

    /**
     * The product adapter built in onCreate; the 428 product-type branch puts a different local
     * adapter on the RecyclerView, while onListEmpty still counts this one.
     */
    public ActivationBalanceAdapter productAdapter;
    /**
     * Raw list filled by the product, corporate or fuel replies; null means nothing has loaded
     * yet, which is what makes onStart request products.
     */
    public List products;

    /**
     * Promotion panel; back press closes it when open, and loadPromotions hands it the parsed
     * promotion.
     */
    public PromotionBottomSheet eventPanel;

    //bottom-sheet com promoções
    public BottomSheet promotionSheet;

    /**
     * Redeem code of the last submitted payment, kept for the analytics events logged once the
     * order comes back.
     */
    public String redeemCode;

    //usuário com perfil corporativo master
    public boolean corporateMaster;

    //controla se a localização do app está configurada próxima a um ponto de estacionamento público
    public boolean nearPublicParking;

    //requests
    public StringPairEventB productsRequest;
    /**
     * Keys of the deep-link payment-type request, answered by ProductPaymentEvent or
     * ProductPaymentFailedEvent.
     */
    public TripleHolder paymentTypesRequest;

    /**
     * fuelRequest is answered by FuelProductsLoaded or RequestFailure, productsListRequest by
     * CorporateEvent or NetworkFailure, and fetchOrderRequest by OrderLoaded or
     * ParkingFailedEvent.
     */
    public CodeHolder3 fuelRequest;
    public TollTagBinding productsListRequest;
    public ReservationIdHolder fetchOrderRequest;

    //request de pagamento
    public OrderCheckoutRequest paymentRequest;

    //request para buscar a order para pagar com Carteira
    public WalletOrder walletRequest;

    //ultima order buscada
    public Order fetchedOrder;

    @Override
    public final void onConnectivityChanged(boolean fromPull) {
        // Does nothing without a pending action; fromPull only adds the loading indicator before
        // the request is replayed.
        if (pendingAction != null) {
            if (fromPull) {
                binding.loading.show();
            }

            if (pendingAction.equals("PAYMENT_TYPES")) {
                // For PAYMENT_TYPES the deep-link query is parsed again here, so this branch needs
                // extrasBundle to be non-null.
                String deepLink = extrasBundle.getString("query");

                // A missing productId, or one that is not a number, becomes 0.
                String productIdStr = QueryParser.getParam(deepLink, "productId");
                // The 1-to-18-digit limit keeps Long.parseLong inside the long range: "42" gives
                // 42, while "abc", "-5" or a 19-digit value gives 0.
                long productId = productIdStr != null && productIdStr.matches("\\d{1,18}") ? Long.parseLong(productIdStr) : 0;
                String paymentType = QueryParser.getParam(deepLink, "paymentType");
                String wallet = QueryParser.getParam(deepLink, "wallet");

                //requisita para a API
                paymentTypesRequest = new TripleHolder(productId, paymentType, wallet);
                EventBus.getDefault().post(paymentTypesRequest);

            } else if (pendingAction.equals("PRODUCTS")) {
                // Sends "GOOGLEPAY" only when the Google Pay ready event reports an available
                // payment method, otherwise null, so the server knows whether that wallet can be
                // offered.
                String googlePayToken = ((App) getApplication()).googlePayService.getGooglePayIsReadyEvent().hasPaymentMethod ? "GOOGLEPAY" : null;
                // Corporate master users get the corporate recharge list instead of the regular
                // product list, and that request takes no token or filter.
                if (corporateMaster) {
                    productsListRequest = new TollTagBinding();
                    EventBus.getDefault().post(productsListRequest);
                } else {
                    productsRequest = new StringPairEventB(googlePayToken, productTypeFilter);
                    EventBus.getDefault().post(productsRequest);
                }
            } else if (pendingAction.equals("FETCH_ORDER")) {
                // fetchedOrder is set only by handleOrderStatus, so FETCH_ORDER must not be
                // replayed before an order has gone through it.
                fetchOrderRequest = new ReservationIdHolder(fetchedOrder.getId());
                EventBus.getDefault().post(fetchOrderRequest);
            }

        }
    }

    @Override
    public final void onCancelFlow() {
        // PAYMENT_TYPES falls back to the regular product list; PRODUCTS closes the screen with
        // result code 7 and the vehicle plate (an empty string when no vehicle is selected); any
        // other value leaves the screen as it is.
        if (pendingAction != null) {
            if (pendingAction.equals("PAYMENT_TYPES")) {
                binding.loading.show();
                requestProducts();
            } else if (pendingAction.equals("PRODUCTS")) {
                final String vehiclePlate = selectedVehicle != null ? selectedVehicle.getRegistrationPlate() : "";
                getIntent().putExtra("vehiclePlate", vehiclePlate);
                setResult(7, getIntent());
                finish();
            }
        }
    }

    @Override
    public final void hideLoadingOnUi() {
        // Wrapped in runOnUiThread so it can be called from a non-UI thread; the number picks the
        // action the runnable performs for this activity.
        runOnUiThread(new ProductListRunnable(this ,4));
    }

    @Override
    public final void dismissFlowOnUi() {
        runOnUiThread(new ProductListRunnable(this, 2));
    }

    @Override
    public final void hideMessageBanner() {
        // Hides the whole content container, list and header message included, not only a banner
        // view.
        binding.contentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void handlePaymentError(ApiResult result) {
        // Reaction depends on the failure: a timeout ends the screen, HTTP 422 opens a card
        // dialog, HTTP 406 shows a banner with an optional link, and any other non-null result
        // goes to the generic response error; a null result only hides the loading indicator.
        final String FLAG_SECOND_PAYMENT_DENIED = "SECOND_PAYMENT_DENIED";

        NotificationView notificationView = null;
        // Every failed payment clears the SECOND_PAYMENT_DENIED flag, which onOrderCreated checks
        // before logging its approval event.
        AppUtils.setPrefBoolean(this, FLAG_SECOND_PAYMENT_DENIED, false);

        if (result != null && result.error instanceof ApiTimeoutException) {
            // The timed-out endpoint is returned to the caller with result code 3, and the screen
            // closes instead of showing an error.
            getIntent().putExtra("endpoint", ((ApiTimeoutException) result.error).endpoint);
            setResult(3, getIntent());
            finish();
        } else {
            binding.loading.hide();

            if (result != null && result.response != null && result.response.raw().code() == 422) {

                String message = "O cartão de crédito escolhido parece estar indisponível ou inválido. Por favor selecione outro meio de pagamento.";

                // The server message, when present, replaces the default card text.
                if (result.message != null) message = result.message;

                Dialog dialog = AppUtils.createDialogBuilder(this)
                        .setTitle(getString(R.string.global_dialog_warning_title))
                        .setMessage(message)
                        .setNeutralButton(R.string.global_cancel, new DismissDialogListener(7))
                        .setPositiveButton(R.string.global_ok, new DialogClickListener(this, 2))
                        .create();

                // Showing a dialog on a finishing activity can throw BadTokenException, so it is
                // skipped while finishing and, if it still throws, reported rather than allowed to
                // crash.
                if (!isFinishing()) {
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException exception) {
                        ErrorReporter.getInstance().report(exception);
                    }
                }
            } else if (result != null) {
                Map extras = result.meta;//extraindo extras

                // HTTP 406 gets a custom banner built from the result's title, message and meta
                // map.
                boolean insuficientFundsError = result.response != null && result.response.raw().code() == 406;

                if (insuficientFundsError) {
                    String learnMoreLink = null;
                    String linkLabel = null;

                    // Both values come from the meta map; the label falls back to the
                    // global_learn_more_link string, but it is shown only when a link exists.
                    if (extras != null && extras.get("link") != null) {
                        learnMoreLink = (String) extras.get("link");
                    }

                    if (extras != null && extras.get("linkLabel") != null) {
                        linkLabel = (String) extras.get("linkLabel");
                    } else {
                        linkLabel = getString(R.string.global_learn_more_link);
                    }

                    // With a link, message "Saldo insuficiente" and label "Saiba mais" become
                    // "Saldo insuficiente <b><u>Saiba mais</u></b>"; without a link no markup is
                    // added.
                    String linkHtml = learnMoreLink != null ? " <b><u>" + linkLabel + "</u></b>" : "";

                    //exibindo uma mensagem de erro customizada, com um link quando houver
                    String title = result.title;
                    String message = result.message + linkHtml;

                    notificationView = MediaServices.createBanner(this, null);
                    notificationView.showWithAction(title, message, 100, "ERROR");

                    // The banner's action opens whatever the ClickDispatcher is set up to do with
                    // this banner and selector 9.
                    notificationView.setActionListener(new ClickDispatcher(this, notificationView, 9));
                } else {
                    if (result != null) {
                        // The dismiss listener is attached only when a banner was actually
                        // returned.
                        notificationView = DialogUtils.showResponseError(this, result, 1, logTag);
                        if (notificationView != null) {
                            notificationView.setOnDismissListener(new ProductListCallback(this, 0));
                        }
                    }
                }
            }

        }
    }

    @Override
    public final void submitPayment(OrderPaymentRequest orderPaymentRequest, PaymentFingerprintBody paymentFingerprint) {
        // A null request is ignored completely; otherwise the superclass runs first and the
        // loading indicator is hidden before validation.
        if (orderPaymentRequest != null) {
            super.submitPayment(orderPaymentRequest, paymentFingerprint);

            hideLoadingOnUi();

            PaymentMethod paymentMethod = orderPaymentRequest.getPaymentMethod();

            // Only a request that passes validatePayment is sent; each 3-D Secure fingerprint
            // value stays null when no fingerprint body came with it.
            if (validatePayment(paymentMethod, orderPaymentRequest, paymentFingerprint)) {
                String deviceData = paymentFingerprint != null ? paymentFingerprint.getDeviceData() : null;
                String sdkTransactionID = paymentFingerprint != null ? paymentFingerprint.getSDKTransactionID() : null;
                String sdkAppID = paymentFingerprint != null ? paymentFingerprint.getSDKAppID() : null;
                String sdkReferenceNumber = paymentFingerprint != null ? paymentFingerprint.getSDKReferenceNumber() : null;
                String sdkEphemeralPublicKey = paymentFingerprint != null ? paymentFingerprint.getSDKEphemeralPublicKey() : null;
                String sdkMessageVersion = paymentFingerprint != null ? paymentFingerprint.getMessageVersion() : null;

                productOrder = orderPaymentRequest.getProductOrder();

                // Total, order id and order type all come from the product order and are null when
                // it is missing.
                Float total = productOrder != null ? productOrder.total : null;
                Long paymentMethodId = null;
                Long orderId = productOrder != null ? productOrder.id : null;
                String paymentTypeValue = productOrder != null ? productOrder.type : null;

                //com Google Pay o id do método de pagamento não é enviado
                if (paymentMethod == null || paymentMethod.getWallet() == null || !paymentMethod.getWallet().equals("GOOGLEPAY")) {
                    paymentMethodId = orderPaymentRequest.getMethodId() != null ? orderPaymentRequest.getMethodId() : (paymentMethod != null ? paymentMethod.getId() : null);
                }
                String productPaymentType = paymentMethod != null ? paymentMethod.getType() : null;

                redeemCode = orderPaymentRequest.getRedeemCode();//salvando o código de resgate, caso seja necessário para analytics posteriormente

                // A BALANCE order becomes a wallet order that carries the total instead of an
                // order id; any other type, null included, goes to checkout with the order id and
                // fingerprint data.
                if (paymentTypeValue != null && paymentTypeValue.equals("BALANCE")) {//BALANCE

                    WalletOrderRequest request = new WalletOrderRequest(
                            total,//total
                            paymentMethodId,//methodId
                            productPaymentType,//type
                            redeemCode,//redeemCode
                            orderPaymentRequest.getTfa(),//tfa
                            orderPaymentRequest.getToken(),//token
                            orderPaymentRequest.getTokenType(),//tokenType
                            orderPaymentRequest.getWalletCardProcessor(),//cardProcessor
                            orderPaymentRequest.getWalletCardType(),//cardType
                            orderPaymentRequest.getWalletAuthorizationAmount(),//authorizationAmount
                            orderPaymentRequest.getDocument(),//document
                            orderPaymentRequest.getAgency(),//agency
                            orderPaymentRequest.getAccount(),//account
                            orderPaymentRequest.getIssuer());//issuer

                    // The reply arrives as OrderCreated or WalletOrderFailed, matched against this
                    // field.
                    walletRequest = new WalletOrder(request);
                    EventBus.getDefault().post(walletRequest);
                } else {
                    paymentRequest = new OrderCheckoutRequest(//request completo
                            paymentMethodId,//id do método de pagamento
                            orderId,//id da order
                            orderPaymentRequest.getTfa(),//tfa
                            redeemCode,//redeemCode
                            orderPaymentRequest.getToken(),//token
                            orderPaymentRequest.getTokenType(),//token type
                            orderPaymentRequest.getWalletCardProcessor(),//cardProcessor
                            orderPaymentRequest.getWalletCardType(),//cardType
                            orderPaymentRequest.getWalletAuthorizationAmount(),//authorizationAmount
                            deviceData,//deviceData
                            sdkTransactionID,
                            sdkAppID,
                            sdkReferenceNumber,
                            sdkEphemeralPublicKey,
                            sdkMessageVersion);

                    // The reply arrives as the sticky OrderSuccess or OrderCheckoutFailedEvent,
                    // matched against this field.
                    EventBus.getDefault().post(paymentRequest);
                }
            }
        }
    }

    @Override
    public final void onOrderCreated(Order paymentResult) {
        final String FLAG_SECOND_PAYMENT_DENIED = "SECOND_PAYMENT_DENIED";

        final SharedPreferences prefs = AppUtils.getPrefs(this, "PREFS_UTILS");
        // A set flag is cleared and logged once as an approved second payment; the same key is
        // cleared again on any payment failure.
        boolean secondPaymentPassed = prefs.getBoolean(FLAG_SECOND_PAYMENT_DENIED, false);

        if (secondPaymentPassed) {
            AppUtils.setPrefBoolean(this, FLAG_SECOND_PAYMENT_DENIED, false);
            AnalyticsTracker.getInstance(this).logEvent("second_payment_denied");
            Log.i("SECOND>>", "SECOND_PAYMENT_DENIED -> PAYMENT APPROVED!");
        }

        Long orderId = paymentResult != null ? paymentResult.getId() : null;
        String paymentType = paymentResult != null ? paymentResult.getPaymentType() : null;
        String wallet = paymentResult != null && paymentResult.getPaymentMethod() != null ? paymentResult.getPaymentMethod().getWallet() : null;
        String vehiclePlate = selectedVehicle != null ? selectedVehicle.getRegistrationPlate() : null;
        // Logged for every call, with the category "CAD" and null fields when the order is
        // missing.
        AnalyticsTracker.getInstance(this).logProductPurchase(productOrder, orderId, "CAD", paymentType, vehiclePlate, redeemCode, wallet);
        // Only REJECTED or PAYMENT_REJECTED show the denial banner; any other status, a null
        // status or a null order opens the purchase confirmation screen.
        if (paymentResult == null || paymentResult.getStatus() == null || !(paymentResult.getStatus().equals("REJECTED") || paymentResult.getStatus().equals("PAYMENT_REJECTED"))) {
            startActivity(new Intent(this, PurchaseConfirmationActivity.class));
            applyOpenTransition();
        } else {
            dismissFlowOnUi();
            String message = getString(R.string.global_payment_denied_text);
            final NotificationView notificationView = MediaServices.createBanner(this, null);
            notificationView.showWithAction(getString(R.string.global_payment_denied_title), message, 300, "ERROR");
        }
    }

    @Override
    public final void refreshLocationState() {
        // Same check as at the end of onStart: with a location wanted and permission granted, a
        // fresh location is requested and its event updates the message; otherwise the message is
        // updated at once.
        if (requestLocationIfNeeded(false)) {
            if (PermissionUtils.hasLocationPermission(this)) {
                final GeoLocationManager manager = GeoLocationManager.getInstance(this);
                manager.requestLocation(new LocationCallbackAdapter(this, 1), false);
            } else {
                updateMessageState();
            }
        } else {
            updateMessageState();
        }
    }

    @Override
    public final void refreshUi() {
        updateMessageState();
    }

    @Override
    public final void onListEmpty() {
        // Products are reloaded only when the adapter holds no items; a non-empty list is left as
        // it is.
        int itemCount = productAdapter.getItemCount();
        if (itemCount <= 0) {
            hideLoadingOnUi();
            requestProducts();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both extras are read defensively, so a null intent gives false and null.
        final boolean pendingPixApproved = data != null && data.getBooleanExtra("pendingPixApproved", false);
        final Order pendingOrder = data != null ? (Order) data.getParcelableExtra("pendingOrder") : null;
        final String category = pendingOrder != null ? pendingOrder.getCategory() : null;

        // && binds tighter than ||, so these are two separate cases: a redeem (340) with
        // RESULT_OK, or a purchase (235) that returned code 5 with an approved PIX payment for a
        // CAD order.
        if (requestCode == 340 && resultCode == RESULT_OK ||
                requestCode == 235 && resultCode == 5 && pendingPixApproved && Objects.equals(category, "CAD")) {
            Intent intent = new Intent(this, PurchaseConfirmationActivity.class);
            // The confirmation screen is told whether the purchase came from a redeem.
            intent.putExtra("isRedeem", requestCode == 340);
            startActivity(intent);
            applyOpenTransition();
        } else if (requestCode == 233 && resultCode == RESULT_OK) {
            // Passes the child's data straight back to the caller and closes.
            setResult(RESULT_OK, data);
            finish();
            applyCloseTransition();
        } else if (requestCode == 121 && resultCode == RESULT_OK) {

            // A missing extra or null intent gives a total of 0, and the new product is created
            // with that value.
            float total = data != null ? data.getFloatExtra("total", 0) : 0;

            Product product = new Product(total, null);

            //criando o request para compra do produto
            ProductBuyRequest request = new ProductBuyRequest();
            request.setProduct(product);
            request.setPaymentType(paymentType);

            // Request code 235 is the one the PIX approval branch above checks for.
            startPurchase(request, 235);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {

        // Back press closes the topmost layer first: the options sheet, then the promotion panel,
        // then the filtered product type list, and only then the screen.
        if (optionsDialog != null && optionsDialog.isExpanded()) {
            optionsDialog.hide();
        } else if (eventPanel != null && eventPanel.open) {
            eventPanel.close();
        }
        //se a lista de produtos estiver visivel, então retorna para produtos gerais
        else if (AddressManager.isProductTypesEnabled() && (productTypeFilter != null) && (productType == null)) {

            // Clearing routeForwarded allows a later product list reply to forward to
            // pendingProductId again.
            routeForwarded = false;
            productTypeFilter = null;
            binding.loading.show();
            requestProducts();

        } else {
            super.onBackPressed();
            applyCloseTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);

        final int navHeight = AppUtils.getNavigationBarHeight(this);
        final int bannerHeight = (int) AppUtils.getDimensionByName(this, "banner_city_height");
        // The bottom padding equals the navigation bar height plus the city banner height, for
        // example 48 px + 56 px = 104 px, so the last item can scroll above both.
        binding.recyclerView.setPadding(0, 0, 0, navHeight + bannerHeight);

        //inicializa o toolbar
        toolbar = binding.header.getToolbar();
        // The toolbar starts hidden and is shown later, unless a deep link is about to open a
        // product directly.
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //carregando veículo da sessão
        selectedVehicle = SessionManager2.getSelectedVehicle(this);

        //dados corporativos
        final SharedPreferences prefs = AppUtils.getPrefs(this, "PREFS_UTILS");
        corporateMaster = prefs.getBoolean("ROLE_CORPORATE_MASTER", false);

        paymentType = getIntent().getStringExtra("paymentType");
        productType = getIntent().getStringExtra("PRODUCT_TYPE_EXTRA");

        String title = getIntent().getStringExtra("TITLE_EXTRA");

        // TITLE_EXTRA wins; otherwise ORDER uses the remote order text (or a fixed corporate
        // title) and any other payment type uses the themed PIX balance title; with no payment
        // type the title stays null.
        if (title == null && paymentType != null) {
            if (paymentType.equals("ORDER")) {
                if (!corporateMaster) {
                    title = AddressManager.getText(this, OrderActivationLabel.OrderProduct, ReparkDialogText.Title);
                } else {
                    title = getString(R.string.order_credits_navigation_title);
                }
            } else {
                final int titleRes = AppUtils.resolveThemedResId("string", R.string.pix_balance_title, this);
                title = getString(titleRes);
            }
        }

        // The filter starts as the fixed product type and later changes as product types are
        // picked or back is pressed.
        productTypeFilter = productType;

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selectedProduct")) {
                selectedProduct = savedInstanceState.getParcelable("selectedProduct");
            }
            if (savedInstanceState.containsKey("pendingOrder")) {
                pendingOrder = savedInstanceState.getParcelable("pendingOrder");
            }
        }

        // BALANCE screens are tracked as the fuel purchase screen and all others as the CAD
        // purchase screen.
        int screenNameRes = paymentType != null && paymentType.equals("BALANCE") ? R.string.screen_buy_fuel : R.string.screen_buy_cad;

        logTag = AnalyticsTracker.screenName(null, screenNameRes, this);

        //obtendo usuário logado
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser();
        }

        RemoteTexts.load("BALANCE", currentUser);

        binding.header.setTitleText(title);

        //iniciando toolbar
        binding.header.getHelpButton().setOnClickListener(new ActionClickListener(this, 0));
        binding.header.getInboxButton().setOnClickListener(new ActionClickListener(this, 2));

        //iniciando adapter
        productAdapter = new ActivationBalanceAdapter(this, R.layout.item_product, 174, null);
        // The adapter's listeners are ProductListCallback objects bound to this activity, with
        // selectors 2 and 3.
        productAdapter.formInputListener = new ProductListCallback(this, 2);
        productAdapter.lifecycleListener = new ProductListCallback(this, 3);

        //iniciando lista de produtos
        binding.recyclerView.setAdapter(productAdapter);

        //dialog de opções
        optionsDialog = new BuyBlockedSheet(this);
        optionsDialog.setListener(new ProductListCallback(this, 4));

        //iniciando, opções de mensagens
        binding.messageLayout.getRoot().setOnClickListener(new ActionClickListener(this, 3));
        binding.infoContainer.setVisibility(View.GONE);

        // Vertical list with 2 dp spacing between items.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final int padding = (int) AppUtils.dpToPx(2);
        SpacingItemDecoration spacing = new SpacingItemDecoration(0, 0, 0, padding, true);
        binding.recyclerView.addItemDecoration(spacing);

        //Inscrevendo a classe nos eventos do EventBus
        setRegisterEventBus(true);

        // Later analytics events are grouped under the "Buy" flow.
        AnalyticsTracker.getInstance(this).setCurrentFlow("Buy");

        //verifica se existe deeplink
        if (!routeForwarded) {
            // The routeNotification bundle is preferred over BUNDLE_EXTRAS_ZUL_PARKING; once a
            // route has been forwarded neither is read again.
            extrasBundle = getIntent().hasExtra("routeNotification") ? getIntent().getBundleExtra("routeNotification") : getIntent().getBundleExtra("BUNDLE_EXTRAS_ZUL_PARKING");
        }

        if (extrasBundle != null) {//caso exista um deeplink

            String deepLink = extrasBundle.getString("query");

            //obtendo productId
            String productIdStr = QueryParser.getParam(deepLink, "productId");

            long productId = (productIdStr != null && productIdStr.matches("\\d{1,18}")) ? Long.parseLong(productIdStr) : 0;
            String paymentType = QueryParser.getParam(deepLink, "paymentType");

            // A product id with no payment type is kept for the product list reply and leaves the
            // toolbar hidden; every other deep link shows the toolbar.
            if (productId > 0 && (paymentType == null || paymentType.equalsIgnoreCase(""))) {//abre direto o produto presente na notificação
                pendingProductId = productId;
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }

        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

        //executa uma tarefa após um pequeno atraso
        if (!PermissionUtils.isLocationPrompted(this)) {
            // Runs only when location has never been prompted, 600 ms after creation.
            DelayedTasks.postDelayed(this, new DispatchTask(this, 23), 600, false);
        }

        //inicializando o event panel
        eventPanel = new PromotionBottomSheet(this);
        eventPanel.setEventListener(new MultiTypeHandler(this, 10));

        // Remote config is fetched with a callback bound to this activity, selector 5;
        // loadPromotions reads its JSON values.
        AppUtils.fetchRemoteConfig(Boolean.FALSE, new ProductListCallback(this, 5));
    }



    @Subscribe(sticky = true)
    public void onEvent(OrderSuccess event) {
        // Sticky events are delivered again on registration, so a matched event is removed to stop
        // it being handled twice.
        if (event.target == paymentRequest) {
            EventBus.getDefault().removeStickyEvent(event);

            Order order = event.order;

            // AUTH_FINGERPRINT and AUTH_CHALLENGE start the 3-D Secure steps for the order; any
            // other status counts as the final result. The status is assumed non-null here.
            if (order.getStatus().equals("AUTH_FINGERPRINT")) {
                startFingerprintAuthentication(order.getId(), order.getCategory());
            } else if (order.getStatus().equals("AUTH_CHALLENGE")) {
                startChallengeAuthentication(order.getId(), order.getCategory());
            } else {
                onOrderCreated(order);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).logScreenView(this, logTag);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored before super so the values survive recreation and are read back in onCreate.
        outState.putParcelable("selectedProduct", selectedProduct);
        outState.putParcelable("pendingOrder", pendingOrder);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        //caso exista um deeplink, então redireciona o usuário para a produtos
        if (extrasBundle != null && !routeForwarded) {

            pendingAction = extrasBundle.containsKey("query") ? "PAYMENT_TYPES" : "PRODUCTS";
            onConnectivityChanged(false);

        } else if (products == null) {//produtos saõ requisitados apenas se não tiver sido carregado previamentse o app for restaurado

            toolbar.setVisibility(View.VISIBLE);

            binding.loading.show();
            //requisitandos os produtos
            requestProducts();
        }

        //reset de estado dos componentes da view
        footerVisible = false;
        permissionRequested = false;

        //carregando usuario do preferes
        User user = SessionManager2.getCurrentUser();

        // Only ORDER screens take the user's stored pending order, and only when none is known
        // yet.
        if (pendingOrder == null && paymentType != null) {

            if (paymentType.equals("ORDER")) {
                pendingOrder = user != null ? user.getPendingOrder() : null;
            }
        }

        if (user != null) {

            if (pendingOrder != null) {
                binding.header.getHelpButton().setVisibility(View.GONE);
                binding.header.getInboxButton().setVisibility(View.VISIBLE);

                // Both branches clear the message action; promotions load only when there is no
                // pending order.
                disableMessageAction();
            } else {
                binding.header.getHelpButton().setVisibility(View.VISIBLE);
                binding.header.getInboxButton().setVisibility(View.GONE);

                disableMessageAction();

                loadPromotions();//promoções
            }

            binding.setPendingOrder(pendingOrder);

            if (user.getFunds() != null) {
                binding.setBalance(user.getFunds().getAmount());
            }
        } else {
            // Without a logged-in user a BooleanEvent(false) is posted, and no buttons or balance
            // are set.
            EventBus.getDefault().post(new BooleanEvent(false));
        }

        //verifica a localização do usuário
        if (requestLocationIfNeeded(false)) {
            if (PermissionUtils.hasLocationPermission(this)) {
                final GeoLocationManager manager = GeoLocationManager.getInstance(this);
                manager.requestLocation(new LocationCallbackAdapter(this, 1), false);
            } else {
                updateMessageState();
            }
        } else {
            updateMessageState();
        }
    }

    //outro metodos
    public final void handleOrderStatus(Order order) {
        // A null order is ignored; any other order is stored in fetchedOrder, the order a
        // FETCH_ORDER replay asks for again.
        if (order != null) {
            fetchedOrder = order;

            if (order.getStatus() != null) {

                switch (order.getStatus()) {
                    case "PROCESSING":
                        // A processing order is checked again 2500 ms later by the selector-1
                        // runnable.
                        DelayedTasks.postDelayed(this, new ProductListRunnable(this, 1), 2500, false);
                        break;
                    case "ERROR":
                    case "PAYMENT_REJECTED":
                        binding.loading.hide();
                        DialogUtils.showError(1, this, getString(R.string.global_error_message), logTag);
                        break;
                    // An approved order closes the screen with RESULT_OK, passing the NPS review
                    // and brand ambassador flags back in the intent.
                    case "PAYMENT_APPROVED":
                        Boolean npsReview = order.getNpsReview();
                        Boolean showBrandAmbassador = order.getShowBrandAmbassador();
                        getIntent().putExtra("ORDER_NPS", npsReview);
                        getIntent().putExtra("ORDER_BRAND_AMBASSADOR", showBrandAmbassador);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        break;
                }
            }
        }
    }

    public final void showProducts(String message) {

        // Setting productsShown before updateMessageState lets the warning text be applied in the
        // same pass.
        productsShown = true;
        binding.loading.hide();
        updateMessageState();

        // Items are cleared before the footer is added, so the footer is not repeated on reloads;
        // corporate master lists get no footer, and the footer title depends on whether this is a
        // BALANCE screen.
        productAdapter.clearItems();
        if (!corporateMaster) {
            int strRes = paymentType != null && paymentType.equals("BALANCE") ? R.string.order_credits_balance_custom_value_title : R.string.gift_card_redeem_button_title;
            String headerTitle = getString(strRes);
            productAdapter.addFooter(new ActivationBalanceHeaderItem(headerTitle, 1, R.layout.footer_list_product, 126));
        }
        // Re-attaching the field adapter replaces any product-type adapter the 428 branch may have
        // installed.
        binding.recyclerView.setAdapter(productAdapter);
        productAdapter.setItems(products);

        //definindo messagem principal
        binding.setMessage(DateUtils.formatMessage(message));

        // The subtitle depends only on the corporate master role.
        final String label = !corporateMaster ? "Escolha a quantidade que deseja comprar:" : "Escolha um valor para recarregar:";
        binding.setSubtitle(label);

        binding.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The Google Pay promotion of the country (or the generic one) from the remote config: the
     * promotion panel shows it; a missing or empty config keeps the current one.
     */
    public final void loadPromotions() {
        String country = app.core.SessionManager3.getCountry();
        // The country code is lower-cased, so a country "BR" reads the key
        // "gpay_promotion_bottom_sheet_br" before the generic key.
        org.json.JSONObject sheet = AppUtils.getJsonConfig("gpay_promotion_bottom_sheet_" + country.toLowerCase(Locale.getDefault()));
        if (sheet == null) {
            sheet = AppUtils.getJsonConfig("gpay_promotion_bottom_sheet");
        }
        if (sheet != null && sheet.length() > 0) {
            promotionSheet = new com.google.gson.Gson().fromJson(sheet.toString(), BottomSheet.class);
            if (eventPanel != null) {
                eventPanel.setPromotion(promotionSheet);
            }
        }
    }

    public final void disableMessageAction() {
        // A server warning keeps its footer and text; otherwise the footer is cleared and
        // footerVisible is set true, which stops the next updateMessageState from requesting
        // permission.
        if (warningMessage != null) return;

        setFooterVisible(false);
        binding.footer.setOnClickListener(null);
        binding.setWarning(null);

        footerVisible = true;
    }

    public final void requestProducts() {

        String googleToke = ((App) getApplication()).googlePayService.getGooglePayIsReadyEvent().hasPaymentMethod ? "GOOGLEPAY" : null;

        // BALANCE screens load fuel products with only the Google Pay token; every other screen
        // goes through the PRODUCTS replay path, so the choice between corporate and regular lists
        // is made in one place.
        if (paymentType != null && paymentType.equals("BALANCE")) {
            fuelRequest = new CodeHolder3(googleToke);
            EventBus.getDefault().post(fuelRequest);
        } else {
            pendingAction = "PRODUCTS";
            onConnectivityChanged(false);
        }
    }

    public final void openPendingPayment() {
        // The pending order is looked up in turn from this field, from the binding, and then from
        // the stored user; if none is found, nothing opens.
        if (pendingOrder == null) {
            pendingOrder = binding.pendingOrder;
        }

        if (pendingOrder == null) {
            User user = SessionManager2.getCurrentUser();
            pendingOrder = user != null ? user.getPendingOrder() : null;
        }

        if (pendingOrder != null) {
            // A PIX order opens the PIX screen with request code 332; any other payment type opens
            // the bank slip screen with request code 0.
            if (("PIX").equalsIgnoreCase(pendingOrder.getPaymentType())) {
                Intent intent = new Intent(this, PixPaymentActivity.class);
                intent.putExtra("pendingOrder", pendingOrder);
                startActivityForResult(intent, 332);
            } else {
                Intent intent = new Intent(this, PendingBankSlipActivity.class);
                intent.putExtra("pendingOrder", pendingOrder);
                startActivityForResult(intent, 0);
            }
            applyOpenTransition();
        }
    }

    public final void buyWithPreferredMethod() {
        //cria request para compra do produto
        ProductBuyRequest request = new ProductBuyRequest();
        request.setProduct(selectedProduct);
        request.setPaymentType(paymentType);
        // The product's preferred method is used directly, skipping the method selection screen.
        request.setPaymentMethod(selectedProduct.getPreferredPaymentMethod());

        startPurchase(request, 235);
    }

    public final void openPaymentMethodSelection(Product product, PaymentTypeItem paymentTypeItem, int requestCode) {
        // paymentTypeItem is null when the product was found in the product list rather than
        // returned by the payment-types request.
        final Intent intent = new Intent(this, SelectPaymentMethodActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("paymentTypeItem", paymentTypeItem);
        intent.putExtra("paymentType", paymentType);
        startActivityForResult(intent, requestCode);
    }

    //sets/gets
    public final void setFooterVisible(boolean visible) {
        // Shows or hides the footer icon and adds or removes its click handler with it.
        binding.footerIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.footer.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            binding.footer.setOnClickListener(null);
        }
    }

    public final void updateMessageState() {
        if (productsShown) {
            // The server warning is always shown first; the public parking warning appears only
            // when near public parking and not on a BALANCE screen.
            if (warningMessage != null) {
                //mensagem de aviso tem prioridade sobre o aviso de localização
                binding.setWarning(Html.fromHtml(warningMessage));
            } else if (nearPublicParking && !"BALANCE".equals(paymentType)) {
                //exibindo aviso de estacionamento público
                final String message = String.format(Locale.getDefault(), getString(R.string.public_parking_credits_location_warning_text), AddressManager.getCityName());
                binding.setWarning(Html.fromHtml(message));
            }
        }

        //atualizar o layout do footer o mais breve possível
        binding.footer.requestLayout();
        // The footer is re-laid out now, and the selector-3 runnable runs 150 ms later.
        DelayedTasks.postDelayed(this, new ProductListRunnable(this, 3), 150, false);

        // The footer icon shows only while location permission is missing.
        setFooterVisible(!PermissionUtils.hasLocationPermission(this));

        // footerVisible still holds its value from the previous pass here, so the request is made
        // only when the footer was hidden and no request has been made since onStart.
        if (!footerVisible && !permissionRequested) {
            final String[] permissionRequest = PermissionUtils.LOCATION_PERMISSIONS;
            PermissionUtils.requestPermissions(this, permissionRequest);
            permissionRequested = true;
        }

        // The flag is read back from the footer view itself and used by the next call.
        this.footerVisible = binding.footer.getVisibility() == View.VISIBLE;
    }

    //eventos do eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // Events without a location are ignored.
        final Location location = event.location;
        if (location != null) {
            // The flag takes the result of AppUtils.isOutsideCityBounds; true refreshes the
            // warning, false clears the message action and the footer click.
            nearPublicParking = AppUtils.isOutsideCityBounds(this, location);
            if (nearPublicParking) {
                //messagem de aviso
                updateMessageState();
            } else {
                disableMessageAction();
                binding.footer.setOnClickListener(null);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderCheckoutFailedEvent error) {
        // The failure event is passed straight to handlePaymentError, so it goes through the same
        // timeout, 422 and 406 handling.
        if (error.request == paymentRequest) {
            EventBus.getDefault().removeStickyEvent(error);
            handlePaymentError(error);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderCreated event) {
        // Wallet orders go through handleOrderStatus first, then the balance purchase is logged
        // when an order is present.
        if (event.target == walletRequest) {
            EventBus.getDefault().removeStickyEvent(event);

            Order order = event.order;
            handleOrderStatus(order);

            if (order != null) {
                final String vehiclePlate = selectedVehicle != null ? selectedVehicle.getRegistrationPlate() : null;
                final String vehicleModel = selectedVehicle != null ? selectedVehicle.getModel() : null;
                final String wallet = order.getPaymentMethod() != null ? order.getPaymentMethod().getWallet() : null;
                AnalyticsTracker.getInstance(this).logBalancePurchase(order.getTotal(), order.getId(), "BALANCE", order.getPaymentType(), vehiclePlate, redeemCode, null, null, vehicleModel, null, wallet);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(WalletOrderFailed error) {
        // Sticky wallet failures are removed after matching, like the other payment replies.
        if (error.request == walletRequest) {
            EventBus.getDefault().removeStickyEvent(error);
            handlePaymentError(error);
        }
    }

    @Subscribe
    public void onEvent(OrderLoaded event) {
        // Non-sticky: a reply that arrives while not registered is not delivered here.
        if (event.target == fetchOrderRequest) {
            handleOrderStatus(event.order);
        }
    }

    @Subscribe
    public void onEvent(ParkingFailedEvent event) {
        // Fetch failures hide the loading indicator and use the shared network error handling.
        if (event.request == fetchOrderRequest) {
            binding.loading.hide();
            handleNetworkError(event);
        }
    }

    @Subscribe
    public void onEvent(ProductPaymentEvent response) {
        Object target = response.target;

        ProductAndPaymentTypeResult productPayment = response.productPayment;
        // The selection screen opens without a transition, and routeForwarded stops onStart from
        // replaying the deep link on return.
        if (target == paymentTypesRequest) {
            openPaymentMethodSelection(productPayment.getProduct(), productPayment.getPaymentType(), 303);
            overridePendingTransition(0, 0);
            routeForwarded = true;
        }
    }

    @Subscribe
    public void onEvent(ProductPaymentFailedEvent error) {
        // The toolbar is made visible because the deep-link path had kept it hidden.
        if (error.request == paymentTypesRequest) {
            toolbar.setVisibility(View.VISIBLE);
            handleNetworkError(error);
        }
    }

    @Subscribe
    public void onEvent(ProductListEvent response) {
        Object target = response.target;
        if (target == productsRequest) {

            productList = response.products;

            // A deep-link product id is matched once against the list; when it is found, the
            // selection screen opens and the list is not rendered.
            if (pendingProductId > 0 && !routeForwarded && productList != null) {

                Product targetProduct = null;

                for (Product item : productList.getProducts()) {
                    if (item.getId() == pendingProductId) {
                        targetProduct = item;
                        break;
                    }
                }

                if (targetProduct != null) {
                    openPaymentMethodSelection(targetProduct, null, 303);
                    overridePendingTransition(0, 0);
                    routeForwarded = true;
                    return;//impede que o fluxo abaixo de ser executado
                }

            }

            //verificando e mesnsagem  de aviso
            if (productList != null && productList.getWarningMessage() != null) {
                warningMessage = productList.getWarningMessage();
            }

            //Exibindo messagem de  banner customizada
            if (productList != null && productList.getBannerMessage() != null) {
                // The custom banner is shown 300 ms later by the selector-0 runnable.
                DelayedTasks.postDelayed(this, new ProductListRunnable(this, 0), 300, false);
            }

            products = productList != null ? productList.getProducts() : null;

            String message = productList != null ? productList.getMessage() : null;
            showProducts(message);
        }
    }

    @Subscribe
    public void onEvent(ProductListFailedEvent response) {
        Object target = response.request;
        Response apiResponse = response.response;

        if (target == productsRequest) {
            binding.loading.hide();
            toolbar.setVisibility(View.VISIBLE);

            if (apiResponse != null && apiResponse.raw().code() == 428) {

                //requisição com erro 428 é para exibir tipos de produtos na interface do usuário
                Converter converter = ApiClient.createRetrofit().responseBodyConverter(ProductType[].class, null, null);
                try {

                    // A missing error body gives null and falls through to the generic error
                    // dialog.
                    ProductType[] productTypes = apiResponse.errorBody() != null ? (ProductType[]) converter.convert(apiResponse.errorBody()) : null;

                    if (productTypes != null) {

                        // This local adapter shows product types with a selector-1 callback; the
                        // productAdapter field remains the product list adapter.
                        ActivationBalanceAdapter productAdapter = new ActivationBalanceAdapter(this, R.layout.item_product_type, 176, null);
                        productAdapter.formInputListener = new ProductListCallback(this, 1);

                        binding.recyclerView.setAdapter(productAdapter);
                        productAdapter.setItems(new ArrayList<>(Arrays.asList(productTypes)));

                        //exibindo conteúdo
                        binding.contentContainer.setVisibility(View.VISIBLE);
                    } else {
                        //exibinindo dialog de erro
                        DialogUtils.showResponseError(this, response, 1, logTag);
                    }
                } catch (IOException error) {
                    error.printStackTrace();
                    DialogUtils.showResponseError(this, response, 1, logTag);
                }
            } else {
                // Any other status goes to the shared network error handling.
                handleNetworkError(response);
            }
        }
    }

    @Subscribe
    public void onEvent(CorporateEvent response) {
        Object target = response.target;
        if (target == productsListRequest) {
            // Corporate products are shown with no header message.
            products = response.corporate.getProducts();
            showProducts(null);
        }
    }

    @Subscribe
    public void onEvent(NetworkFailure error) {
        if (error.request == productsListRequest) {
            handleNetworkError(error);
        }
    }

    @Subscribe
    public void onEvent(FuelProductsLoaded response) {
        Object target = response.target;

        if (target == fuelRequest) {
            binding.loading.hide();
            FuelProducts fuelProducts = response.products;

            // Each fuel reply replaces the pending order, and a reply without one clears it.
            pendingOrder = fuelProducts != null ? fuelProducts.getPendingOrder() : null;
            binding.setPendingOrder(pendingOrder);

            products = fuelProducts != null ? fuelProducts.getProducts() : null;
            showProducts(null);//não exibe messagem de cabeçalho para produtos de combustivel
        }
    }

    @Subscribe
    public void onEvent(RequestFailure error) {
        if (error.request == fuelRequest) {
            binding.loading.hide();
            // The banner gets a dismiss listener (selector 6) only when one was actually created.
            NotificationView notificationView = DialogUtils.showResponseError(this, error, 1, logTag);
            if (notificationView != null) {
                notificationView.setOnDismissListener(new ProductListCallback(this, 6));
            }
        }
    }

}
