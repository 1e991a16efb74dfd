/*
 * Wraps two composables of the chat-requested activity as a two-argument composable lambda. It
 * binds the request data and the activity at construction and forwards the composer and change
 * flags to the static function chosen by variant. Variant 0 selects the content, and any other
 * value selects the full screen.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteChatRequestedActivity;
import br.com.dormerix.zonaazul.model.InsuranceChatRequested;

import kotlin.jvm.functions.Function2;

public final class InsurerChatRequestedContent implements Function2 {
    public final InsuranceChatRequested requested;
    public final InsurerQuoteChatRequestedActivity activity;
    // Selects which composable of the activity this instance renders.
    public final int variant;

    public InsurerChatRequestedContent(InsuranceChatRequested insuranceChatRequested, InsurerQuoteChatRequestedActivity insurerQuoteChatRequestedActivity, int variant) {
        this.variant = variant;
        this.requested = insuranceChatRequested;
        this.activity = insurerQuoteChatRequestedActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        InsurerQuoteChatRequestedActivity insurerQuoteChatRequestedActivity = this.activity;
        InsuranceChatRequested insuranceChatRequested = this.requested;
        Composer composer = (Composer) composerObj;
        // The flags must be a boxed Integer; this cast does not accept other Number types.
        int intValue = ((Integer) changedObj).intValue();
        switch (variant) {
            case 0:
                return InsurerQuoteChatRequestedActivity.chatRequestedContent(insuranceChatRequested, insurerQuoteChatRequestedActivity, composer, intValue);
            // Every non-zero variant, negatives included, picks the screen.
            default:
                return InsurerQuoteChatRequestedActivity.chatRequestedScreen(insuranceChatRequested, insurerQuoteChatRequestedActivity, composer, intValue);
        }
    }
}
