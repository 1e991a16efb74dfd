package handlers;

import br.com.dormerix.zonaazul.view.ReferrerGiftBottomSheet;

/** Deferred work of a view, told apart by kind: 16 hides the keyboard under the referral gift sheet. */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ReferrerGiftBottomSheet.hideKeyboard((ReferrerGiftBottomSheet) target);
        }
    }
}
