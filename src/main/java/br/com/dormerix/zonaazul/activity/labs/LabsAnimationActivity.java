/*
 * Shows a loading-animation demo screen built from the remote setting "taxes_loading_info". The
 * JSON is converted to LoadingInfo, and each item's image reference is mapped to a drawable and
 * paired with its text as a LoadingBullet. The bullets are then handed to a Compose
 * AnimationScreen, which becomes the activity content. Back press closes the screen with the close
 * transition.
 */
package br.com.dormerix.zonaazul.activity.labs;

import activitycontent.ContentSetter;

import android.os.Bundle;
import android.util.Log;

import br.com.jalravo.R;
import br.com.dormerix.zonaazul.view.animation.model.LoadingBullet;
import br.com.dormerix.zonaazul.view.animation.model.LoadingInfo;
import br.com.dormerix.zonaazul.view.animation.model.LoadingItem;

import checks.Checks;

import composelambda.ComposableBlock;

import java.util.ArrayList;
import java.util.List;

import json.JsonConverter;

import labsui.AnimationScreen;

import app.base.BaseActivity2;

import util.RemoteSettings;

public final class LabsAnimationActivity extends BaseActivity2 {

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, and finish plus the close transition follow it.
        super.onBackPressed();
        finish();
        applyCloseTransition();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final ArrayList bullets = new ArrayList();
        String taxesLoadingBulletItems = RemoteSettings.getString("taxes_loading_info");
        LoadingInfo loadingInfo = (LoadingInfo) new JsonConverter().fromJson(taxesLoadingBulletItems, LoadingInfo.class);
        // A setting that yields no LoadingInfo, or no items, leaves the bullet list empty, and the
        // screen is still shown.
        List<LoadingItem> items  = loadingInfo != null ? loadingInfo.getItems() : null;
        if (items != null) {
            for (LoadingItem item : items) {
                // unknown image references fall back to the vehicle icon
                int icon = R.drawable.ic_loading_car;
                if (Checks.areEqual(item.getImageRef(), "CALCULATOR")) {
                    icon = R.drawable.ic_loading_calculator;
                } else if (Checks.areEqual(item.getImageRef(), "CARD")) {
                    icon = R.drawable.ic_loading_card;
                } else if (Checks.areEqual(item.getImageRef(), "CHECK")) {
                    icon = R.drawable.ic_loading_check;
                } else if (Checks.areEqual(item.getImageRef(), "PIX")) {
                    icon = R.drawable.ic_loading_pix;
                } else if (Checks.areEqual(item.getImageRef(), "QR_CODE")) {
                    icon = R.drawable.ic_loading_qr;
                } else if (Checks.areEqual(item.getImageRef(),"VEHICLE")) {
                    icon = R.drawable.ic_loading_car;
                }
                // Each item gives one bullet, in the order received. For example, imageRef "PIX"
                // with text "Pague" becomes (ic_loading_pix, "Pague").
                bullets.add(new LoadingBullet(icon, item.getText()));
            }
        }

        Log.i("REMOTE>>", "LoadingTaxesView: " + loadingInfo);

        // The content is set only after the bullet list is complete, so the screen receives every
        // bullet at once.
        ComposableBlock composable = new ComposableBlock(-649458415, new AnimationScreen(this, 1, bullets), true);
        ContentSetter.setContent(this, composable);
    }
}
