package accountflow;

import android.content.Intent;
import android.view.View;

import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.jalravo.R;

/**
 * The account screen's buttons, by kind: 0 submit (what the status asks for, as the keyboard's
 * submit), 1 more options (the social sign-in sheet), 2 help (the login's help center), 3 and 4
 * the terms row and link (the terms screen with the user; its OK comes back as result 152), and
 * 5 the e-mail field's focus: leaving it checks the e-mail.
 */
public final class ScreenClickListener implements View.OnClickListener, View.OnFocusChangeListener {
    public final AccountEmailActivity activity;
    public final int kind;

    public ScreenClickListener(AccountEmailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.keyboardSubmitListener.onViewReady(view);
                break;
            case 1:
                activity.showSocialAccountSheet();
                break;
            case 2:
                activity.openHelpCenter("LOGIN", null);
                break;
            default:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("USER_EXTRA", activity.user);
                intent.putExtra("title", activity.getString(R.string.global_terms_title));
                intent.putExtra("url", activity.getString(R.string.webview_url) + "/termos-de-uso.html?showConsents=true");
                intent.putExtra("REQUEST_CODE", 152);
                activity.startActivityForResult(intent, 152);
                activity.animateForwardTransition();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) activity.validateEmail();
    }
}
