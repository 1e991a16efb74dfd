/*
 * Stores the arguments of either a toolbar call or an alert dialog call and replays that call when
 * invoked with a Composer. Each constructor fixes the kind and writes its arguments into the same
 * shared fields. So one field holds a title string for the toolbar but a confirm button slot for
 * the dialog. invoke reads kind and casts each field back to what the chosen call takes. The
 * toolbar branch returns Unit; the dialog branch returns the dialog function's own result.
 */
package app.ui;

import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Kind 0 renders the toolbar, any other kind the alert dialog.
public final class DialogLambda implements Function2 {
    /**
     * Set only by the constructors: 0 by the toolbar constructor and 1 by the dialog constructor.
     */
    public final int kind;
    public final Object titleSlot;
    public final long firstColor;
    public final long secondColor;
    public final Object iconSlot;
    public final Function0 onClick;
    public final Object styleSlot;
    public final Object textSlot;
    public final Function firstAction;
    public final Object extraSlot;
    public final Function secondAction;
    public final int changed;
    public final int defaults;

    /**
     * Dialog form, kind 1. confirmButton goes in titleSlot, modifier in textSlot and dismissButton
     * in iconSlot. title and text go in the two action fields, shape in styleSlot and properties
     * in extraSlot.
     */
    public DialogLambda(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton, Function2 title, Function2 text, Shape shape, long backgroundColor, long contentColor, DialogProperties properties, int changed, int defaults) {
        this.kind = 1;
        this.onClick = onDismissRequest;
        this.titleSlot = confirmButton;
        this.textSlot = modifier;
        this.iconSlot = dismissButton;
        this.firstAction = title;
        this.secondAction = text;
        this.styleSlot = shape;
        this.firstColor = backgroundColor;
        this.secondColor = contentColor;
        this.extraSlot = properties;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Function secondAction = this.secondAction;
        long firstColor = this.firstColor;
        Function firstAction = this.firstAction;
        long secondColor = this.secondColor;
        Object styleSlot = this.styleSlot;
        Function0 onClick = this.onClick;
        Object iconSlot = this.iconSlot;
        Object titleSlot = this.titleSlot;
        int changed = this.changed;
        Object textSlot = this.textSlot;
        Object extraSlot = this.extraSlot;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The stored changed mask gets bit 0 set and is passed through updateChangedFlags.
                // changedArg is not part of the toolbar call.
                ToolBarKt.ToolBar_OWbAXeM((String) titleSlot, firstColor, secondColor, (ImageVector) iconSlot, onClick, (Integer) styleSlot, (String) textSlot, (Function0) firstAction, (Integer) extraSlot, (Function0) secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                // Unlike the toolbar branch, this one hands the stored changed and defaults, the
                // Composer and the caller's changed value to the dialog function as they are.
                return AndroidAlertDialog_androidKt.b(onClick, (Function2) titleSlot, (Modifier) textSlot, (Function2) iconSlot, (Function2) firstAction, (Function2) secondAction, (Shape) styleSlot, firstColor, secondColor, (DialogProperties) extraSlot, changed, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    /**
     * Toolbar form, kind 0. The two resource Integers go to styleSlot and extraSlot, and the two
     * extra callbacks to firstAction and secondAction.
     */
    public DialogLambda(String title, long firstColor, long secondColor, ImageVector icon, Function0 onClick, Integer firstRes, String actionText, Function0 onAction, Integer secondRes, Function0 onSecondAction, int changed, int defaults) {
        this.kind = 0;
        this.titleSlot = title;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.iconSlot = icon;
        this.onClick = onClick;
        this.styleSlot = firstRes;
        this.textSlot = actionText;
        this.firstAction = onAction;
        this.extraSlot = secondRes;
        this.secondAction = onSecondAction;
        this.changed = changed;
        this.defaults = defaults;
    }
}
