/*
 * Handles system back presses for one of two activity types, choosing the behavior from kind and a
 * boolean fixed at construction. The host is cast to its concrete activity only inside
 * handleOnBackPressed, so a kind that doesn't match the host's class throws ClassCastException at
 * the first back press.
 */
package app.fuel.actions;

import android.content.Intent;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import app.base.BaseActivity2;

import br.com.dormerix.zonaazul.activity.MainPlusActivity;
import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity;
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    // 0: host is a FuelingErrorActivity; otherwise a TagRechargeActivity
    public final int kind;
    public final boolean enabledFlag;
    public final BaseActivity2 host;

    public BackPressCallback(boolean enabledFlag, BaseActivity2 host, int kind) {
        // The callback is registered as enabled whatever enabledFlag holds; the flag only picks a
        // branch when a back press arrives.
        super(true);
        this.kind = kind;
        this.enabledFlag = enabledFlag;
        this.host = host;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                FuelingErrorActivity fuelingErrorActivity = (FuelingErrorActivity) this.host;
                boolean enabledFlag = this.enabledFlag;
                Log.i("ScreenApi>", "handleOnBackPressed:FuelingErrorActivity " + enabledFlag);
                if (enabledFlag) {
                    // With the flag set, the screen's own launching intent is returned as its
                    // result before the screen finishes.
                    fuelingErrorActivity.setResult(-1, fuelingErrorActivity.getIntent());
                    fuelingErrorActivity.finish();
                    fuelingErrorActivity.applyExitTransition();
                    return;
                } else {
                    // Without the flag, no result is returned: the main screen is started with the
                    // given flags, and this screen exits after its transition.
                    Intent intent = new Intent(fuelingErrorActivity, MainPlusActivity.class);
                    intent.setFlags(67141632);
                    fuelingErrorActivity.startActivity(intent);
                    fuelingErrorActivity.applyExitTransition();
                    fuelingErrorActivity.finishAfterTransition();
                    return;
                }
            default:
                TagRechargeActivity tagRechargeActivity = (TagRechargeActivity) this.host;
                if (this.enabledFlag) {
                    // Setting the observable value asks the screen to show its dialog instead of
                    // leaving.
                    tagRechargeActivity.showDialog.setValue(Boolean.TRUE);
                    return;
                } else {
                    tagRechargeActivity.finish();
                    tagRechargeActivity.applyExitTransition();
                    return;
                }
        }
    }
}
