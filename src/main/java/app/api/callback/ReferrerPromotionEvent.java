package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Posted (sticky) with the ReferrerPromotion as its target, under code 9; BaseActivity2 stores
 * the promotion's uid.
 */
public final class ReferrerPromotionEvent extends AttributeBuilder {
    public ReferrerPromotionEvent(ReferrerPromotion promotion) {
        super(promotion, 9);
    }
}
