/*
 * Replays one of three progress-style composables from a Composer and an int. The fields first and
 * second change meaning with the type. Code 0 holds two Integers for ProgressBar_eaDK9VM. Code 1
 * holds a Modifier and a SubMenu for ItemSubMenu_eaDK9VM. Any other code holds a Modifier and a
 * FormProgress for ProgressBarForm_eaDK9VM. All three pass the two saved longs unchanged, along
 * with the changed flags merged the same way.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.coroutine.FormProgressComposables;

import br.com.dormerix.zonaazul.model.SubMenu;
import br.com.dormerix.zonaazul.model.form.FormProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressContent implements Function2 {
    public final int type;
    /**
     * An Integer for type 0 and a Modifier otherwise.
     */
    public final Object first;
    /**
     * An Integer for type 0, a SubMenu for type 1, and a FormProgress otherwise.
     */
    public final Object second;
    public final long firstLong;
    public final long secondLong;
    public final int changed;
    public final int defaults;

    public ProgressContent(Object first, Object second, long firstLong, long secondLong, int changed, int defaults, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0: {
                // A cast to Integer accepts null, so a null value reaches ProgressBar_eaDK9VM as
                // is.
                Integer num = (Integer) this.first;
                Integer num2 = (Integer) this.second;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Sets the lowest bit of the saved changed flags and adjusts them with
                // updateChangedFlags. The incoming int does not affect them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ToolBarKt.ProgressBar_eaDK9VM(num, num2, this.firstLong, this.secondLong, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Modifier modifier = (Modifier) this.first;
                SubMenu subMenu = (SubMenu) this.second;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Same argument layout as case 0, with a Modifier and a SubMenu in place of the
                // two Integers.
                SubMenuItemComposables.ItemSubMenu_eaDK9VM(modifier, subMenu, this.firstLong, this.secondLong, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            // Every code other than 0 and 1 lands here and expects a FormProgress in second.
            default: {
                Modifier modifier = (Modifier) this.first;
                FormProgress formProgress = (FormProgress) this.second;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                FormProgressComposables.ProgressBarForm_eaDK9VM(modifier, formProgress, this.firstLong, this.secondLong, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
