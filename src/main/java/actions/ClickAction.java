package actions;

import android.view.View;

import br.com.dormerix.zonaazul.activity.AccountEmailActivity;

/**
 * The action of the account screen's "already registered" alerts, by kind: 3 the document is in
 * use (409), 4 the e-mail is in use (412): the screen turns to the login with that document or
 * e-mail and asks for the password.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final AccountEmailActivity activity;

    public ClickAction(int kind, AccountEmailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyStatus(kind == 3 ? "LOGIN_DOCUMENT" : "LOGIN_EMAIL");
        activity.passwordInput.requestFocus();
    }
}
