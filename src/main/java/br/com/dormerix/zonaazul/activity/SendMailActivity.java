/*
 * Screen that collects an email address, prefilled from the current session user. From the extras
 * it reads either a monthly receipts id or a coupon id and an order id, plus a receipt type and a
 * description. Back and send each get a SendMailClickListener with their own index. The email
 * field is given an allowed character set, a validator, a receiver and a keyboard submit listener.
 */
package br.com.dormerix.zonaazul.activity;

import app.base.BaseActivity2;
import app.base.SendMailClickListener;
import app.databinding.SendMailBinding;
import app.dispatch3.BillingComposables;
import app.listeners.ActionListener;
import app.events2.BookingAvailabilityCards;
import app.session2.SessionManager2;
import app.ui.widgets.TouchListener;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public class SendMailActivity extends BaseActivity2 {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;
    /**
     * Left at 0 when a positive monthly receipts id is present.
     */
    public long orderId;

    /**
     * Created with the activity and registered as the email field's receiver in onCreate.
     */
    public final BookingAvailabilityCards emailReceiver = new BookingAvailabilityCards(this, 13);

    public SendMailBinding binding;
    public long couponId;
    public long monthlyReceiptsId;
    public String receiptType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_email);

        binding.content.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);

        ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) binding.bottomContainer.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.getNavigationBarHeight(this);
        binding.bottomContainer.setLayoutParams(layoutParams);

        binding.content.setOnTouchListener(new TouchListener(this, 6));

        monthlyReceiptsId = getIntent().getLongExtra("monthly_receipts", -1);
        receiptType =  getIntent().getStringExtra("receiptType");

        // Coupon and order ids are read, each defaulting to -1, only when no positive monthly id
        // was given; otherwise both stay at 0.
        if(monthlyReceiptsId <= 0) {
            couponId = getIntent().getLongExtra("couponId", -1);
            orderId = getIntent().getLongExtra("orderId", -1);
        }
        String description = getIntent().getStringExtra("DESCRIPTION");

        binding.setDescription(description);

        binding.backButton.setOnClickListener(new SendMailClickListener(this,0));
        binding.sendButton.setOnClickListener(new SendMailClickListener(this, 1));

        User user = SessionManager2.getCurrentUser();

        // With no current user, no email is available to prefill.
        String email = user != null ? user.getEmail() : null;
        binding.emailField.setText(email);
        // Allowed characters: ASCII letters, digits, @, dot and the listed symbols; the string
        // contains no space.
        binding.emailField.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@!#$%&'*+-/=?^_`{|}~.");
        binding.emailField.setValidator(new BillingComposables(19));
        binding.emailField.setReceiver(emailReceiver);
        // Gives the keyboard a send action key; the submit listener attached below is set on the
        // same field.
        binding.emailField.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        binding.emailField.getEditText().setTypeface(null, Typeface.BOLD);
        binding.emailField.setKeyboardSubmitListener(new ActionListener(this, 26));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        animateFadeInSlow();
    }
}
