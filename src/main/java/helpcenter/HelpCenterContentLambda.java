/*
 * Packs the arguments of one of two content builders into a single Compose content lambda: the
 * help center screen body on HelpCenterActivity, or a booking bottom sheet. Each constructor fixes
 * the type and stores its arguments in the shared generic slots, and invoke casts the slots back
 * to the types that builder expects before forwarding the composer and flags.
 */
package helpcenter;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;

import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.BookingBottomSheets;

public final class HelpCenterContentLambda implements Function2 {
    // 0: help center screen content, 1: bottom sheet content
    public final int type;
    public final Object receiver;
    public final String text;
    /**
     * Slots first to fifth hold different kinds per type: three MutableStates, a LazyListState and
     * a FocusManager for the screen, or a string, a list, a selection callback, a string and a
     * dismiss callback for the sheet.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public HelpCenterContentLambda(Modifier modifier, String text, String secondText, List list, Function1 onSelect, String thirdText, Function0 onDismiss) {
        this.type = 1;
        this.receiver = modifier;
        this.text = text;
        this.first = secondText;
        this.second = list;
        this.third = onSelect;
        this.fourth = thirdText;
        this.fifth = onDismiss;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Only the constructors set type, so each branch's casts match what its constructor
        // stored; any non-zero type takes the bottom sheet branch.
        switch (this.type) {
            case 0:
                return HelpCenterActivity.helpCenterContent((HelpCenterActivity) this.receiver, (MutableState) this.first, (MutableState) this.second, (MutableState) this.third, (LazyListState) this.fourth, this.text, (FocusManager) this.fifth, (Composer) composerValue, ((Integer) changedValue).intValue());
            default:
                return BookingBottomSheets.sheetContent((Modifier) this.receiver, this.text, (String) this.first, (List) this.second, (Function1) this.third, (String) this.fourth, (Function0) this.fifth, (Composer) composerValue, ((Integer) changedValue).intValue());
        }
    }

    public HelpCenterContentLambda(HelpCenterActivity helpCenterActivity, MutableState firstState, MutableState secondState, MutableState thirdState, LazyListState lazyListState, String text, FocusManager focusManager) {
        this.type = 0;
        this.receiver = helpCenterActivity;
        this.first = firstState;
        this.second = secondState;
        this.third = thirdState;
        this.fourth = lazyListState;
        this.text = text;
        this.fifth = focusManager;
    }
}
