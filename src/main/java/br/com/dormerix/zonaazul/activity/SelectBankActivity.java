/*
 * Lists the bank debit issuers for a payment and sends the user to the card form for the one they
 * tap. Loading posts a NameHolder request on EventBus, named by the payment type, but only for the
 * "debit" issuer type. The BankDebitEvent or TollRequestFailed that answers that exact request
 * object fills the list or shows an error. Results from the card form, code 323 with OK or code 5
 * for any request, are passed straight back to this activity's caller, which then closes.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity2;

import br.com.dormerix.zonaazul.model.BankDebitIssuer;
import br.com.dormerix.zonaazul.model.Product;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.Redeem;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import app.api.callback.BankDebitEvent;
import app.api.callback.NameHolder;
import app.api.callback.TollRequestFailed;

import databinding.SelectBankBinding;

import decoration.SpacingItemDecoration;

import app.dispatch.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listeners.ActionListener;

import adapters.ActivationBalanceHeaderItem;

public class SelectBankActivity extends BaseActivity2 {

	public SelectBankBinding binding;

	public BindingItemAdapter issuerAdapter;

	public Product product;
	public Redeem redeem;
	public ProductOrder productOrder;

	public String paymentType;
	public String issuersType;

	public ProductBuyRequest productBuyRequest;
	public NameHolder pendingIssuerRequest;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_select_bank_card);

		int navigationHeight = AppUtils.getNavigationBarHeight(this);

		// Bottom padding equal to the navigation bar height keeps the last issuer reachable above
		// the system bar.
		binding.issuerList.setPadding(0, 0, 0, navigationHeight);

		setSupportActionBar(binding.navigationBar.getToolbar());

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		binding.navigationBar.setTitle(R.string.payment_debit_issuers_navigation_title);

		// Any of these extras may be absent and then stay null. paymentType is dereferenced when
		// issuers arrive, so it must be supplied.
		product = getIntent().getParcelableExtra("product");
		productOrder = getIntent().getParcelableExtra("productOrder");
		redeem = getIntent().getParcelableExtra("redeem");
		issuersType = getIntent().getStringExtra("typeIssuers");
		paymentType = getIntent().getStringExtra("paymentType");
		productBuyRequest = getIntent().getParcelableExtra("productBuyRequest");

		binding.setProductOrder(productOrder);
		binding.setRedeem(redeem);

		issuerAdapter = new BindingItemAdapter(this, this);
		binding.issuerList.setLayoutManager(new LinearLayoutManager(this));
		SpacingItemDecoration itemDecoration = new SpacingItemDecoration(0, 0, 0, (int)getResources().getDimension(R.dimen.list_item_spacing), true);
		binding.issuerList.addItemDecoration(itemDecoration);
		binding.issuerList.setAdapter(issuerAdapter);

		issuerAdapter.itemClickListener = new ActionListener(this, 24);

		// The first load reuses the connectivity callback, which reloads the issuers each time it
		// is called.
		onConnectivityChanged(true);
	}

	@Subscribe
	public void onEvent(BankDebitEvent event) {
		Object request = event.target;
		BankDebitIssuer issuer = event.issuer;

		// The reference comparison drops responses to earlier or unrelated requests.
		if (request == pendingIssuerRequest) {
			binding.loadingView.hide();
			issuerAdapter.setItems(issuer.getItems());
			// Footers are cleared before adding so repeated responses don't stack messages.
			issuerAdapter.clearFooters();

			if (issuer.getMessage() != null && !TextUtils.isEmpty(issuer.getMessage()))
				issuerAdapter.addFooter(new ActivationBalanceHeaderItem(issuer.getMessage(), 0, R.layout.footer_payment_type, 137));

			// The summary is hidden only when paymentType is "ADD_PAYMENT".
			binding.setShowSummary(!paymentType.equals("ADD_PAYMENT"));
		}
	}

	@Subscribe
	public void onEvent(TollRequestFailed event) {
		if (event.request == pendingIssuerRequest) {
			binding.loadingView.hide();
			showError(event);
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		applyExitTransition();
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Only the debit issuer type is tracked as a screen.
		if ("debit".equals(issuersType))
			AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_debit_card, this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Code 5 is forwarded with its data whatever the request code, before the 323 check.
		if (resultCode == 5) {
			setResult(5, data);
			finish();
		}
		else if (requestCode == 323 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** A tapped bank (ActionListener kind 24): its debit card is added on the card form, whose answer comes back as 323. */
	public final void openIssuer(br.com.dormerix.zonaazul.model.BankIssuer issuer) {
		Intent intent = new Intent(this, CreatePaymentMethodActivity.class);
		intent.putExtra("issuer", issuer);
		intent.putExtra("TYPE_EXTRA", "DEBIT");
		intent.putExtra("product", product);
		intent.putExtra("productOrder", productOrder);
		intent.putExtra("redeem", redeem);
		intent.putExtra("productBuyRequest", productBuyRequest);
		// The purchase extras received here are passed on unchanged to the card form.
		startActivityForResult(intent, 323);
		animateForwardTransition();
	}

	@Override
	public final void onConnectivityChanged(boolean connected) {
		// Loading stays up until a response to this request hides it.
		binding.loadingView.show();
		if ("debit".equals(issuersType)) {
			NameHolder request = new NameHolder();
			request.name = paymentType;
			// Each load creates a new request object and replaces the pending one, so late answers
			// to the old one are ignored.
			pendingIssuerRequest = request;
			EventBus.getDefault().post(pendingIssuerRequest);
		}
	}
}
