/*
 * Packs the arguments of one composable call into generic fields so the call can be replayed later
 * as a Compose restart lambda that takes a Composer and a changed mask. The constructor chosen
 * either fixes the mode or takes it as an argument. The same field holds a different type in each
 * mode, so each helper casts the fields back in its own order. Helpers for the app's own
 * composables return Unit and rebuild the changed mask, while helpers for library composables
 * forward both masks and return the callee's result.
 */
package app.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.IconButtonKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderPositions;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import booking.BookingCalendarComponents;
import composables.DialogComponents;
import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.conversation.states.AttributeData;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.survey.block.ImageBlockKt;
import io.intercom.android.sdk.survey.block.ImageRenderType;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.install.PackageInstalledInfoScreens;
import theme.AppColors;
import theme.AppShapes;
import theme.AppThemeKt;
import theme.AppTypography;

public final class ComposeDispatchLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int mode;
    /**
     * Generic slot; depending on mode it holds a title, message, click action, content lambda,
     * conversation, block, attribute data, slider defaults or typography.
     */
    public final Object label;
    /**
     * Generic slot; depending on mode it holds a description, button text, interaction source,
     * drawer or slider state, padding, a callback or the shapes.
     */
    public final Object value;
    /**
     * Usually a Modifier, but mode 11 stores a click action here, mode 13 a Calendar and the theme
     * mode the colors.
     */
    public final Object modifier;
    /**
     * Depending on mode it holds a content lambda, icon, alert level, render type, callback or
     * second button action. Only the slider helpers read it as SliderColors.
     */
    public final Object colors;
    /**
     * The single Boolean argument: an enabled flag, the dark-theme switch in mode 14, the
     * don't-show-again option in mode 11 or the icon flag in mode 0.
     */
    public final boolean enabled;
    /**
     * Changed mask captured at construction. The Unit-returning helpers set its lowest bit before
     * passing it on, and the others forward it unchanged.
     */
    public final int changedFlags;
    /**
     * Default-parameter mask, passed unchanged by every helper.
     */
    public final int defaultFlags;

    /**
     * Mode 1 layout read back by invokeIcon: click action in label, interaction source in value
     * and content in colors.
     */
    public ComposeDispatchLambda(Function0 onClick, Modifier modifier, boolean enabled,
                              MutableInteractionSource source, Function2 content,
                              int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.label = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = source;
        this.colors = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 2 layout read back by invokeTopBar: click action in value, icon in colors and text in
     * label.
     */
    public ComposeDispatchLambda(Function0 iconClick, ImageVector menuIcon, String iconText,
                              Modifier modifier, boolean enabled,
                              int changedFlags, int defaultFlags) {
        this.mode = 2;
        this.value = iconClick;
        this.colors = menuIcon;
        this.label = iconText;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The caller supplies the mode, so the stored types must match what that mode's helper casts
     * to. A mismatch surfaces as ClassCastException only when invoke runs.
     */
    public ComposeDispatchLambda(Object label, Modifier modifier, Object value,
                              boolean enabled, Object colors,
                              int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = label;
        this.modifier = modifier;
        this.value = value;
        this.enabled = enabled;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Layout matching the slider helpers: the defaults go in label, the slider state or positions
     * in value and the slider colors in colors. The caller's mode picks which cast value receives.
     */
    public ComposeDispatchLambda(SliderDefaults sliderDefaults, Object state,
                              Modifier modifier, SliderColors sliderColors, boolean enabled,
                              int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.label = sliderDefaults;
        this.value = state;
        this.modifier = modifier;
        this.colors = sliderColors;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 11 dialog: the message and button text fill label and value. The two button actions go
     * into modifier and colors, which invokeDialogCustom casts back to Function0.
     */
    public ComposeDispatchLambda(String message, String okayCta, boolean canShowDontShowAgain,
                               Function0 buttonOneAction, Function0 buttonTwoAction,
                               int changedFlags, int defaultFlags) {
        this.mode = 11;
        this.label = message;
        this.value = okayCta;
        this.enabled = canShowDontShowAgain;
        this.modifier = buttonOneAction;
        this.colors = buttonTwoAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 0 status card; the alert level is stored in colors and the icon flag in enabled.
     */
    public ComposeDispatchLambda(Modifier modifier, String title, String description, AlertLevel alertLevel,
                              boolean icon, int changedFlags, int defaultFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.label = title;
        this.value = description;
        this.colors = alertLevel;
        this.enabled = icon;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mode 14 has no case of its own, so it reaches invoke16 through the default branch.
     */
    public ComposeDispatchLambda(boolean darkTheme, AppColors colors, AppTypography typography, AppShapes shapes,
                              Function2 content, int changedFlags, int defaultFlags) {
        this.mode = 14;
        this.enabled = darkTheme;
        this.modifier = colors;
        this.label = typography;
        this.value = shapes;
        this.colors = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Modifier-first layout whose colors slot holds a Function1, as read back by invoke15,
     * invoke17 and invoke18.
     */
    public ComposeDispatchLambda(Object modifier, Object label, boolean enabled, Object value,
                               Function1 colors, int changedFlags, int defaultFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Casts the Composer and the boxed changed mask, then dispatches on mode. Modes 0 to 13 each
     * have a case, and any other value falls through to the theme helper.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return switch (mode) {
            case 0 -> invokeCard((Composer) p0, (Integer) p1);
            case 1 -> invokeIcon((Composer) p0, (Integer) p1);
            case 2 -> invokeTopBar((Composer) p0, (Integer) p1);
            case 3 -> invokeLabel((Composer) p0, (Integer) p1);
            case 4 -> invoke9((Composer) p0, (Integer) p1);
            case 5 -> invoke10((Composer) p0, (Integer) p1);
            case 6 -> invoke11((Composer) p0, (Integer) p1);
            case 7 -> invoke12((Composer) p0, (Integer) p1);
            case 8 -> invoke13((Composer) p0, (Integer) p1);
            case 9 -> invoke14((Composer) p0, (Integer) p1);
            case 10 -> invoke15((Composer) p0, (Integer) p1);
            case 11 -> invokeDialogCustom((Composer) p0, (Integer) p1);
            case 12 -> invoke18((Composer) p0, (Integer) p1);
            case 13 -> invoke17((Composer) p0, (Integer) p1);
            default -> invoke16((Composer) p0, (Integer) p1);
        };
    }

    /**
     * Mode 4 casts label and colors to Function2 and value to DrawerState, then returns whatever
     * NavigationDrawerKt.g returns.
     */
    private Object invoke9(Composer composer, int changed) {
        return NavigationDrawerKt.g((Function2) this.label,
                (Modifier) this.modifier,
                (DrawerState) this.value,
                this.enabled,
                (Function2) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 5 reads value as a SliderState.
     */
    private Object invoke10(Composer composer, int changed) {
        return SliderDefaults.f((SliderDefaults) this.label,
                (SliderState) this.value,
                (Modifier) this.modifier,
                (SliderColors) this.colors,
                this.enabled,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 6 reads value as SliderPositions.
     */
    private Object invoke11(Composer composer, int changed) {
        return SliderDefaults.w((SliderDefaults) this.label,
                (SliderPositions) this.value,
                (Modifier) this.modifier,
                (SliderColors) this.colors,
                this.enabled,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 7 reads value as a RangeSliderState.
     */
    private Object invoke12(Composer composer, int changed) {
        return SliderDefaults.u((SliderDefaults) this.label,
                (RangeSliderState) this.value,
                (Modifier) this.modifier,
                (SliderColors) this.colors,
                this.enabled,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 8 reads the conversation from label, the padding from value and a Function0 from
     * colors.
     */
    private Object invoke13(Composer composer, int changed) {
        return ConversationItemKt.b((Conversation) this.label,
                (Modifier) this.modifier,
                (PaddingValues) this.value,
                this.enabled,
                (Function0) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 9 reads value as a Function1 and colors as the image render type.
     */
    private Object invoke14(Composer composer, int changed) {
        return ImageBlockKt.a((Block) this.label,
                (Modifier) this.modifier,
                (Function1) this.value,
                this.enabled,
                (ImageRenderType) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 10 passes the modifier first, and the two Function1 slots follow the Boolean.
     */
    private Object invoke15(Composer composer, int changed) {
        return TextAttributeCollectorKt.k((Modifier) this.modifier,
                (AttributeData) this.label,
                this.enabled,
                (Function1) this.value,
                (Function1) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Theme helper for every mode without its own case. A stored changedFlags of 6 becomes 6 | 1 =
     * 7 before updateChangedFlags, so the lowest bit is always set. The incoming changed argument
     * is not used.
     */
    private Object invoke16(Composer composer, int changed) {
        AppThemeKt.AppTheme(this.enabled, (AppColors) this.modifier,
                (AppTypography) this.label, (AppShapes) this.value,
                (Function2) this.colors,
                composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Mode 13 reads both calendars from modifier and label. Like the other Unit-returning helpers,
     * it ignores the incoming mask and uses the stored one.
     */
    private Object invoke17(Composer composer, Integer integer) {
        BookingCalendarComponents.DateItem((Calendar) this.modifier,
                (Calendar) this.label, this.enabled,
                (Boolean) this.value,
                (Function1) this.colors, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Mode 11 passes the two Function0 values stored by the dialog constructor as the button
     * actions, with the same mask rebuild as the theme helper.
     */
    private Object invokeDialogCustom(Composer composer, int i) {
        DialogComponents.AlertDialogCustom((String) this.label,
                (String) this.value,
                this.enabled,
                (Function0) this.modifier,
                (Function0) this.colors,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Mode 12 puts the click action from value before the Function1 from colors, matching the
     * callee's parameter order.
     */
    private Object invoke18(Composer composer, Integer ignored) {
        PackageInstalledInfoScreens.LabsSwitchMinimal((Modifier) this.modifier,
                (String) this.label, this.enabled,
                (Function0) this.value,
                (Function1) this.colors, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Mode 3 reads label as a Function3 and value as the interaction source.
     */
    private Object invokeLabel(Composer composer, int changed) {
        return LabelKt.a((Function3) this.label,
                (Modifier) this.modifier,
                (MutableInteractionSource) this.value,
                this.enabled,
                (Function2) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 1 uses the fields filled by the icon-button constructor.
     */
    private Object invokeIcon(Composer composer, int changed) {
        return IconButtonKt.b((Function0) this.label,
                (Modifier) this.modifier,
                this.enabled,
                (MutableInteractionSource) this.value,
                (Function2) this.colors,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 2 passes value first, then colors, then label, so the argument order differs from the
     * order in which the fields are declared.
     */
    private Object invokeTopBar(Composer composer, int changed) {
        return DatePickerKt.e((Function0) this.value,
                (ImageVector) this.colors,
                (String) this.label,
                (Modifier) this.modifier,
                this.enabled,
                this.changedFlags,
                this.defaultFlags,
                composer, changed);
    }

    /**
     * Mode 0 status card; it ignores the incoming mask and sets the lowest bit of the stored one
     * before passing it on.
     */
    private Object invokeCard(Composer composer, int changed) {
        CardAlertKt.CardStatusAlert((Modifier) this.modifier,
                (String) this.label, (String) this.value,
                (AlertLevel) this.colors, this.enabled, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
