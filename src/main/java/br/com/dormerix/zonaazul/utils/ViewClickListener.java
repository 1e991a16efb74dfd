package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity2;
import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.TollTagRegisterActivity;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.jalravo.R;

/**
 * Clicks of the web view's terms buttons.
 * WebViewActivity: 0 accepts the terms (RESULT_OK to the caller), 1 declines them, 2 shares (the
 * referral message when the page shares the referral, else the page's address).
 * TollTagRegisterActivity: 0 opens or closes the state list, 1 (the terms row) and 2 (the terms link)
 * open the tag's terms of use, whose acceptance comes back as result 371.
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
        if (activity instanceof TollTagRegisterActivity) {
            TollTagRegisterActivity register = (TollTagRegisterActivity) activity;
            if (kind == 0) {
                View list = register.binding.stateListContainer;
                list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            Intent terms = new Intent(register, WebViewActivity.class);
            terms.putExtra("title", register.getString(R.string.global_terms_title));
            terms.putExtra("url", register.getString(R.string.webview_url) + "/termos-de-uso.html?type=TAG");
            terms.putExtra("termsTollTag", true);
            terms.putExtra("EXTRA_GTM_TRACKING_SCREEN_NAME", AnalyticsTracker.screenName(null, R.string.screen_toll_tag_terms, register));
            register.startActivityWithRequestCode(terms, 371, true);
            return;
        }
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
