/*
 * Stores the arguments of one of three composable calls in a shared set of fields so the call can
 * be run again through invoke(composer, changed). Each constructor fixes caseId: 0 for the
 * bottom-sheet screen, 1 for the drawer call and 2 for the slider call. The field names fit only
 * case 0. invoke casts each field back to the type its constructor stored, so a constructor and
 * its case must be edited together or the casts throw ClassCastException.
 */
package app.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Restarts a bottom sheet screen, a navigation drawer or a slider part; caseId selects which one.
public final class ComposeSheetLambda implements Function2 {
    public final int caseId;
    public final int changedFlags;
    /**
     * Holds the content Function2 in cases 0 and 1, but a MutableInteractionSource in case 2.
     */
    public final Object content;
    public final long containerColor;
    public final int defaultFlags;
    public final boolean enabled;
    /**
     * Holds a Function3 in case 0, a DrawerState in case 1 and SliderColors in case 2.
     */
    public final Object sheetContent;
    /**
     * Holds a ModalBottomSheetState in case 0, a Modifier in case 1 and SliderDefaults in case 2.
     */
    public final Object sheetState;
    /**
     * Holds a Function2 in cases 0 and 1, and a Modifier in case 2.
     */
    public final Object topBar;

    public ComposeSheetLambda(Function2 content, Modifier modifier, DrawerState drawerState, boolean enabled, long containerColor, Function2 topBar, int changedFlags, int defaultFlags) {
        this.caseId = 1;
        this.content = content;
        // The modifier goes into sheetState and the drawer state into sheetContent. Case 1 of
        // invoke reads them back from those same fields.
        this.sheetState = modifier;
        this.sheetContent = drawerState;
        this.enabled = enabled;
        this.containerColor = containerColor;
        this.topBar = topBar;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeSheetLambda(ModalBottomSheetState modalBottomSheetState, long containerColor, boolean enabled, Function2 content, Function2 topBar, Function3 sheetContent, int changedFlags, int defaultFlags) {
        this.caseId = 0;
        this.sheetState = modalBottomSheetState;
        this.containerColor = containerColor;
        this.enabled = enabled;
        this.content = content;
        this.topBar = topBar;
        this.sheetContent = sheetContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeSheetLambda(SliderDefaults sliderDefaults, MutableInteractionSource mutableInteractionSource, Modifier modifier, SliderColors sliderColors, boolean enabled, long containerColor, int changedFlags, int defaultFlags) {
        this.caseId = 2;
        this.sheetState = sliderDefaults;
        this.content = mutableInteractionSource;
        this.topBar = modifier;
        this.sheetContent = sliderColors;
        this.enabled = enabled;
        this.containerColor = containerColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseId = this.caseId;
        int changedFlags = this.changedFlags;
        switch (caseId) {
            case 0: {
                ModalBottomSheetState modalBottomSheetState = (ModalBottomSheetState) this.sheetState;
                Function2 content = (Function2) this.content;
                Function2 topBar = (Function2) this.topBar;
                Function3 sheetContent = (Function3) this.sheetContent;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Only this case sets bit 1 and runs the mask through updateChangedFlags. For
                // example, a stored mask of 4 becomes 5 before ScreenWithModalBottomSheet_OadGlvw
                // receives it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ModalSheetScreen.ScreenWithModalBottomSheet_OadGlvw(modalBottomSheetState, this.containerColor, this.enabled, content, topBar, sheetContent, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 content = (Function2) this.content;
                Modifier modifier = (Modifier) this.sheetState;
                DrawerState drawerState = (DrawerState) this.sheetContent;
                Function2 topBar = (Function2) this.topBar;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Passes the stored changedFlags and defaultFlags unchanged, plus the incoming
                // changed value, and returns the callee's result instead of Unit.
                return NavigationDrawerKt.D(content, modifier, drawerState, this.enabled, this.containerColor, topBar, changedFlags, this.defaultFlags, composer, intValue);
            }
            // No constructor sets a caseId other than 0, 1 or 2, so this branch only runs for
            // objects built by the slider constructor.
            default: {
                SliderDefaults sliderDefaults = (SliderDefaults) this.sheetState;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.content;
                Modifier modifier = (Modifier) this.topBar;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return SliderDefaults.h(sliderDefaults, mutableInteractionSource, modifier, (SliderColors) this.sheetContent, this.enabled, this.containerColor, changedFlags, this.defaultFlags, composer, intValue);
            }
        }
    }
}
