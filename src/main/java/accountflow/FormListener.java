package accountflow;

import android.view.View;

import app.ui.widgets.StringMatcher;
import app.ui.widgets.ViewCallback;
import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.DialogUtils;

/**
 * The account screen's form: the keyboard's submit on any field (and the submit button) sends
 * what the screen's status asks for — OPEN the e-mail check, REGISTER the check that document and
 * e-mail are free, COMPLETE_REGISTER the registration once the form is valid, a login status the
 * login; and the document field's rule: a valid CPF or CNPJ, kept in the user.
 */
public final class FormListener implements ViewCallback, StringMatcher {
    public final AccountEmailActivity activity;

    public FormListener(AccountEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady(View view) {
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
}
