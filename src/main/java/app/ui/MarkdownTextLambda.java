/*
 * Captures every argument of a markdown text composable and replays the call through
 * invoke(composer, changed), returning Unit. Two changed masks are prepared from stored values on
 * each run, and the default mask is passed through as stored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments only. Rendering happens in TextComposables.MarkdownText_5_32OTw each time
 * invoke runs.
 */
public final class MarkdownTextLambda implements Function2 {
    /**
     * color, fontSize and lineHeight are stored as raw long values and forwarded unchanged.
     */
    public final long color;
    public final int defaultFlags;
    public final long fontSize;
    public final int forceMod;
    public final long lineHeight;
    public final Modifier modifier;
    public final int modifierChangedFlags;
    /**
     * A boxed Integer, like minLines, so null can be stored and passed on as is.
     */
    public final Integer maxHeight;
    public final int maxLines;
    public final Integer minLines;
    public final Function0 onClick;
    public final int overflow;
    public final boolean softWrap;
    public final TextStyle style;
    public final String text;

    public MarkdownTextLambda(String text, Modifier modifier, long color, long fontSize, long lineHeight, int maxLines, int overflow, Integer minLines, TextStyle style, Integer maxHeight, Function0 onClick, boolean softWrap, int forceMod, int modifierChangedFlags, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.minLines = minLines;
        this.style = style;
        this.maxHeight = maxHeight;
        this.onClick = onClick;
        this.softWrap = softWrap;
        this.forceMod = forceMod;
        this.modifierChangedFlags = modifierChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // forceMod becomes the first changed mask with bit 1 set, so for example 8 turns into 9.
        // modifierChangedFlags goes through updateChangedFlags without the force bit and becomes
        // the second mask.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.forceMod | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.modifierChangedFlags);
        TextComposables.MarkdownText_5_32OTw(this.text, this.modifier, this.color, this.fontSize, this.lineHeight, this.maxLines, this.overflow, this.minLines, this.style, this.maxHeight, this.onClick, this.softWrap, composer, updateChangedFlags, updateChangedFlags1, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
