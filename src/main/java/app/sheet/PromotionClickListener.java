/*
 * Click handler for the promotion bottom sheet, chosen by action code. Actions 0 and 1 only hide
 * the sheet. Actions 2 and 3 set payWithGooglePay to true and action 4 sets it to false, each
 * before hiding. Any other action reads the promotion's link URL and, when there is one, posts a
 * DispatchRunnable2 with code 0 and that URL 300 ms later on the main thread, without hiding the
 * sheet in this branch.
 */
package app.sheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.dormerix.zonaazul.model.Link;
import br.com.dormerix.zonaazul.model.promotion.BottomSheet;

public final class PromotionClickListener implements View.OnClickListener {
    public final int action;
    public final PromotionBottomSheet owner;

    public PromotionClickListener(PromotionBottomSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PromotionBottomSheet owner = this.owner;
        switch (action) {
            case 0:
                final int i = PromotionBottomSheet.DEFAULT_FLAGS;
                owner.hide();
                return;
            case 1:
                final int i2 = PromotionBottomSheet.DEFAULT_FLAGS;
                owner.hide();
                return;
            case 2:
                // The flag is set before hide, so it already holds while hide runs.
                owner.payWithGooglePay = true;
                owner.hide();
                return;
            case 3:
                owner.payWithGooglePay = true;
                owner.hide();
                return;
            case 4:
                owner.payWithGooglePay = false;
                owner.hide();
                return;
            default:
                BottomSheet promotion = owner.promotion;
                String url = null;
                if (promotion != null) {
                    Link link = promotion.getLink();
                    if (link != null) {
                        url = link.getUrl();
                    }
                }
                // A missing promotion, link or URL makes this click do nothing at all.
                if (url != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable2(0, owner, url), 300L);
                    return;
                }
                return;
        }
    }
}
