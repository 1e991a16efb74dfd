/*
 * Holds three untyped captured values plus changed and defaults masks. When Compose invokes it
 * with a Composer and boxed flags, it casts those values to the types the variant's target expects
 * and calls that target. There are two call shapes. App composables receive the values, the
 * Composer, updateChangedFlags(changed | 1) and defaults, and the branch returns Unit.INSTANCE.
 * Library helpers receive changed, defaults, the Composer and the flags unaltered, and their
 * result is returned. Several constructors fill the same fields in different argument orders, so
 * the constructor used and the variant must agree with the casts in invoke.
 */
package app.compose;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material.ListItemKt;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.LifecycleOwner;

import br.com.dormerix.zonaazul.model.FuelingHome;
import br.com.dormerix.zonaazul.model.FuelingReceipt;
import br.com.dormerix.zonaazul.model.GenericItem;
import br.com.dormerix.zonaazul.model.SimpleText;
import br.com.dormerix.zonaazul.model.TagOrder;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation;
import br.com.dormerix.zonaazul.model.booking.BookingConfirmationInfo;
import br.com.dormerix.zonaazul.model.form.FormOption;
import br.com.dormerix.zonaazul.model.form.QuoteSheet;

import app.effects.FormRegisterKt;
import app.effects.ItemCardContent;
import app.effects.PortabilityTagScreens;
import app.model.fields.RoundedCheckKt;
import app.session.FuelingUiState;
import app.ui.BottomSheetComponents;
import app.ui.CardAlertKt;
import app.ui.DrawerConfiguration;
import app.ui.ToolBarKt;
import helpcenter.ArticleSearchComposables;
import db.TagOrderViewModel;
import db.UploadState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Recomposition callback that calls one of several composables, chosen by {@code variant}, with the captured arguments. */
public final class ScreenContentLambda
implements Function2 {
    /**
     * Its meaning depends on the variant: a model such as FuelingHome or TagOrder, a state holder,
     * a list, a content lambda or a colors object. It is cast only inside invoke.
     */
    public final Object primary;
    /**
     * Usually the Modifier, but for some variants it holds an action, PaddingValues, a QuoteSheet,
     * an Integer, a PopupPositionProvider or a LazyLayoutPinnedItemList.
     */
    public final Object secondary;
    /**
     * Changed mask of the original call. App-composable branches rebuild it with
     * updateChangedFlags(changed | 1), while library-helper branches forward it raw alongside the
     * Composer and flags.
     */
    public final int changed;
    /**
     * Mostly the callback or content lambda, but it holds TimePickerColors for variant 19 and a
     * value forwarded without any cast for variant 8.
     */
    public final Object tertiary;
    /**
     * Defaults mask, forwarded unchanged by every branch.
     */
    public final int defaults;
    /**
     * Selects the branch in invoke: values 0 to 28 have their own case, and any other value runs
     * the default RoundedCheckButton branch.
     */
    public final int variant;

    /**
     * Each argument lands in the field of the same name, so this constructor fits any variant
     * whose three values already come in primary, secondary, tertiary order.
     */
    public ScreenContentLambda(Object primary, Object secondary, Object tertiary, int changed, int defaults, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second argument goes into tertiary and the third into secondary, the reverse of their
     * parameter order. Secondary is typed as Function so that both a Function0 and a Function1
     * fit; variant 20 casts it to Function0 and variant 21 to Function1.
     */
    public ScreenContentLambda(Object primary, Function1 tertiary, Function secondary, int changed, int defaults, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 8 and takes its values in the order LazyLayoutItemContentFactoryKt.a receives
     * them: provider, secondary value, changed, tertiary value, defaults.
     */
    public ScreenContentLambda(LazyLayoutItemProvider itemProvider, Object secondary, int changed, Object tertiary, int defaults) {
        this.variant = 8;
        this.primary = itemProvider;
        this.secondary = secondary;
        this.changed = changed;
        this.tertiary = tertiary;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Each branch casts the fields as it reads them. A field of the wrong type for the chosen
        // variant surfaces as ClassCastException at invocation, not at construction, and a null
        // flags argument throws NullPointerException on unboxing.
        switch (this.variant) {
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                Modifier modifier = (Modifier)this.secondary;
                FormOption formOption = (FormOption)this.primary;
                Function1 callback = (Function1)this.tertiary;
                // Default branch: for example, variant 29 or -1 casts secondary to Modifier,
                // primary to FormOption and tertiary to Function1, then renders
                // RoundedCheckButton.
                RoundedCheckKt.RoundedCheckButton(modifier, formOption, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                TagOrderViewModel viewModel = (TagOrderViewModel)this.primary;
                // Variants 23 and 22 use the same view model and PaddingValues slots and differ
                // only in tertiary: a Function0 here and a Function1 for SelectVehicleTagUser.
                FormRegisterKt.FormRegisterTagUser(viewModel, (PaddingValues)this.secondary, (Function0)this.tertiary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                TagOrderViewModel viewModel = (TagOrderViewModel)this.primary;
                FormRegisterKt.SelectVehicleTagUser(viewModel, (PaddingValues)this.secondary, (Function1)this.tertiary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                String text = (String)this.primary;
                Function1 callback = (Function1)this.tertiary;
                Function1 extraCallback = (Function1)this.secondary;
                // SearchHeader receives tertiary before secondary, so the argument positions do
                // not follow the field names.
                ArticleSearchComposables.SearchHeader(text, callback, extraCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                LifecycleOwner lifecycleOwner = (LifecycleOwner)this.primary;
                Function1 callback = (Function1)this.tertiary;
                Function0 action = (Function0)this.secondary;
                // From here through variant 6, each branch forwards changed and defaults raw,
                // together with the Composer and flags, to a library helper and returns that
                // helper's result instead of Unit.INSTANCE.
                return AccessibilityServiceStateProvider_androidKt.a(lifecycleOwner, callback, action, this.changed, this.defaults, composer, flags);
            }
            case 19: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                TimePickerState timePickerState = (TimePickerState)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                TimePickerColors timePickerColors = (TimePickerColors)this.tertiary;
                // For this variant tertiary holds TimePickerColors, not a lambda.
                return TimePickerKt.r(timePickerState, modifier, timePickerColors, this.changed, this.defaults, composer, flags);
            }
            case 18: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                androidx.compose.material3.SnackbarData snackbarData = (androidx.compose.material3.SnackbarData)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function3 content = (Function3)this.tertiary;
                // Variants 18 and 17 use the material3 snackbar types by their full names, while
                // 13 and 12 use the imported androidx.compose.material ones; storing one kind
                // where the other is expected throws ClassCastException.
                return androidx.compose.material3.SnackbarHostKt.a(snackbarData, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 17: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                androidx.compose.material3.SnackbarHostState snackbarHostState = (androidx.compose.material3.SnackbarHostState)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function3 content = (Function3)this.tertiary;
                return androidx.compose.material3.SnackbarHostKt.c(snackbarHostState, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 16: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function2 content = (Function2)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function2 otherContent = (Function2)this.tertiary;
                // Both primary and tertiary are cast to Function2, so the casts would not catch
                // the two content lambdas being swapped.
                return NavigationDrawerKt.A(content, modifier, otherContent, this.changed, this.defaults, composer, flags);
            }
            case 15: {
                Modifier modifier = (Modifier)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                DatePickerColors datePickerColors = (DatePickerColors)this.primary;
                // The variant-15 constructor takes its arguments in this call's order: modifier,
                // changed, callback, colors, defaults. The flags argument is passed on as the
                // boxed Integer.
                return DatePickerKt.i(modifier, this.changed, callback, datePickerColors, this.defaults, (Composer)composerArg, (Integer)flagsArg);
            }
            case 14: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Function0 action = (Function0)this.primary;
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider)this.secondary;
                Function2 content = (Function2)this.tertiary;
                // In this variant primary is a Function0 action and secondary the
                // PopupPositionProvider.
                return ExposedDropdownMenuPopup_androidKt.j(action, popupPositionProvider, content, this.changed, this.defaults, composer, flags);
            }
            case 13: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                SnackbarHostState snackbarHostState = (SnackbarHostState)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function3 content = (Function3)this.tertiary;
                return SnackbarHostKt.h(snackbarHostState, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 12: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                SnackbarData snackbarData = (SnackbarData)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function3 content = (Function3)this.tertiary;
                return SnackbarHostKt.f(snackbarData, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 11: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = (List)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function2 content = (Function2)this.tertiary;
                // Only this variant stores a List in primary.
                return ListItemKt.a(list, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 10: {
                Modifier modifier = (Modifier)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                Function2 content = (Function2)this.primary;
                // The variant-10 constructor stores the values so they come out in this call's
                // order: modifier, callback, content, changed, defaults.
                return AndroidTextContextMenuToolbarProvider_androidKt.b(modifier, callback, content, this.changed, this.defaults, (Composer)composerArg, (Integer)flagsArg);
            }
            case 9: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Object primaryValue = this.primary;
                LazyLayoutPinnedItemList lazyLayoutPinnedItemList = (LazyLayoutPinnedItemList)this.secondary;
                Function2 content = (Function2)this.tertiary;
                // primaryValue is forwarded without a cast, so any object, including null, passes
                // through. Changed sits between it and the pinned item list, the same order the
                // variant-9 constructor uses.
                return LazyLayoutPinnableItemKt.b(primaryValue, this.changed, lazyLayoutPinnedItemList, content, this.defaults, composer, flags);
            }
            case 8: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                LazyLayoutItemProvider lazyLayoutItemProvider = (LazyLayoutItemProvider)this.primary;
                Object secondaryValue = this.secondary;
                Object tertiaryValue = this.tertiary;
                // Both secondary and tertiary are forwarded without a cast on either side of
                // changed, matching the variant-8 constructor's parameter order.
                return LazyLayoutItemContentFactoryKt.a(lazyLayoutItemProvider, secondaryValue, this.changed, tertiaryValue, this.defaults, composer, flags);
            }
            case 7: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                Modifier modifier = (Modifier)this.secondary;
                ContextMenuColors contextMenuColors = (ContextMenuColors)this.primary;
                Function1 callback = (Function1)this.tertiary;
                // Variants 7 and 6 both take ContextMenuColors from primary but differ in
                // tertiary: a Function1 here and a Function3 in variant 6. The helpers also
                // receive the modifier and colors in opposite positions.
                return ContextMenuUiKt.c(modifier, contextMenuColors, callback, this.changed, this.defaults, composer, flags);
            }
            case 6: {
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                ContextMenuColors contextMenuColors = (ContextMenuColors)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function3 content = (Function3)this.tertiary;
                return ContextMenuUiKt.f(contextMenuColors, modifier, content, this.changed, this.defaults, composer, flags);
            }
            case 5: {
                Modifier modifier = (Modifier)this.secondary;
                VehicleTaxesStatusInformation statusInformation = (VehicleTaxesStatusInformation)this.primary;
                Function1 callback = (Function1)this.tertiary;
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                // Like the default branch and variants 21 to 23, this branch and variants 0 to 4
                // and 24 to 28 call an app composable. OR-ing 1 sets bit 0, which Compose treats
                // as forcing the restarted call, and the flags passed to invoke are not forwarded.
                CardAlertKt.StatusInformationAlert(modifier, statusInformation, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                DrawerConfiguration drawerConfiguration = (DrawerConfiguration)this.primary;
                Function0 action = (Function0)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                // Secondary is a Function0 and tertiary a Function1; MainDrawerMenu takes them in
                // that order after the DrawerConfiguration.
                ToolBarKt.MainDrawerMenu(drawerConfiguration, action, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                BookingConfirmationInfo bookingConfirmationInfo = (BookingConfirmationInfo)this.primary;
                QuoteSheet quoteSheet = (QuoteSheet)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                BottomSheetComponents.BottomSheetInformation(bookingConfirmationInfo, quoteSheet, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                FuelingUiState fuelingUiState = (FuelingUiState)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function0 action = (Function0)this.tertiary;
                // FuelingCheckoutScreen takes a Function0 from tertiary, while the fuel screens at
                // variants 0 and 1 take a Function1 there.
                FuelScreens.FuelingCheckoutScreen(fuelingUiState, modifier, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                Modifier modifier = (Modifier)this.secondary;
                FuelingReceipt fuelingReceipt = (FuelingReceipt)this.primary;
                Function1 callback = (Function1)this.tertiary;
                // The Modifier comes before the model here, as in the default branch and variants
                // 25 and 28, so these variants fit the constructor that takes the Modifier first
                // and stores it in secondary.
                FuelScreens.FuelingReceiptScreen(modifier, fuelingReceipt, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                FuelingHome fuelingHome = (FuelingHome)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                FuelScreens.FuelingHomeScreen(fuelingHome, modifier, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            // Cases 24 to 28 are listed after case 0; their position in the switch has no effect
            // on which branch runs.
            case 28: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                Modifier modifier = (Modifier)this.secondary;
                SimpleText simpleText = (SimpleText)this.primary;
                Function1 callback = (Function1)this.tertiary;
                ItemCardContent.TagRequestedScreen(modifier, simpleText, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                TagOrder tagOrder = (TagOrder)this.primary;
                Modifier modifier = (Modifier)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                ItemCardContent.TagDeliveryStatusScreen(tagOrder, modifier, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                Vehicle vehicle = (Vehicle)this.primary;
                Function0 action = (Function0)this.secondary;
                Function0 otherAction = (Function0)this.tertiary;
                // Both secondary and tertiary hold Function0 actions for this variant, passed in
                // that order.
                ItemCardContent.TagMissingVehicleScreen(vehicle, action, otherAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 25: {
                Modifier modifier = (Modifier)this.secondary;
                GenericItem genericItem = (GenericItem)this.primary;
                Function1 callback = (Function1)this.tertiary;
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                ItemCardContent.UploadOptionItem(modifier, genericItem, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                UploadState uploadState = (UploadState)this.primary;
                Integer number = (Integer)this.secondary;
                Function1 callback = (Function1)this.tertiary;
                // Secondary is cast to Integer, so a null passes the cast and reaches UploadArea
                // as null, while any other boxed type throws.
                PortabilityTagScreens.UploadArea(uploadState, number, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes variant 15, storing the Modifier in secondary and the DatePickerColors in primary,
     * with the arguments ordered as DatePickerKt.i receives them.
     */
    public ScreenContentLambda(Modifier secondary, int changed, Function1 tertiary, DatePickerColors primary, int defaults) {
        this.variant = 15;
        this.secondary = secondary;
        this.changed = changed;
        this.tertiary = tertiary;
        this.primary = primary;
        this.defaults = defaults;
    }

    /**
     * Stores the leading Modifier in secondary and the data value in primary, the layout read by
     * the default branch and variants 1, 5, 7, 25 and 28. The caller still supplies the variant.
     */
    public ScreenContentLambda(Modifier modifier, Object primary, Function1 function, int changed, int defaults, int variant) {
        this.variant = variant;
        this.secondary = modifier;
        this.primary = primary;
        this.tertiary = function;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 10, storing the content lambda in primary and the callback in tertiary.
     */
    public ScreenContentLambda(Modifier secondary, Function1 tertiary, Function2 primary, int changed, int defaults) {
        this.variant = 10;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 9: the value that is never cast goes into primary and the pinned item list
     * into secondary.
     */
    public ScreenContentLambda(Object primary, int changed, LazyLayoutPinnedItemList secondary, Function2 tertiary, int defaults) {
        this.variant = 9;
        this.primary = primary;
        this.changed = changed;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.defaults = defaults;
    }
}
