/*
 * Handles the two buttons of the tag-registration share screen, selected by the type code. Type 0
 * acts as back navigation. Any other type checks the activity's hasReferralCode flag. If it is
 * set, the handler records a referral preference, clears routeForwarded, opens MainPlusActivity
 * with a slow fade and closes this screen. Otherwise it only starts sharing with a message built
 * by BaseActivity2.buildShareMessage.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity2;

import br.com.dormerix.zonaazul.activity.MainPlusActivity;
import br.com.dormerix.zonaazul.activity.tag.old.TollTagRegisterCompleteShareActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final TollTagRegisterCompleteShareActivity activity;

    public ShareClickListener(TollTagRegisterCompleteShareActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TollTagRegisterCompleteShareActivity tollTagRegisterCompleteShareActivity = this.activity;
        switch (type) {
            case 0:
                int stable = TollTagRegisterCompleteShareActivity.$stable;
                tollTagRegisterCompleteShareActivity.onBackPressed();
                return;
            default:
                // hasReferralCode is read at click time, so it reflects the activity's state at
                // that moment rather than when the listener was made.
                if (tollTagRegisterCompleteShareActivity.hasReferralCode) {
                    AppUtils.setPrefBoolean(tollTagRegisterCompleteShareActivity, "SCHEME_LAUNCHER_REFERRAL", true);
                    tollTagRegisterCompleteShareActivity.routeForwarded = false;
                    tollTagRegisterCompleteShareActivity.startActivity(new Intent(tollTagRegisterCompleteShareActivity, MainPlusActivity.class));
                    tollTagRegisterCompleteShareActivity.animateFadeInSlow();
                    // Called after startActivity, so this screen closes once its transition ends
                    // and MainPlusActivity remains on top.
                    tollTagRegisterCompleteShareActivity.finishAfterTransition();
                    return;
                }
                // In this branch the screen is not finished and no preference is written.
                tollTagRegisterCompleteShareActivity.shareReferralCode("Compartilhe", BaseActivity2.buildShareMessage(), false);
                return;
        }
    }
}
