/*
 * Lists the saved payment methods of one type, read from Realm using the type passed in
 * TYPE_EXTRA, and lets the user add, remove, restore or refresh them. reloadPaymentMethods queries
 * Realm, copies the rows out and gives them to the adapter, and each path that changes data ends
 * by calling it again. Adding a method opens a credit-card or bank-selection screen with request
 * code 322, and onActivityResult decides whether to stay, reload or finish with result 5.
 * Event-bus handlers react to server replies: a removal deletes the local row and offers an undo
 * snackbar, a restoration writes it back, and failures hide the loader and show an error dialog.
 */
package br.com.dormerix.zonaazul.activity;

import app.dispatch.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.callback.BooleanEvent;
import app.api.callback.CallFailureA;
import app.api.callback.LabelledFailure;
import app.api.callback.NumberBox;
import app.api.callback.OrderFailure;
import app.api.callback.PaymentMethodEvent;
import app.api.callback.PaymentMethodHolder;
import events.PaymentMethodRestoredEvent;
import app.api.callback.ReportFailure;
import app.api.callback.UserEvent2;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher;
import app.base.CopyToRealmTransaction;
import app.base.DeletePaymentMethodTransaction;
import app.session2.SessionManager2;
import app.databinding.ActivityPaymentMethodsEditBinding;
import app.dispatch3.ActionDispatcher;
import app.dispatch4.MultiTypeHandler;
import tracking.EventLogger;
import app.ui.widgets.BindingAdapter;

import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import flags.FeatureFlags;

import actions.UndoRemovedListener;

import org.greenrobot.eventbus.ThreadMode;

import adapters.ActivationBalanceHeaderItem;

import decoration.SpacingItemDecoration;

import com.google.android.material.snackbar.Snackbar;

public class PaymentMethodsEditActivity extends BaseActivity2 {

    public static final int EMPTY_STATE = 0;
    public ActivityPaymentMethodsEditBinding binding;
    public BindingAdapter cardAdapter;
    /**
     * Replaced in onCreate by the TYPE_EXTRA value, which may be null; null makes the list empty
     * and routes adding to the bank-selection screen.
     */
    public String paymentType = "CREDIT";
    public NumberBox ownerId;
    public BooleanEvent selectedId;
    public PaymentMethodHolder pendingAction;
    /**
     * From the hasToGoBack extra; when set, a successful add closes this screen with result 5 and
     * onStart skips its reload.
     */
    public boolean goBack;
    /**
     * Kept so onStop can dismiss the undo prompt when the screen leaves view.
     */
    public Snackbar undoSnackbar;

    /**
     * Copies the matches out of Realm before closing it, so the adapter holds detached objects
     * that stay usable after realm.close().
     */
    public final void reloadPaymentMethods(boolean openIfEmpty) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PaymentMethod> results = null;

        // No type means no query; cards stays null and is passed as is to the adapter.
        if (paymentType != null) {
            results = realm.where(PaymentMethod.class)
                    .equalTo("type", paymentType)
                    .findAll();
        }

        List<PaymentMethod> cards = null;

        if (results != null) {
            cards = realm.copyFromRealm(results);
        }

        cardAdapter.setItems(cards);

        // Example: opening the debit screen with no saved debit methods goes straight to the add
        // screen when openIfEmpty is true.
        if (openIfEmpty && (results == null || results.size() == 0)) {
            openAddCard();
        }

