/*
 * Bundles the save functions of thirty Savers into one Function2. Each invoke receives a
 * SaverScope and the value to save, and the case number a picks which static method turns that
 * value into its saved form. Case 0 handles pull-to-refresh state; the other cases handle text
 * types such as annotated strings, styles, units, locales and geometry. The only state is the
 * final case number, so an instance carries nothing from one call to the next.
 */
package androidx.compose.material3.pulltorefresh;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class i_2 implements Function2 {
    /**
     * Values 0 to 28 pick a specific type, and any other value, including negatives, goes to the
     * UrlAnnotation branch.
     */
    public final int a;

    public i_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // a selects which saver's save function runs
        switch (this.a) {
            case 0:
                // In every branch obj is cast to SaverScope and obj2 to the type that branch's
                // saver expects. A value of the wrong type throws ClassCastException instead of
                // being saved.
                return PullToRefreshStateImpl.a((SaverScope) obj, (PullToRefreshStateImpl) obj2);
            case 1:
                // Case 1 saves a whole AnnotatedString, while case 20 saves a single
                // AnnotatedString.Range.
                return SaversKt.n((SaverScope) obj, (AnnotatedString) obj2);
            case 2:
                return SaversKt.p((SaverScope) obj, (TextDecoration) obj2);
            case 3:
                return SaversKt.g((SaverScope) obj, (TextGeometricTransform) obj2);
            case 4:
                return SaversKt.e((SaverScope) obj, (TextIndent) obj2);
            case 5:
                return SaversKt.W((SaverScope) obj, (FontWeight) obj2);
            case 6:
                return SaversKt.Y((SaverScope) obj, (LinkAnnotation.Url) obj2);
            case 7:
                return SaversKt.Z((SaverScope) obj, (BaselineShift) obj2);
            case 8:
                // Case 8 casts to a raw List, so the element types are not checked by this cast.
                return SaversKt.g0((SaverScope) obj, (List) obj2);
            case 9:
                return SaversKt.X((SaverScope) obj, (TextRange) obj2);
            case 10:
                return SaversKt.v((SaverScope) obj, (Shadow) obj2);
            case 11:
                return SaversKt.C((SaverScope) obj, (TextAlign) obj2);
            case 12:
                return SaversKt.h0((SaverScope) obj, (TextDirection) obj2);
            case 13:
                return SaversKt.c((SaverScope) obj, (Hyphens) obj2);
            case 14:
                return SaversKt.m((SaverScope) obj, (FontStyle) obj2);
            case 15:
                return SaversKt.i((SaverScope) obj, (FontSynthesis) obj2);
            case 16:
                // Cases 16 and 18 save a TextUnit and a TextUnitType through separate branches.
                return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
            case 17:
                return SaversKt.t((SaverScope) obj, (LinkAnnotation.Clickable) obj2);
            case 18:
                return SaversKt.u((SaverScope) obj, (TextUnitType) obj2);
            case 19:
                return SaversKt.K((SaverScope) obj, (Offset) obj2);
            case 20:
                return SaversKt.Q((SaverScope) obj, (AnnotatedString.Range) obj2);
            case 21:
                return SaversKt.M((SaverScope) obj, (LocaleList) obj2);
            case 22:
                return SaversKt.a0((SaverScope) obj, (Locale) obj2);
            case 23:
                // Cases 23 to 26 cover LineHeightStyle and its nested Alignment, Trim and Mode
                // types, one branch each.
                return SaversKt.l((SaverScope) obj, (LineHeightStyle) obj2);
            case 24:
                return SaversKt.O((SaverScope) obj, (LineHeightStyle.Alignment) obj2);
            case 25:
                return SaversKt.R((SaverScope) obj, (LineHeightStyle.Trim) obj2);
            case 26:
                return SaversKt.V((SaverScope) obj, (LineHeightStyle.Mode) obj2);
            case 27:
                return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
            case 28:
                return SaversKt.e0((SaverScope) obj, (ParagraphStyle) obj2);
            default:
                // Reached for a = 29 and for every value outside 0 to 28.
                return SaversKt.H((SaverScope) obj, (UrlAnnotation) obj2);
        }
    }
}
