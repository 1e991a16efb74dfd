package callbacks;

import app.ui.widgets.ItemSelectionCallback;
import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.jalravo.R;

/**
 * The text a form field hands on as it changes (FormMaskedInputView's receiver), by kind: 20 the
 * account screen's e-mail, name and password, kept in the user the screen logs in or registers.
 */
public final class DismissListener implements ItemSelectionCallback {
    public final int kind;
    public final AccountEmailActivity activity;

    public DismissListener(int kind, AccountEmailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int fieldId, String maskedText, boolean valid) {
        User user = activity.user;
        if (user == null) return;
        if (fieldId == R.id.email_input) user.setEmail(text);
        else if (fieldId == R.id.name_input) user.setName(text);
        else if (fieldId == R.id.password_input) user.setPassword(text);
    }
}