        realm.close();
    }

    public final void openAddCard() {
        Intent intent;

        // Case-insensitive check, so "credit" also opens the card form; any other value, including
        // null, goes to bank selection with debit issuers.
        if (paymentType != null && paymentType.equalsIgnoreCase("CREDIT")) {
            intent = new Intent(this, CreatePaymentMethodActivity.class);
        } else {
            intent = new Intent(this, SelectBankActivity.class);
            intent.putExtra("typeIssuers", "debit");
            intent.putExtra("paymentType", "ADD_PAYMENT");
        }

        intent.putExtra("TYPE_EXTRA", paymentType);
        // Request code 322 is the one onActivityResult handles; every other code goes to the
        // superclass.
        startActivityForResult(intent, 322);

        AnalyticsTracker.getInstance(this).trackEvent(logTag, "botao", "click", "cadastrar-novo-cartao", null, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 322) {
            // After a successful add, a screen opened with hasToGoBack finishes with result 5;
            // otherwise it stays, and onStart reloads the list.
            if (resultCode == RESULT_OK) {
                if (goBack) {
                    setResult(5);
                    finish();
                }

                return;
            }

            // Result code 3 carries the failing endpoint in the data intent for the timeout
            // dialog.
            if (resultCode == 3) {
                String endpoint = data.getStringExtra("endpoint");
                DialogUtils.showTimeoutError(this, endpoint, logTag);

                reloadPaymentMethods(false);
            }

            // Runs for every non-OK result, including result code 3 and a cancel.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<PaymentMethod> methods = realm.where(PaymentMethod.class)
                    .equalTo("type", paymentType)
                    .findAll();

            // Example: the user cancels adding the first card of this type, the query finds zero
            // rows, and this screen finishes with result 5 too.
            if (methods != null && methods.size() == 0) {
                setResult(5);
                finish();
            }

            realm.close();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_methods_edit);
        paymentType = getIntent().getStringExtra("TYPE_EXTRA");
        goBack = getIntent().getBooleanExtra("hasToGoBack", false);

        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser();
        }

        // Only the exact string "DEBIT" selects the debit event and title; anything else,
        // including null, counts as credit.
        EventLogger.logEvent(paymentType != null && paymentType.equals("DEBIT")
                ? "ADD_DEBIT_CARD"
                : "ADD_CREDIT_CARD", currentUser);

        setSupportActionBar(binding.appBar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.appBar.setTitle(paymentType != null && paymentType.equals("DEBIT")
                ? R.string.payment_debit_cards_title
                : R.string.payment_credit_cards_title);

        registerEventBus = true;

        // Clicks on the delete_button view in each card row go to the child-click handler set
        // below.
        cardAdapter = new BindingAdapter(this, R.layout.item_card, 34, new int[]{R.id.delete_button}, 1);
        binding.recyclerView.setAdapter(cardAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SpacingItemDecoration spaceDecoration = new SpacingItemDecoration(
                0,
                0,
                0,
                (int) getResources().getDimension(R.dimen.list_item_spacing),
                true
        );

        binding.recyclerView.addItemDecoration(spaceDecoration);

        // Footer row labelled with the add-new-card text, appended after the card rows.
        ActivationBalanceHeaderItem footer = new ActivationBalanceHeaderItem(
                getString(R.string.payment_card_list_add_button_title),
                EMPTY_STATE,
                R.layout.footer_add_new,
                228
        );

        cardAdapter.addFooter(footer);
        cardAdapter.onItemClickListener = new CallbackDispatcher(this, 6);
        cardAdapter.onChildClickListener = new MultiTypeHandler(this, 9);

        binding.swipeRefresh.setColorSchemeColors(getColor(R.color.colorAccent));
        // A pull-to-refresh is handed to an ActionDispatcher built with this activity and an
        // index.
        binding.swipeRefresh.setOnRefreshListener(new ActionDispatcher(this, 13));

        AnalyticsTracker.getInstance(this).setCurrentScreen("Edit Credit cards");

        logTag = AnalyticsTracker.screenName(null, R.string.screen_cards, this);

        // true here so a first visit with nothing saved opens the add screen at once.
        reloadPaymentMethods(true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (goBack) {
            return;
        }

        if (SessionManager2.getCurrentUser() == null) {
            AtomicBoolean loginEnabled = FeatureFlags.enabled;
        }

        // Reloads on every start so changes made in the add screen appear on return.
        reloadPaymentMethods(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreenView(this, logTag);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Dismissed on stop because the snackbar below is shown with indefinite duration.
        if (undoSnackbar != null) {
            undoSnackbar.dismiss();
            undoSnackbar = null;
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        // finish() runs first, then the exit transition inherited from BaseActivity2 is applied.
        applyExitTransition();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserEvent2 event) {
        // Matches by reference to selectedId, not by value.
        if (event.target == selectedId) {
            // Sticky delivery means the event can arrive on registration; removing it stops it
            // from being delivered again later.
            EventBus.getDefault().removeStickyEvent(event);
            binding.swipeRefresh.setRefreshing(false);

            reloadPaymentMethods(false);
        }
    }

    @Subscribe
    public void onEvent(CallFailureA event) {
        if (event.request == selectedId) {
            SwipeRefreshLayout refreshLayout = binding.swipeRefresh;

            // A failure that arrives during a pull-to-refresh is marked silent before it reaches
            // showError.
            if (refreshLayout.isRefreshing()) {
                event.silent = true;
            }

            refreshLayout.setRefreshing(false);
            DialogUtils.showError(this, event, 1, logTag);
        }
    }

    @Subscribe
    public void onEvent(PaymentMethodEvent event) {
        binding.loadingView.hide();

        Realm realm = Realm.getDefaultInstance();

        try {
            // The request must be a PaymentMethodHolder, or the cast throws.
            PaymentMethod method = (PaymentMethod) realm.where(PaymentMethod.class)
                    .equalTo("id", ((PaymentMethodHolder) event.target).paymentMethod.getId()).findFirst();

            // A row already gone from Realm gets no delete and no undo prompt, but the list is
            // still reloaded.
            if (method != null) {
                // Keep a detached copy so the removal can be undone
                PaymentMethod removedMethod = realm.copyFromRealm(method);
                realm.executeTransaction(new DeletePaymentMethodTransaction(method));

                String message = String.format(getString(R.string.payment_card_removed_snack_bar_label),
                        removedMethod.getLastDigits());

                // -2 is Snackbar.LENGTH_INDEFINITE, so the undo offer stays until acted on,
                // replaced or dismissed in onStop.
                Snackbar snackbar = Snackbar.make(binding.getRoot(), message, -2);
                snackbar.setAction(R.string.global_undo, new UndoRemovedListener(this, removedMethod));
                undoSnackbar = snackbar;
                snackbar.show();
            }
        } finally {
            // Closed in finally so the Realm instance is released even when the lookup or cast
            // throws.
            realm.close();
        }

        reloadPaymentMethods(false);
    }

    @Subscribe
    public void onEvent(LabelledFailure event) {
        binding.loadingView.hide();
        DialogUtils.showError(this, event, 1, logTag);
    }

    @Subscribe
    public void onEvent(PaymentMethodRestoredEvent event) {
        binding.loadingView.hide();

        Realm realm = Realm.getDefaultInstance();

        try {
            // Writes the restored method back to Realm in a transaction, then the reload below
            // puts it back in the list.
            realm.executeTransaction(new CopyToRealmTransaction(event));
        } finally {
            realm.close();
        }

        reloadPaymentMethods(false);
    }

    @Subscribe
    public void onEvent(OrderFailure event) {
        // Each failure handler hides the loading view before showing the error, so the loader
        // never stays over the dialog.
        binding.loadingView.hide();
        DialogUtils.showError(this, event, 1, logTag);
    }

    @Subscribe
    public void onEvent(ReportFailure event) {
        binding.loadingView.hide();
        DialogUtils.showError(this, event, 1, logTag);
    }

}
