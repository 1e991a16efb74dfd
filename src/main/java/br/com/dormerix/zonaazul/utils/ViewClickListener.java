package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity2;
import br.com.dormerix.zonaazul.activity.WebViewActivity;

/**
 * Clicks of the web view's terms buttons.
 * WebViewActivity: 0 accepts the terms (RESULT_OK to the caller), 1 declines them, 2 shares (the
 * referral message when the page shares the referral, else the page's address).
 * The older TollTagRegisterActivity, left out of the build (README), also hands itself in; its
 * branch is not here.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BaseActivity2 activity;
    public final int kind;

    public ViewClickListener(BaseActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof WebViewActivity) {
            WebViewActivity web = (WebViewActivity) activity;
            if (kind == 2) {
                if (web.shareReferral) {
                    web.shareReferralCode("Compartilhe", BaseActivity2.buildShareMessage(), false);
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, web.url);
                    web.startActivity(Intent.createChooser(share, null));
                }
                return;
            }
            web.setResult(kind == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, web.getIntent());
            web.finish();
            web.animateSlideInLeft();
            return;
        }
    }
}
