package viewsupport;

import android.animation.ValueAnimator;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** Slides the inbox sheet by the animated offset: in (kind 0, from 300dp to 0) or out when empty (kind 1). */
public final class InboxAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InboxContentBottomSheet sheet;
    public final int kind;

    public InboxAnimationListener(InboxContentBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sheet.setTranslationY((Float) animation.getAnimatedValue());
    }
}
