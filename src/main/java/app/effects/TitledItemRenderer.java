/*
 * Holds a title and a text and passes both, with the lazy item scope, Composer and Integer it is
 * invoked with, to one of two item builders.
 */
package app.effects;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.magazine.FooterContent;

import kotlin.jvm.functions.Function3;

public final class TitledItemRenderer implements Function3 {
    public final int variant;
    public final String title;
    public final String text;

    public TitledItemRenderer(String str, String str2, int i) {
        this.variant = i;
        this.title = str;
        this.text = str2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        String str = this.text;
        String str2 = this.title;
        // Variant 0 draws the titled item; any other value draws the footer item. Both receive the
        // title first and the text second.
        switch (i) {
            case 0:
                return ItemCardContent.titledItem(str2, str, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return FooterContent.footerItem(str2, str, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
