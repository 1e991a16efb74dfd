/*
 * Captures every argument of TextMixedStyle_P2EBeU4 and replays the call through invoke(composer,
 * changed), returning Unit. The incoming changed value is cast, but the masks come from stored
 * fields.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextMixedStyleLambda implements Function2 {
    /**
     * baselineShift, letterSpacing and textIndent are kept as raw long values and forwarded
     * without conversion.
     */
    public final long baselineShift;
    public final int defaultFlags;
    public final long fontSize;
    public final FontWeight fontWeight;
    public final int forceMod;
    public final long letterSpacing;
    public final long lineHeight;
    public final int maxLines;
    public final int minLines;
    public final Modifier modifier;
    public final int modifierChangedFlags;
    public final int overflow;
    public final int softWrapMode;
    /**
     * A second FontWeight, kept separate from fontWeight and passed ninth, right after minLines.
     */
    public final FontWeight semiBoldWeight;
    public final String text;
    public final int textAlign;
    public final long textIndent;

    public TextMixedStyleLambda(Modifier modifier, String text, int textAlign, long fontSize, long lineHeight, int maxLines, FontWeight fontWeight, int minLines, FontWeight semiBoldWeight, int overflow, long letterSpacing, long baselineShift, long textIndent, int forceMod, int modifierChangedFlags, int defaultFlags, int softWrapMode) {
        this.modifier = modifier;
        this.text = text;
        this.textAlign = textAlign;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.fontWeight = fontWeight;
        this.minLines = minLines;
        this.semiBoldWeight = semiBoldWeight;
        this.overflow = overflow;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textIndent = textIndent;
        this.forceMod = forceMod;
        this.modifierChangedFlags = modifierChangedFlags;
        this.defaultFlags = defaultFlags;
        this.softWrapMode = softWrapMode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // By position in the call, modifierChangedFlags with bit 1 set becomes the first changed
        // mask, so 2 becomes 3. defaultFlags goes through updateChangedFlags and becomes the
        // second mask, and softWrapMode is passed last, unchanged. forceMod goes in as the
        // fourteenth ordinary argument, just before composer.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.modifierChangedFlags | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        TextComposables.TextMixedStyle_P2EBeU4(this.modifier, this.text, this.textAlign, this.fontSize, this.lineHeight, this.maxLines, this.fontWeight, this.minLines, this.semiBoldWeight, this.overflow, this.letterSpacing, this.baselineShift, this.textIndent, this.forceMod, composer, updateChangedFlags, updateChangedFlags1, this.softWrapMode);
        return Unit.INSTANCE;
    }
}
