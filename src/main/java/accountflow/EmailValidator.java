package accountflow;

import app.ui.widgets.StringMatcher;
import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.utils.DialogUtils;

/**
 * The account screen's e-mail rule (the field's validator): a well-formed address. The screen
 * hands it whether it was opened for a login only (forceLogin); the rule is the same.
 */
public final class EmailValidator implements StringMatcher {
    public final AccountEmailActivity activity;
    public final boolean forceLogin;

    public EmailValidator(AccountEmailActivity activity, boolean forceLogin) {
        this.activity = activity;
        this.forceLogin = forceLogin;
    }

    @Override
    public boolean matches2(String text, String maskedText) {
        return text != null && DialogUtils.isValidEmail(text.trim());
    }
}
