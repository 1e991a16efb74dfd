/*
 * Lets the user pick how to pay for an order and returns the choice to the caller as an activity
 * result. onCreate reads the order context from intent extras, and onStart posts a payment-types
 * request on the EventBus while no types result is stored. The matching event either fills the
 * recycler list or jumps straight to a preselected type. Choosing a type in openPaymentMethod
 * either starts a child screen with request code 321 or, for Google Pay and balance, switches
 * flowState and posts a wallet or balance request through onConnectivityChanged. Each response
 * event is matched to its request by object identity, and each success is forwarded to the caller
 * through setResult and finish.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;
import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.sorting.PaymentTypeComparator;
import app.databinding.PaymentMethodBinding;
import decoration.SpacingItemDecoration;
import app.dispatch3.ActionDispatcher;
import app.api.callback.AmountRecord;
import app.api.callback.CorporateFailure;
import app.api.callback.DraftHolder;
import app.api.callback.ParseFailedEvent;
import app.api.callback.WalletPaymentMethodCreatedEvent;
import app.api.callback.DraftPaidEvent;
import app.api.callback.PaymentTypesEvent;
import app.api.callback.PaymentTypesRequest;
import app.api.callback.WalletPaymentMethodFailed;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import adapters.ActivationBalanceHeaderItem;
import ui.ComposeSpacers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.googlepay.GooglePayService;
import br.com.dormerix.zonaazul.model.MonthlyPayment;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentType;
import br.com.dormerix.zonaazul.model.PaymentTypeItem;
import br.com.dormerix.zonaazul.model.PaymentTypesResult;
import br.com.dormerix.zonaazul.model.Product;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.Redeem;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class SelectPaymentMethodActivity extends BaseActivity2 {

    /**
     * Same value as RESULT_CANCELED. onActivityResult treats it, together with a pendingOrder
     * extra, as a finished purchase, and returns it for parking orders.
     */
    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public BindingItemAdapter adapter;
    /**
     * Raw list of PaymentType rows, rebuilt on every types response and sorted before it is handed
     * to the adapter.
     */
    public ArrayList paymentTypeList;

    /**
     * Null means no list has been shown yet, so onStart must request the types again.
     */
    public PaymentTypesResult paymentTypesResult;
    /**
     * Purchase category passed by the caller, for example MONTHLY_PARKING, sent with the types
     * request and forwarded to every child screen. It is unrelated to the PaymentType parameter of
     * openPaymentMethod, which is why that method writes this.paymentType.
     */
    public String paymentType;
    /** Set once the preselected payment type (extra "paymentTypeItem") has opened its flow. */
    public boolean redirected;
    /**
     * Chooses which request onConnectivityChanged posts: TYPES, BALANCE or WALLET. It must be set
     * before that call; openPaymentMethod sets BALANCE or WALLET, and onStart resets it to TYPES.
     */
    public String flowState = "TYPES";

    /**
     * The three requests last posted are kept so each event handler can compare the event's
     * request by reference; a response for any older or foreign request object is ignored.
     */
    public PaymentTypesRequest productRequest;
    public AmountRecord walletRequest;
    public DraftHolder balanceRequest;
    public PaymentMethodBinding binding;

    public long methodId;
    public boolean changePaymentForm;
    public Product product;
    public Redeem redeem;
    public Float marketPlaceItemValue;
    public Bundle marketPlaceItemBundle;
    public ProductOrder productOrder;
    /**
     * Derived from productOrder.type in openPaymentMethod, then sent as the title or name of the
     * balance and wallet requests.
     */
    public String paymentTypeTag;
    public ProductBuyRequest productBuyRequest;
    public boolean singleShot;
    public ArrayList paymentProfiles;
    public MonthlyPayment selectedMonthlyPayment;
    /**
     * Keeps the message footer from being added again when the types are reloaded after a return
     * from a child screen.
     */
    private boolean messageFooterAdded;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_payment_method);

        productOrder = getIntent().getParcelableExtra("productOrder");
        product = getIntent().getParcelableExtra("product");
        methodId = getIntent().getLongExtra("methodId", -1);
        paymentType = getIntent().getStringExtra("paymentType");
        changePaymentForm = getIntent().getBooleanExtra("changePaymentForm", false);
        productBuyRequest = getIntent().getParcelableExtra("productBuyRequest");
        marketPlaceItemBundle = getIntent().getBundleExtra("MARKET_PLACE_ITEM_BUNDLE");
        // Defaults to 0f, which the guard below reads as "no marketplace value".
        marketPlaceItemValue = getIntent().getFloatExtra("MARKET_PLACE_ITEM_VALUE", 0f);
        // -1 when absent; passed as is to buildProductOrder.
        Integer quantity = getIntent().getIntExtra("MARKET_PLACE_QUANTITY", -1);
        singleShot = getIntent().getBooleanExtra("singleShot", false);
        paymentProfiles = getIntent().getParcelableArrayListExtra("paymentProfiles");
        selectedMonthlyPayment = getIntent().getParcelableExtra("selectedMonthlyPayment");

        // Only a buy request of type PARKING gets the dedicated analytics screen name; a null
        // request or any other type uses the generic one. The name is sent on every onStart.
        if (productBuyRequest != null && productBuyRequest.getPaymentType() != null && productBuyRequest.getPaymentType().equals("PARKING")) {
            logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_payment_chooser, this);
        } else {
            logTag = AnalyticsTracker.screenName(null, R.string.screen_payment_method, this);
        }

        // With no order, no product, a zero marketplace value and no payment type, the screen
        // closes at once without setting a result of its own.
        if (productOrder == null && product == null && marketPlaceItemValue == 0f && paymentType == null) {
            finish();
            return;
        }

        // Later steps read productOrder directly, so one is built from the separate extras when
        // the caller did not pass one.
        if (productOrder == null) {
            productOrder = buildProductOrder(product, quantity, marketPlaceItemValue, null, paymentType);
        }

        // Set only after the early return, so a screen that finishes at once leaves this flag
        // unset.
        registerEventBus = true;

        setSupportActionBar(binding.navigationBar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.navigationBar.setTitle(R.string.payment_method_chooser_navigation_title);

        adapter = new BindingItemAdapter(this, this);
        adapter.itemClickListener = new ActionDispatcher((Object) this, 15);
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);
        // Item spacing is 3dp converted to pixels for the current density.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int) AppUtils.dpToPx(3f), true));
        binding.recyclerView.setAdapter(adapter);

        binding.navigationBar.getHelpButton().setOnClickListener(new io.intercom.android.sdk.activities.ActivityClickListener(this, 16));
    }

    /**
     * Handles a tapped or preselected type. A null or disabled type returns without changing any
     * state.
     */
    public final void openPaymentMethod(@Nullable PaymentType paymentType) {
        if (paymentType == null || !paymentType.getEnabled()) {
            return;
        }

        // Reset on every call. TAG_MANUAL maps to TAG and MICRO_INSURANCE_ACTIVATION maps to
        // MICRO_INSURANCE; any other order type passes through unchanged, and a null type leaves
        // the tag null.
        paymentTypeTag = null;
        if (productOrder.type != null) {
            if (productOrder.type.equals("TAG_MANUAL")) {
                paymentTypeTag = "TAG";
            } else if (productOrder.type.equals("MICRO_INSURANCE_ACTIVATION")) {
                paymentTypeTag = "MICRO_INSURANCE";
            } else {
                paymentTypeTag = productOrder.type;
            }
        }

        // Stored in the field so the balance and wallet results, built later from fields, carry it
        // too.
        redeem = paymentType.getRedeem();

        // When true, the built intent is returned to the caller as the result instead of being
        // started.
        Intent intent = null;
        boolean finishActivity;

        switch (paymentType.getId()) {
            case R.id.payment_method_pix:
                finishActivity = false;
                intent = new Intent(this, PixPaymentActivity.class);
                intent.putExtra("TYPE_EXTRA", "PIX");
                break;
            case R.id.payment_method_card:
            case R.id.payment_method_debit:
                intent = new Intent(this, SelectPaymentCardActivity.class);
                intent.putExtra("TYPE_EXTRA", paymentType.getId() == R.id.payment_method_debit ? "DEBIT" : "CREDIT");
                intent.putExtra("paymentType", this.paymentType);
                finishActivity = false;
                break;
            case R.id.payment_method_bank_slip:
                finishActivity = false;
                intent = new Intent(this, BankSlipActivity.class);
                intent.putExtra("TYPE_EXTRA", "BANKSLIP");
                break;
            // Google Pay and balance open no screen. Their intent stays null, so the block below
            // is skipped, and the outcome arrives later through the wallet or balance event
            // handlers.
            case R.id.payment_method_google_pay:
                finishActivity = true;
                flowState = "WALLET";
                onConnectivityChanged(true);
                break;
            case R.id.payment_method_balance:
                finishActivity = true;
                flowState = "BALANCE";
                onConnectivityChanged(true);
                break;
            // Any other id, including 0 from an unmapped preselected type, leaves intent null, so
            // nothing happens.
            default:
                finishActivity = false;
                break;
        }

        // Changing a monthly parking payment to pix or bank slip returns the choice instead of opening its flow
        if ((paymentType.getId() == R.id.payment_method_pix || paymentType.getId() == R.id.payment_method_bank_slip) && changePaymentForm && (this.paymentType.equals("MONTHLY_PARKING") || this.paymentType.equals("MONTHLY_PARKING_MIGRATION"))) {
            // Example: with changePaymentForm true and this.paymentType MONTHLY_PARKING, tapping
            // pix builds the PixPaymentActivity intent but hands it back with RESULT_OK instead of
            // starting it. Card and debit are not covered by this rule.
            finishActivity = true;
        }

        // The whole purchase context is copied, so the child screen or the caller needs no other
        // state. GOOGLEPAY false marks a non-wallet choice; the wallet handler sets it to true.
        if (intent != null) {
            intent.putExtra("methodId", methodId);
            intent.putExtra("product", product);
            intent.putExtra("productOrder", productOrder);
            intent.putExtra("MARKET_PLACE_ITEM_VALUE", marketPlaceItemValue);
            intent.putExtra("MARKET_PLACE_ITEM_BUNDLE", marketPlaceItemBundle);
            intent.putExtra("redeem", redeem);
            intent.putExtra("changePaymentForm", changePaymentForm);
            intent.putExtra("productBuyRequest", productBuyRequest);
            intent.putExtra("singleShot", singleShot);
            intent.putExtra("paymentProfiles", paymentProfiles);
            intent.putExtra("selectedMonthlyPayment", selectedMonthlyPayment);
            intent.putExtra("paymentType", this.paymentType);
            intent.putExtra("GOOGLEPAY", false);

            if (finishActivity) {
                setResult(RESULT_OK, intent);
                finish();
                animateSlideInLeft();
            } else {
                // 321 is the request code that onActivityResult checks to forward a child's
                // success.
                startActivityForResult(intent, 321);
                animateForwardTransition();
            }
        }
    }

    /**
     * Passes child outcomes up to this screen's caller.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Order pendingOrder = null;
        String category = null;

        if (data != null) {
            pendingOrder = data.getParcelableExtra("pendingOrder");
        }

        if (data != null) {
            category = data.getStringExtra("category");
        }

        // Result code 5, or a cancel that carries a pendingOrder, closes this screen as well.
        // Parking orders, identified by the order's category or by the category extra, are
        // reported as DEFAULT_RESULT and all others as 5. Example: a child that returns
        // RESULT_CANCELED with a pendingOrder of category PARKING makes this screen finish with
        // RESULT_CANCELED and the same data.
        if (resultCode == 5 || (resultCode == DEFAULT_RESULT && pendingOrder != null)) {
            if ((pendingOrder != null && pendingOrder.getCategory() != null && pendingOrder.getCategory().equals("PARKING")) || (category != null && category.equals("PARKING"))) {
                setResult(DEFAULT_RESULT, data);
            } else {
                setResult(5, data);
            }

            finish();
            return;
        }

        // A child's success is forwarded with REQUEST_CODE 321 added, the same marker the balance
        // and wallet handlers set, so the caller gets one shape for every success. Any other
        // result does not finish this screen here.
        if (requestCode == 321 && resultCode == RESULT_OK) {
            if (data != null) {
                data.putExtra("REQUEST_CODE", 321);
            }

            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        animateSlideInLeft();
    }

    /**
     * Types are reloaded on each start until a list has been shown. After that, returning from a
     * child screen keeps the current list.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (paymentTypesResult == null) {
            flowState = "TYPES";
            onConnectivityChanged(true);
        }

        // Screen tracking runs on every start, using the tag chosen in onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    /**
     * Shows the loader and posts the request selected by flowState. The new request object
     * replaces the stored one, so only its response will match a handler.
     */
    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        binding.loading.show();

        if (productBuyRequest != null) {
            productBuyRequest.getExternalReference();
        }

        // Each value becomes null when its source is missing. The fourth argument is 1 only when
        // the order has a total.
        if (flowState.equals("TYPES")) {
            Float loungeChargeAmount = productBuyRequest != null ? productBuyRequest.getServiceFee() : null;
            Long orderId = productOrder != null ? productOrder.id : null;
            Float orderTotal = productOrder != null ? productOrder.total : null;
            Integer singleShot = productOrder != null && productOrder.total != null ? 1 : null;
            BigDecimal units = productBuyRequest != null ? productBuyRequest.getUnits() : null;

            productRequest = new PaymentTypesRequest(orderId, paymentType, orderTotal, singleShot, units, loungeChargeAmount);
            EventBus.getDefault().post(productRequest);
        } else if (flowState.equals("BALANCE")) {
            // Reads productOrder and the paymentTypeTag set by openPaymentMethod, so it is meant
            // to run only after a balance choice there.
            DraftHolder r = new DraftHolder();
            r.draftId = productOrder.id;
            r.title = paymentTypeTag;
            r.amount = productOrder.total;
            balanceRequest = r;
            EventBus.getDefault().post(balanceRequest);
        } else if (flowState.equals("WALLET")) {
            // Quantity is 1 when the order has a total and null otherwise; the record's total
            // takes the buy request's units, not the order total.
            Integer quantity = productOrder.total != null ? 1 : null;
            BigDecimal total = productBuyRequest != null ? productBuyRequest.getUnits() : null;
            AmountRecord walletRecord = new AmountRecord();
            walletRecord.id = productOrder.id;
            walletRecord.name = paymentTypeTag;
            walletRecord.rate = productOrder.total;
            walletRecord.quantity = quantity;
            walletRecord.total = total;
            walletRequest = walletRecord;
            EventBus.getDefault().post(walletRequest);
        }

    }

    /**
     * Only the response to the current productRequest is handled.
     */
    @Subscribe
    public void onEvent(PaymentTypesEvent event) {
        if (productRequest == event.target) {
            PaymentTypesResult types = event.types;
            final PaymentTypeItem paymentTypeItem = getIntent().getParcelableExtra("paymentTypeItem");

            // A preselected payment type opens its flow directly, only once
            if (paymentTypeItem != null && !redirected) {

                redeem = paymentTypeItem.getRedeem();

                // Stays 0 when the type matches none of the six names. openPaymentMethod then does
                // nothing, and the list is shown below.
                Integer id = 0;
                String type = null;
                // The wallet name takes precedence over the type, so an item of type CREDIT with
                // wallet GOOGLEPAY maps to Google Pay, as it does in the list built below.
                if (paymentTypeItem.getWallet() != null){
                    type = paymentTypeItem.getWallet();
                } else {
                    type = paymentTypeItem.getType();
                }
                // Missing enabled or connected values count as false, so an item without enabled
                // is rejected by openPaymentMethod and the list appears instead.
                Boolean connected = false;
                if (paymentTypeItem.getConnected() != null){
                    connected = paymentTypeItem.getConnected();
                }
                Boolean enabled = false;
                if (paymentTypeItem.getEnabled() != null){
                    enabled = paymentTypeItem.getEnabled();
                }

                switch (type) {
                    case "GOOGLEPAY":
                        id = R.id.payment_method_google_pay;
                        break;
                    case "CREDIT":
                        id = R.id.payment_method_card;
                        break;
                    case "DEBIT":
                        id = R.id.payment_method_debit;
                        break;
                    case "BANKSLIP":
                        id = R.id.payment_method_bank_slip;
                        break;
                    case "PIX":
                        id = R.id.payment_method_pix;
                        break;
                    case "BALANCE":
                        id = R.id.payment_method_balance;
                        break;
                }

                // Only id, enabled and connected are filled; every other field is null.
                PaymentType paymentType = new PaymentType(id, null, null, enabled, connected, null, null, null, null);

                openPaymentMethod(paymentType);

                // Set after the redirect. When the user comes back, onStart reloads the types
                // because paymentTypesResult is still null, and this flag makes the list show
                // instead of redirecting again. When nothing opened, the list is shown now.
                redirected = true;
                if (enabled && id != 0) {
                    return;
                }
            }

            // Storing the result here is what stops onStart from requesting the types again.
            binding.content.setVisibility(View.VISIBLE);
            binding.loading.hide();
            paymentTypesResult = types;

            // The Google Pay row is added only when the service reports that it is ready.
            final GooglePayService googlePayService = ((App) getApplication()).googlePayService;
            final GooglePayService.GooglePayIsReadyEvent googlePayIsReadyEvent = googlePayService.getGooglePayIsReadyEvent();

            paymentTypeList = new ArrayList();

            // Each server item becomes at most one row, matched by type ignoring case. CREDIT
            // without a wallet is the card row; CREDIT with wallet GOOGLEPAY becomes the Google
            // Pay row, with an empty name and the item's connected flag. Unknown types and other
            // wallets are dropped. Only the balance row carries the item's balance.
            for (PaymentTypeItem item : types.getItems()) {
                PaymentType eitem = null;
                Redeem redeem = item.getRedeem();
                if ("CREDIT".equalsIgnoreCase(item.getType())) {

                    if (item.getWallet() == null) {
                        eitem = new PaymentType(R.id.payment_method_card, getDrawable(R.drawable.ic_payment_type_card), item.getName(), item.getEnabled(), false, redeem, true, null, item.getSectionIndex());
                    } else if ("GOOGLEPAY".equalsIgnoreCase(item.getWallet()) && googlePayIsReadyEvent.isReady) {
                        eitem = new PaymentType(R.id.payment_method_google_pay, getDrawable(R.drawable.ic_payment_type_google_pay), "", item.getEnabled(), item.getConnected(), redeem, false, null, item.getSectionIndex());
                    }
                } else if ("DEBIT".equalsIgnoreCase(item.getType())) {
                    eitem = new PaymentType(R.id.payment_method_debit, getDrawable(R.drawable.ic_payment_type_card), item.getName(), item.getEnabled(), false, redeem, true, null, item.getSectionIndex());
                } else if ("BANKSLIP".equalsIgnoreCase(item.getType())) {
                    eitem = new PaymentType(R.id.payment_method_bank_slip, getDrawable(R.drawable.ic_payment_type_bankslip), item.getName(), item.getEnabled(), false, redeem, true, null, item.getSectionIndex());
                } else if ("BALANCE".equalsIgnoreCase(item.getType())) {
                    eitem = new PaymentType(R.id.payment_method_balance, getDrawable(R.drawable.ic_payment_type_balance), item.getName(), item.getEnabled(), false, redeem, true, item.getBalance(), item.getSectionIndex());
                } else if ("PIX".equalsIgnoreCase(item.getType())) {
                    eitem = new PaymentType(R.id.payment_method_pix, getDrawable(R.drawable.ic_payment_type_pix), item.getName(), item.getEnabled(), false, redeem, true, null, item.getSectionIndex());
                }

                if (eitem != null) {
                    paymentTypeList.add(eitem);
                }
            }

            // The price header is added on the first load only, so reloads do not stack headers.
            if (adapter.headerCount() == 0) {
                adapter.addHeader(new ActivationBalanceHeaderItem(productOrder, 0, R.layout.header_product_price, 175));
            }

            // Sorting happens after every row is collected, so the server's item order does not
            // decide the final order.
            Collections.sort(paymentTypeList, new PaymentTypeComparator(14));

            adapter.setItems(paymentTypeList);
            adapter.notifyDataSetChanged();

            // A footer is added only for a non-empty message, and only once across reloads.
            if (!messageFooterAdded && types.getMessage() != null && !TextUtils.isEmpty(types.getMessage())) {
                adapter.addFooter(new ActivationBalanceHeaderItem(types.getMessage(), 0, R.layout.footer_payment_type, 137));
                messageFooterAdded = true;
            }

            // The warning is set only when non-empty, so a reload without a warning keeps the one
            // already bound.
            if(types.getWarningMessage() != null &&  !TextUtils.isEmpty(types.getWarningMessage())){
                binding.setWarningMessage(types.getWarningMessage());
            }
        }
    }

    /**
     * Failure of the current types request: the loader is hidden and the error goes to the base
     * class handler.
     */
    @Subscribe
    public void onEvent(CorporateFailure event) {
        if (productRequest == event.request) {
            binding.loading.hide();
            handleNetworkError(event);
        }
    }

    /**
     * A balance payment succeeded. This activity's own intent, refreshed with the current context
     * and the returned payment method and marked with REQUEST_CODE 321, becomes the result.
     */
    @Subscribe
    public void onEvent(DraftPaidEvent event) {
        if (event.target == balanceRequest) {
            PaymentMethod paymentMethod = event.method;

            getIntent().putExtra("product", product);
            getIntent().putExtra("productOrder", productOrder);
            getIntent().putExtra("MARKET_PLACE_ITEM_VALUE", marketPlaceItemValue);
            getIntent().putExtra("MARKET_PLACE_ITEM_BUNDLE", marketPlaceItemBundle);
            getIntent().putExtra("redeem", redeem);
            getIntent().putExtra("changePaymentForm", changePaymentForm);
            getIntent().putExtra("productBuyRequest", productBuyRequest);
            getIntent().putExtra("singleShot", singleShot);
            getIntent().putExtra("paymentProfiles", paymentProfiles);
            getIntent().putExtra("paymentMethod", paymentMethod);
            getIntent().putExtra("selectedMonthlyPayment", selectedMonthlyPayment);
            getIntent().putExtra("REQUEST_CODE", 321);

            setResult(RESULT_OK, getIntent());
            finish();
            animateSlideInLeft();
        }
    }

    /**
     * Failure of the current balance request; it is handled like a types failure.
     */
    @Subscribe
    public void onEvent(ParseFailedEvent event) {
        if (event.request == balanceRequest) {
            binding.loading.hide();
            handleNetworkError(event);
        }
    }

    /**
     * The Google Pay method was created. The same result shape as the balance success is returned,
     * with GOOGLEPAY set to true.
     */
    @Subscribe
    public void onEvent(WalletPaymentMethodCreatedEvent event) {
        if (event.target == walletRequest) {
            PaymentMethod paymentMethod = event.paymentMethod;

            getIntent().putExtra("product", product);
            getIntent().putExtra("productOrder", productOrder);
            getIntent().putExtra("MARKET_PLACE_ITEM_VALUE", marketPlaceItemValue);
            getIntent().putExtra("MARKET_PLACE_ITEM_BUNDLE", marketPlaceItemBundle);
            getIntent().putExtra("redeem", redeem);
            getIntent().putExtra("changePaymentForm", changePaymentForm);
            getIntent().putExtra("productBuyRequest", productBuyRequest);
            getIntent().putExtra("singleShot", singleShot);
            getIntent().putExtra("paymentProfiles", paymentProfiles);
            getIntent().putExtra("paymentMethod", paymentMethod);
            getIntent().putExtra("selectedMonthlyPayment", selectedMonthlyPayment);
            getIntent().putExtra("GOOGLEPAY", true);
            getIntent().putExtra("REQUEST_CODE", 321);

            setResult(RESULT_OK, getIntent());
            finish();
            animateSlideInLeft();
        }
    }

    /**
     * Failure of the current wallet request; the loader is hidden and the base class handles the
     * error.
     */
    @Subscribe
    public void onEvent(WalletPaymentMethodFailed event) {
        if (event.request == walletRequest) {
            binding.loading.hide();
            handleNetworkError(event);
        }
    }
}
