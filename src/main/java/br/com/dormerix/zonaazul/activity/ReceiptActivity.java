/*
 * Shows one history receipt whose type and id arrive as intent extras, fetches its data over the
 * EventBus, and fills a data-bound layout with it. onCreate reads the extras, picks a screen mode
 * and calls onConnectivityChanged, which posts either a map-sized receipt request or a
 * payment-receipt request. The matching reply event stores historyReceipt and calls fillReceipt,
 * which fills the item lists and binds the receipt. Sending the receipt by email or by order id
 * starts in onActivityResult, which posts a new request and waits for a sticky success or failure
 * event. A reply is accepted only when its request object is the one currently held in the
 * matching field.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.adapters.DismissClickListener;

import app.api.callback.BookingRequestFailed;
import app.api.callback.HistoryReceiptEvent;
import app.api.callback.HistoryRequest;
import app.api.callback.IdHolder2;
import app.api.callback.ReceiptSendFailedEvent;
import app.api.callback.QueuedEvent;
import app.api.callback.ReceiptItemEditFailure;
import app.api.callback.ReceiptHistoryEvent;
import app.api.callback.ReceiptItemRequest;
import app.api.callback.ReferenceWithAmount;
import app.api.callback.SyncEvent2;
import app.api.callback.ValidationFailure;

import app.base.BaseActivity2;
import app.base.ReceiptClickListener;
import base.ReceiptSheetListener;

import app.databinding.BaseHistoryDetailBinding;

import app.dispatch.AnalyticsTracker;

import app.media.MediaServices;

import app.sheet.MicroInsuranceReceiptSheet;
import app.sheet.ReceiptConfirmationSheet;

import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.model.HistoryFine;
import br.com.dormerix.zonaazul.model.HistoryReceipt;
import br.com.dormerix.zonaazul.model.StaticMapRequest;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import ui.ComposeSpacers;

import adapters.ActivationBalanceAdapter;
import adapters.ActivationSectionAdapter;

import decoration.SpacingItemDecoration;

public class ReceiptActivity extends BaseActivity2 {

    public BaseHistoryDetailBinding binding;

    public String receiptType;
    public Long receiptId;
    public History.Type type;
    /**
     * Either "RECEIPT" or "PAYMENT_RECEIPT", set in onCreate only when both the type and id extras
     * pass the check there; while it stays null, onConnectivityChanged posts nothing.
     */
    public String screenMode;

    /**
     * Each outgoing request object is stored so that replies can be matched by identity against
     * event.target or event.request. Replies to any other or older request object are ignored.
     */
    public IdHolder2 orderRequest;
    public HistoryRequest mapRequest;
    public ReferenceWithAmount paymentReceiptRequest;
    public ReceiptItemRequest emailRequest;
    /**
     * The last receipt delivered by either success event; while it is null, fillReceipt only hides
     * the loader.
     */
    public HistoryReceipt historyReceipt;

    public MicroInsuranceReceiptSheet dialog;
    public ReceiptConfirmationSheet panel;

    /**
     * Created once in onCreate; fillReceipt only swaps their items, while the fines and taxes
     * lists get a fresh adapter on each fill.
     */
    public ActivationBalanceAdapter additionalAdapter;
    public ActivationBalanceAdapter discountAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_receipt);

        setSupportActionBar(binding.toolbarLayout.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbarLayout.setTitle(R.string.receipts_title);

        additionalAdapter = new ActivationBalanceAdapter(this, R.layout.item_receipt_additional, 125, null);

        // Both fixed lists start hidden and are made visible by fillReceipt only when the receipt
        // has entries for them.
        binding.additionalList.setVisibility(View.GONE);
        binding.additionalList.setAdapter(additionalAdapter);
        ComposeSpacers.setupRecyclerView(binding.additionalList, 1);
        binding.additionalList.setNestedScrollingEnabled(false);

        discountAdapter = new ActivationBalanceAdapter(this, R.layout.item_receipt_discount, 125, null);

        binding.discountList.setVisibility(View.GONE);

        SpacingItemDecoration itemDecorator = new SpacingItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.user_item_spacing), true);

        binding.discountList.addItemDecoration(itemDecorator);
        binding.discountList.setAdapter(discountAdapter);
        ComposeSpacers.setupRecyclerView(binding.discountList, 1);

        binding.discountList.setNestedScrollingEnabled(false);

        receiptType = getIntent().getStringExtra("type");
        // A missing id extra gives 0, which fails the check below, so no request is posted and no
        // title is set.
        receiptId = getIntent().getLongExtra("id", 0);
        boolean secondaryAccent = getIntent().getBooleanExtra("secondaryAccent", false);
        boolean isChargeback = getIntent().getBooleanExtra("isChargeback", false);
        binding.setSecondaryAccent(secondaryAccent);
        if (receiptType != null && receiptId > 0) {
            // A chargeback receipt is fetched through the payment-receipt request instead of the
            // map-sized one.
            screenMode = isChargeback ? "PAYMENT_RECEIPT" : "RECEIPT";
            // The connectivity callback serves as the first load, since it builds and posts the
            // request for the chosen screen mode.
            onConnectivityChanged(true);
            // type stays null unless both extras passed the check, which skips the title switch
            // below; a type not listed in the switch keeps the default title.
            type = History.Type.valueOf(receiptType);
        }

        if (type != null) {
            switch (type) {
                case BONUS:
                    setTitle(getString(R.string.history_detail_bonus_navigation_title));
                    break;
                case INSURANCE_ASSISTANCE:
                case INSURANCE:
                    setTitle(getString(R.string.history_detail_insurance_navigation_title));
                    break;
                case FINES:
                    setTitle(getString(R.string.history_detail_fines_navigation_title));
                    break;
                case LICENSING:
                    setTitle(getString(R.string.history_detail_licensing_navigation_title));
                    break;
                case CAD_ACTIVATE:
                    setTitle(getString(R.string.history_detail_cad_activate_navigation_title));
                    break;
                case CAD_BUY:
                case PARKING:
                case PREBOOKING:
                    setTitle(getString(R.string.history_detail_cad_buy_navigation_title));
                    break;
                case TAG:
                    setTitle(getString(R.string.history_filter_tag_title));
                    break;
                case BALANCE:
                    setTitle(getString(R.string.history_detail_balance_navigation_title));
                    break;
            }
        }

        binding.ticketButton.setOnClickListener(new ReceiptClickListener(this, 2));
        binding.dashboardButton.setOnClickListener(new ReceiptClickListener(this, 3));
        binding.receiptButton.setOnClickListener(new ReceiptClickListener(this, 4));
        binding.backButton.setOnClickListener(new DismissClickListener(this, 4));
        binding.emailButton.setOnClickListener(new ReceiptClickListener(this, 5));

        // Both sheets get a ReceiptSheetListener bound to this activity, and onBackPressed reads
        // their open state.
        dialog = new MicroInsuranceReceiptSheet(this);
        dialog.setListener(new ReceiptSheetListener(this));

        panel = new ReceiptConfirmationSheet(this);
        panel.setEventListener(new ReceiptSheetListener(this));

        // logTag is reused by onResume for screen tracking and by the error dialogs shown when a
        // send fails.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_history_receipt, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
    }

    public boolean started = true;

    @Override
    public final void onConnectivityChanged(boolean connected) {
        // Does nothing until onCreate has chosen a screen mode; it shows the loader, which the
        // failure handlers or fillReceipt later hide.
        if (screenMode != null) {
            binding.loading.show();
            if (screenMode.equals("RECEIPT")) {
                // The map is sized to the screen width less 40dp, with a fixed height of 160dp.
                int width = AppUtils.getScreenSize(this).x - (int) AppUtils.dpToPx(40.0F);
                int height = (int) AppUtils.dpToPx(160.0F);

                // The scale sent with the map is 1 only for the @1x density suffix and 2 for any
                // other suffix.
                final int density = "@1x".equals(AppUtils.getDensitySuffix()) ? 1 : 2;

                // Keep the map at most 640px wide, scaling the height proportionally
                if (width > 0 && height > 0 && width > 640) {
                    // For example, a width of 1000 and height of 480 become 640 by 307 (640.0 /
                    // 1000 * 480 = 307.2, truncated), keeping the aspect ratio.
                    height = (int) (640.0 / width * height);
                    width = 640;
                }

                // Zoom level 17 is fixed; the values of this object are copied into the
                // HistoryRequest below.
                final StaticMapRequest mapRequest = new StaticMapRequest(17, width, height, density);

                // Set before posting so the reply handlers can match it even if the reply arrives
                // during the post call.
                this.mapRequest = new HistoryRequest(receiptType, receiptId, mapRequest.getZoom(), mapRequest.getWidth(), mapRequest.getHeight(), mapRequest.getScale());

                EventBus.getDefault().post(this.mapRequest);
            } else if (screenMode.equals("PAYMENT_RECEIPT")) {
                paymentReceiptRequest = new ReferenceWithAmount(receiptType, receiptId);

                EventBus.getDefault().post(paymentReceiptRequest);
            }
        }
    }

    /**
     * Two success and failure pairs serve the two screen modes: HistoryReceiptEvent and
     * BookingRequestFailed for PAYMENT_RECEIPT, ReceiptHistoryEvent and ValidationFailure for
     * RECEIPT.
     */
    @Subscribe
    public void onEvent(HistoryReceiptEvent event) {
        if (event.target == paymentReceiptRequest) {
            historyReceipt = event.receipt;

            fillReceipt();
        }
    }

    @Subscribe
    public void onEvent(BookingRequestFailed event) {
        if (event.request == paymentReceiptRequest) {
            // Failures hide the loader here because fillReceipt is not reached; on success
            // fillReceipt hides it.
            binding.loading.hide();
            handleNetworkError(event);
        }
    }

    @Subscribe
    public void onEvent(ReceiptHistoryEvent event) {
        if (event.target == mapRequest) {
            historyReceipt = event.historyReceipt;
            fillReceipt();
        }
    }

    @Subscribe
    public void onEvent(ValidationFailure event) {
        if (event.request == mapRequest) {
            binding.loading.hide();
            handleNetworkError(event);
        }
    }

    /**
     * The four sticky handlers cover the sends started in onActivityResult: SyncEvent2 and
     * ReceiptSendFailedEvent for the order-id send, QueuedEvent and ReceiptItemEditFailure for the
     * email send.
     */
    @Subscribe(sticky = true)
    public void onEvent(SyncEvent2 event) {
        if (event.target == orderRequest) {
            // Removing the sticky event stops EventBus from delivering it again on a later
            // registration, which would repeat the banner.
            EventBus.getDefault().removeStickyEvent(event);
            binding.loading.hide();

            // The order send and the email send both end with this same confirmation banner.
            MediaServices.createBanner(this, null).showTimed(300L, getString(R.string.history_detail_receipt_confirmation_title), getString(R.string.send_receipt_confirmation_message));
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(ReceiptItemEditFailure event) {
        if (event.request == emailRequest) {
            EventBus.getDefault().removeStickyEvent(event);

            binding.loading.hide();
            DialogUtils.showResponseError(this, event, 1, logTag);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(ReceiptSendFailedEvent event) {
        if (event.request == orderRequest) {
            EventBus.getDefault().removeStickyEvent(event);

            binding.loading.hide();
            DialogUtils.showResponseError(this, event, 1, logTag);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(QueuedEvent event) {
        if (event.target == emailRequest) {
            EventBus.getDefault().removeStickyEvent(event);

            binding.loading.hide();

            MediaServices.createBanner(this, null).showTimed(300L, getString(R.string.history_detail_receipt_confirmation_title), getString(R.string.send_receipt_confirmation_message));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code 5 is checked before the request code, so any child that returns 5 closes
        // this screen too and passes the same code and data up.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            animateSlideInLeft();
        } else if (requestCode == 401 && resultCode == RESULT_OK) {
            Long id = data.getLongExtra("receiptId", -1);
            String type = data.getStringExtra("receiptType");
            String email = data.getStringExtra("email");

            // Stored before posting so QueuedEvent and ReceiptItemEditFailure can match it. A
            // missing "receiptId" extra gives -1.
            emailRequest = new ReceiptItemRequest(id, type, email);

            EventBus.getDefault().post(emailRequest);

            // The loader is shown after posting; the sticky success or failure handler for
            // emailRequest hides it.
            binding.loading.show();
        } else if (requestCode == 402 && resultCode == RESULT_OK) {
            // A missing orderId extra gives -1, which is posted as is.
            Long orderId = data.getLongExtra("orderId", -1);

            orderRequest = new IdHolder2(orderId);
            EventBus.getDefault().post(orderRequest);

            binding.loading.show();
        } else if (requestCode == 235 && resultCode == RESULT_OK) {
            // Only a confirmation banner; no request is posted and the screen stays open.
            MediaServices.createBanner(this, null).showTimed(300L, getString(R.string.global_confirmation), getString(R.string.pay_confirmation));
        } else if (requestCode == 261 && resultCode == RESULT_OK) {
            // The child's data is passed up unchanged before this screen closes.
            setResult(RESULT_OK, data);
            finish();
            animateSlideInLeft();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes the expanded dialog sheet, then the open panel sheet, and leaves the
        // screen only when neither is showing.
        if (dialog != null && dialog.isExpanded()) {
            dialog.hide();
        } else if (panel != null && panel.open) {
            panel.hide();
        } else {
            super.onBackPressed();

            animateSlideInLeft();
        }
    }

    public final void fillReceipt() {
        // Hidden first so the loader also goes away when the reply carried no receipt.
        binding.loading.hide();

        if (historyReceipt == null) {
            return;
        }

        if (historyReceipt.getAdditionalInfos() != null && !historyReceipt.getAdditionalInfos().isEmpty()) {
            binding.additionalList.setVisibility(View.VISIBLE);
        }
        // Items are set even when the list is null or empty; only the visibility depends on the
        // check above.
        additionalAdapter.setItems(historyReceipt.getAdditionalInfos());

        if (historyReceipt.getDiscounts() != null && !historyReceipt.getDiscounts().isEmpty()) {
            binding.discountList.setVisibility(View.VISIBLE);
        }
        discountAdapter.setItems(historyReceipt.getDiscounts());

        //Multas, Ipva e Impostos
        List<HistoryFine> fines = historyReceipt.getFines() != null ? historyReceipt.getFines() : null;
        // A non-empty IPVA list takes the place of the fines, so both share finesList; the row
        // layout below follows the receipt type, not which list was chosen.
        if (historyReceipt.getIpvas() != null && !historyReceipt.getIpvas().isEmpty()) {
            fines = historyReceipt.getIpvas();
        }
        List<HistoryFine> taxes = historyReceipt.getTaxes() != null ? historyReceipt.getTaxes() : null;

        // Both lists are hidden first so that a later fill without a section does not leave the
        // earlier one showing.
        binding.finesList.setVisibility(View.GONE);
        binding.taxesList.setVisibility(View.GONE);

        if (fines != null && !fines.isEmpty()) {
            int layoutResId = historyReceipt.getType().equals(History.Type.IPVA) ? R.layout.item_history_ipva : R.layout.item_history_fine;

            // A new adapter on each fill, unlike the two adapters built in onCreate.
            ActivationSectionAdapter adapter = new ActivationBalanceAdapter(this, layoutResId, 125, null);
            adapter.setItems(fines);

            binding.finesList.setVisibility(View.VISIBLE);
            ComposeSpacers.setupRecyclerView(binding.finesList, 1);
            binding.finesList.setNestedScrollingEnabled(false);
            binding.finesList.setAdapter(adapter);
        }

        if (taxes != null && !taxes.isEmpty()) {
            ActivationSectionAdapter adapter = new ActivationBalanceAdapter(this, R.layout.item_history_taxes, 125, null);
            adapter.setItems(taxes);

            binding.taxesList.setVisibility(View.VISIBLE);
            binding.taxesList.setAdapter(adapter);
            ComposeSpacers.setupRecyclerView(binding.taxesList, 1);
            binding.taxesList.setNestedScrollingEnabled(false);
        }

        HistoryReceipt historyReceipt = this.historyReceipt;

        if (historyReceipt != null) {
            binding.setReceipt(historyReceipt);
            // BONUS receipts replace the dashboard and back button listeners set in onCreate with
            // ones built from other ids.
            if (this.historyReceipt.getType() == History.Type.BONUS) {
                binding.dashboardButton.setOnClickListener(new ReceiptClickListener(this, 0));
                binding.backButton.setOnClickListener(new ReceiptClickListener(this, 1));
            }
        }
    }
}
