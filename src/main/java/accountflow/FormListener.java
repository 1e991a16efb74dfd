package accountflow;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import adapters.FormInputListener;

import app.ui.widgets.StringMatcher;
import app.ui.widgets.ViewCallback;
import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.activity.TollTagRegisterActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.DialogUtils;

/**
 * The account screen's form: the keyboard's submit on any field (and the submit button) sends
 * what the screen's status asks for — OPEN the e-mail check, REGISTER the check that document and
 * e-mail are free, COMPLETE_REGISTER the registration once the form is valid, a login status the
 * login; and the document field's rule: a valid CPF or CNPJ, kept in the user.
 * The tag order form's (TollTagRegisterActivity): the keyboard's submit and the submit button look the
 * zip code's address up while its fields are hidden, else check the form (with its alert) and confirm
 * the address (the lookup first, for the shipment of the quantity chosen); a state row sets the state;
 * the keyboard's inset pads the form.
 */
public final class FormListener implements ViewCallback, StringMatcher, FormInputListener, OnApplyWindowInsetsListener {
    public final AccountEmailActivity activity;
    public final TollTagRegisterActivity register;

    public FormListener(AccountEmailActivity activity) {
        this.activity = activity;
        this.register = null;
    }

    public FormListener(TollTagRegisterActivity register) {
        this.activity = null;
        this.register = register;
    }

    @Override
    public void onViewReady(View view) {
        if (register != null) {
            if (!register.addressLoaded && register.binding.addressContainer.getVisibility() != View.VISIBLE) {
                register.submitNewAddress();
            } else if (register.validateForm(true)) {
                register.addressConfirmed = true;
                if (register.addressLoaded) register.openAddressConfirmation();
                else register.submitNewAddress();
            }
            return;
        }
        String status = activity.status;
        if ("OPEN".equals(status)) {
            activity.validateEmail();
        } else if ("REGISTER".equals(status)) {
            activity.submitRegistration();
        } else if ("COMPLETE_REGISTER".equals(status)) {
            if (activity.validateForm(true)) {
                activity.binding.loadingView.show();
                activity.continueFlow();
            }
        } else {
            activity.submit();
        }
    }

    @Override
    public boolean matches2(String text, String maskedText) {
        String digits = text != null ? text.replaceAll("[^0-9]", "") : "";
        boolean valid = digits.length() == 11 ? DialogUtils.isValidCpf(digits) : digits.length() == 14 && DialogUtils.isValidCnpj(digits);
        User user = activity.user;
        if (user != null) user.setDocument(valid ? digits : null);
        return valid;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        register.setState((String) item);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
        return insets;
    }
}
