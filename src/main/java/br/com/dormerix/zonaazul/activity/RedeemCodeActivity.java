/*
 * Lets the user type or receive a redeem code, posts it over the EventBus and returns the
 * resulting order to the caller. A code passed in the intent prefills the input. submitCode stores
 * a new RedeemCodeHolder and posts it, and the two handlers accept only replies whose request is
 * that same object. On success the raw body is parsed into a RedeemOrder, the session funds are
 * updated and the screen finishes with RESULT_OK; on failure the message goes under the field or
 * into an error dialog.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.api.callback.ExportFailure;
import app.api.callback.RedeemCodeHolder;
import app.api.callback.RedeemCodeSentEvent;

import app.base.BaseActivity2;
import app.base.RedeemCodeClickListener;
import app.base.RedeemCodeInsetsListener;

import app.session2.SessionManager2;

import databinding.ActivityRedeemCodeBinding;

import app.ui.widgets.EditorActionHandler;
import app.ui.widgets.NotificationView;

import api.ApiClient;

import br.com.dormerix.zonaazul.model.RedeemCodeBody;
import br.com.dormerix.zonaazul.model.RedeemOrder;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;


import retrofit2.Converter;
import retrofit2.Response;

import retrofit2.converter.gson.GsonConverterFactory;

public class RedeemCodeActivity extends BaseActivity2 {

    /** The compiler's stability constant that the merged Java listeners read (always 0). */
    public static final int defaultValue = 0;

    public ActivityRedeemCodeBinding binding;

    /**
     * Replaced on each submitCode call; the reply handlers compare against it by identity.
     */
    public RedeemCodeHolder redeemRequest;

    public String code;
    public TextInputEditText codeInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_redeem_code);

        binding.appBar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar, new RedeemCodeInsetsListener(this));

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        registerEventBus = true;

        code = getIntent().getStringExtra("SCHEME_LAUNCHER_REDEEM");

        binding.buyButton.setOnClickListener(new RedeemCodeClickListener(this, 0));
        binding.historyButton.setOnClickListener(new RedeemCodeClickListener(this, 1));

        codeInput = binding.codeInput;
        codeInput.requestFocus();
        // Input is forced to upper case and cut at 10 characters.
        codeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        codeInput.setOnEditorActionListener(new EditorActionHandler(this, 2));

        binding.submitButton.setOnClickListener(new RedeemCodeClickListener(this, 2));

        // A prefilled code puts the caret after its last character, or at 0 when the field has no
        // text.
        if (code != null && !code.isEmpty()) {
            codeInput.setText(code);
            int length = codeInput.getText() != null ? codeInput.getText().length() : 0;
            codeInput.setSelection(length);
        }
    }

    @Subscribe
    public void onEvent(RedeemCodeSentEvent event) {
        if (event.target == redeemRequest) {
            binding.loading.hide();

            RedeemOrder order = null;
            // The reply carries a raw body, which is converted to RedeemOrder here with the
            // converter from ApiClient.
            GsonConverterFactory retrofit = ApiClient.createRetrofit();
            Converter responseConverter = retrofit.responseBodyConverter(RedeemOrder.class, null, null);

            try {
                order = (RedeemOrder) responseConverter.convert(event.body);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (order != null && order.getData() != null) {
                SessionManager2.updateUserFunds(order.getData().getUserFunds());
            }

            // The result is the activity's own launch intent with the order added.
            getIntent().putExtra("redeemOrder", order);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Subscribe
    public void onEvent(ExportFailure event) {
        if (event.request == redeemRequest) {
            binding.loading.hide();

            Response response = event.response;

            // Manda mensagem direto pro campo
            if (response != null && response.raw().code() == 406) {
                // An HTTP 406 shows the server message inline and hands the field back for
                // editing; any other failure, including one with no response, goes to the error
                // dialog.
                binding.setErrorMessage(event.message);
                codeInput.setEnabled(true);

                showKeyboard(codeInput);
            } else {
                NotificationView dialog = DialogUtils.showResponseError(this, event, 1, logTag);
                // When a dialog is shown, the field is handed back from its dismiss listener
                // instead; without a dialog it is re-enabled right away.
                if (dialog != null) dialog.setOnDismissListener(new RedeemCodeInsetsListener(this));
                else {
                    codeInput.setEnabled(true);

                    showKeyboard(codeInput);
                }
            }
        }
    }

    public final void showKeyboard(final AppCompatEditText codeInput) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Nothing happens when the input service is unavailable.
            imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void submitCode() {
        // A field with no Editable sends a null code.
        String code = codeInput.getText() != null ? codeInput.getText().toString() : null;

        this.code = code;
        binding.loading.show();

        // A new holder per submit, assigned before posting so the reply handlers can match it.
        redeemRequest = new RedeemCodeHolder(new RedeemCodeBody(code));

        EventBus.getDefault().post(redeemRequest);
    }

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden before leaving so it does not stay over the previous screen.
        code = null;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        super.onBackPressed();
        animateFadeInSlow();
    }
}
