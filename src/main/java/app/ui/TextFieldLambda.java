/*
 * Puts one of two composable calls behind a single Function2 that uses one set of fields. The
 * constructor taking an AnnotatedString builds variant 1, a basic text call whose fields hold what
 * their names say. The constructor taking strings builds variant 0, a bottom-sheet input form that
 * reuses the same Object fields for strings and callbacks. Each constructor hardwires its own
 * variant, so the casts in each branch of invoke always match what was stored.
 */
package app.ui;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {

    /* 0: bottom sheet input form, otherwise basic text. */
    public final int variant;

    public final CharSequence text;

    public final Object modifier;

    public final Object style;

    public final Function1 callback;

    public final int overflow;

    public final boolean softWrap;

    public final int maxLines;

    public final int minLines;

    public final Object inlineContent;

    public final Object color;

    public final Object autoSize;

    public final int changed;

    public final int changed1;

    public final int defaults;

    /**
     * Each argument maps onto the field of the same name, and the three trailing ints become
     * changed, changed1 and defaults.
     */
    public TextFieldLambda(AnnotatedString annotatedString, Modifier modifier, TextStyle textStyle, Function1 function1, int i, boolean z, int i2, int i3, Map map, ColorProducer colorProducer, TextAutoSize textAutoSize, int i4, int i5, int i6) {
        this.variant = 1;
        this.text = annotatedString;
        this.modifier = modifier;
        this.style = textStyle;
        this.callback = function1;
        this.overflow = i;
        this.softWrap = z;
        this.maxLines = i2;
        this.minLines = i3;
        this.inlineContent = map;
        this.color = colorProducer;
        this.autoSize = textAutoSize;
        this.changed = i4;
        this.changed1 = i5;
        this.defaults = i6;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // In this branch, modifier and style hold the second and third strings,
                // inlineContent holds the fourth, autoSize holds a no-argument action and color
                // holds a string callback.
                String str = (String) this.text;
                String str2 = (String) this.modifier;
                String str3 = (String) this.style;
                Function0 function0 = (Function0) this.autoSize;
                String str4 = (String) this.inlineContent;
                Function1 function12 = (Function1) this.color;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Only the first word gets the forced-recomposition bit; the second changed word
                // is normalized without it.
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                BottomSheetComponents.BottomSheetInputFieldForm_cvJNF_M(str, str2, str3, this.callback, function0, str4, this.overflow, this.maxLines, this.minLines, function12, this.softWrap, composer2, flags, flags1, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Everything is forwarded as captured, including changed, changed1 and defaults
                // with no flag update, followed by the composer and the unboxed int.
                return BasicTextKt.i((AnnotatedString) this.text, (Modifier) this.modifier, (TextStyle) this.style, this.callback, this.overflow, this.softWrap, this.maxLines, this.minLines, (Map) this.inlineContent, (ColorProducer) this.color, (TextAutoSize) this.autoSize, this.changed, this.changed1, this.defaults, composer3, intValue);
        }
    }

    /**
     * Stores the form's values by position into fields named for the text call. The ints i, i2 and
     * i3 go to overflow, maxLines and minLines and come back out in that same order, so the form
     * receives them in the order given here.
     */
    public TextFieldLambda(String str, String str2, String str3, Function1<? super String, Unit> function1, Function0<Unit> function0, String str4, int i, int i2, int i3, Function1<? super String, Unit> function12, boolean z, int i4, int i5, int i6) {
        this.variant = 0;
        this.text = str;
        this.modifier = str2;
        this.style = str3;
        this.callback = function1;
        this.autoSize = function0;
        this.inlineContent = str4;
        this.overflow = i;
        this.maxLines = i2;
        this.minLines = i3;
        this.color = function12;
        this.softWrap = z;
        this.changed = i4;
        this.changed1 = i5;
        this.defaults = i6;
    }
}
