/*
 * Runs a Compose test screen with a navigation host, a help selector dialog and observable screen
 * state. The constructor creates mutable states for the expanded flag, the current step (0), the
 * step count (3), a StateValue and the input text; expandStack and collapseStack write the first
 * of these. onCreate publishes the session's selected vehicle, sets the Compose content and shows
 * a dialog with FAQ and report options. It then expands the stack and schedules a TopBarItem for
 * two seconds later. NavigationStackScreen lays out a box holding a NavHost with four 350 ms
 * transitions and, when a next callback is given, a "Próximo" button.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import components.BottomSheetDefaults;
import components.PrimaryButtonHost;

import android.os.Bundle;

import androidx.compose.ui.platform.u1_2;
import androidx.navigation.compose.s_2;

import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.jalravo.R;

import compose.ComposeContent;
import compose.LogFormatter;

import navhost.h_2;

import updaters.g_2;

import intrinsics.Intrinsics;

import kotlin.jvm.functions.Function1;
import functions.e_2;

import composition.ComposableLambdas;

import snapshots.i_2;

import java.util.ArrayList;
import java.util.Map;

import navcompose.NavHostControllerKt;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImpl;
import runtime.SkippableUpdater;
import androidx.compose.runtime.State;
import androidx.compose.runtime.StructuralEqualityPolicy;
import runtime.j_2;
import runtime.t1_2;

import androidx.compose.ui.layout.MeasurePolicy;

import composables.n_2;

import nodes.k_2;
import nodes.l_2;

import materializers.d_2;

import dialogs.VehicleFilterDialog;

import holders.StateHolder;

import androidx.compose.ui.Modifier;
import modifiers.a_2;
import modifiers.m_2;

import states.StateValue;

import boxes.t_2;

import composeutil.EmptySlot;

import helpers.SizeLambda;

import graphs.StackGraphBuilder;

import sheets.BottomSheetState;

import app.session2.SessionManager2;



import app.base.BaseActivity2;
import base.NavigationStackItem;
import base.NavigationStackListener;
import base.TopBarItem;
import base.ViewState;

public final class LabsNavigationStackActivity extends BaseActivity2 {

    public final MutableState stackExpanded;
    public final MutableState currentStep;
    public final MutableState stepCount;
    public final MutableState screenState;
    public final MutableState inputText;
    public final StateHolder stateHolder;

    public NavHostController navController;
    public VehicleFilterDialog comboSelectorView;

    /**
     * Every state uses structural equality, so setting a value equal to the current one does not
     * trigger recomposition.
     */
    public LabsNavigationStackActivity() {
        Boolean bool = Boolean.FALSE;
        StructuralEqualityPolicy policy = StructuralEqualityPolicy.INSTANCE;
        this.stackExpanded = i_2.mutableStateOf(bool, policy);
        this.currentStep = i_2.mutableStateOf(0, policy);
        this.stepCount = i_2.mutableStateOf(3, policy);
        this.screenState = i_2.mutableStateOf(new StateValue(), policy);
        this.inputText = i_2.mutableStateOf("", policy);
        this.stateHolder = new StateHolder();
    }

    @Override
    public final void expandStack() {
        this.stackExpanded.setValue(Boolean.TRUE);
    }

    @Override
    public final void collapseStack() {
        this.stackExpanded.setValue(Boolean.FALSE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vehicle is published to the session state before setContent runs.
        SessionManager2.currentVehicle.setValue(SessionManager2.getSelectedVehicle(this));
        ComposeContent.setContent(this, ComposableLambdas.composableLambdaInstance(new NavigationStackItem(this, 2), true, -231993285));
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new BasicOption("FAQ", getString(R.string.global_faq), "", null, 8, null));
        arrayList.add(new BasicOption("REPORT", getString(R.string.global_report_problem), "", null, 8, null));
        (this.comboSelectorView = new VehicleFilterDialog(this)).show(R.layout.item_combo_basic_option, 127, getString(R.string.combo_help_title), arrayList);
        // comboSelectorView was stored by the assignment in the statement above before show ran,
        // so this check passes.
        VehicleFilterDialog vehicleFilterDialog = this.comboSelectorView;
        if (vehicleFilterDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("comboSelectorView");
            throw null;
        }
        vehicleFilterDialog.setItemEventListener(new NavigationStackListener(this, 3));
        expandStack();
        // TopBarItem runs 2000 ms later through DelayedTasks.
        DelayedTasks.postDelayed(this, new TopBarItem(this, 2), 2000L, false);
    }

    @Override
    public final void onBackPressed() {
        // When a controller exists, h() is called on it; the screen then stays open only if the
        // controller exists and l() returns true, otherwise it finishes with the exit animation.
        NavController navControllerHolder = this.navController;
        if (navControllerHolder != null) {
            navControllerHolder.h();
        }
        NavController navControllerHolder2 = this.navController;
        if (navControllerHolder2 != null && navControllerHolder2.l()) {
            return;
        }
        finish();
        exitAnimated();
    }

    // Bits of "defaults" mark parameters that take their default value.
    public final void NavigationStackScreen(Modifier modifier, NavHostController navController, String startDestination, e_2 onNextIntent, Function1 content, Map map, StateValue stateValue, Composer composer, int changed, int defaults) {
        // Only state is checked for null here.
        Intrinsics.checkNotNullParameter(stateValue, "state");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1046231042);
        m_2 defaultModifier = m_2.c;
        Modifier modifier3;
        // Default bits: 1 modifier, 2 navController, 4 startDestination, 8 onNextIntent, 0x10
        // content, 0x20 map. For example, defaults = 0x06 keeps the caller's modifier, remembers a
        // new controller and starts at "screenA", and uses the remaining arguments as passed.
        if ((defaults & 1) != 0) {
            modifier3 = defaultModifier;
        } else {
            modifier3 = modifier;
        }
        int changed2;
        NavHostController navController2;
        if ((defaults & 2) != 0) {
            // A controller remembered in the composition replaces the caller's, and bits 0x70 of
            // changed are cleared before changed2 is passed on.
            navController2 = NavHostControllerKt.rememberNavController(new Navigator[0], composerImpl);
            changed2 = changed & ~0x70;
        } else {
            navController2 = navController;
            changed2 = changed;
        }
        String startDestination2;
        if ((defaults & 4) != 0) {
            startDestination2 = "screenA";
        } else {
            startDestination2 = startDestination;
        }
        e_2 onNextIntent2 = (defaults & 8) != 0 ? null : onNextIntent;
        Function1 content2;
        if ((defaults & 0x10) != 0) {
            content2 = null;
        } else {
            content2 = content;
        }
        Map map2;
        if ((defaults & 0x20) != 0) {
            map2 = null;
        } else {
            map2 = map;
        }
        // Remembered bottom sheet state; together with a composition local, its value sets the
        // fifth argument of the button below.
        State bottomSheetState = BottomSheetDefaults.rememberBottomSheetState(composerImpl);
        Modifier composeModifier = androidx.compose.foundation.layout.c_2.c(modifier3);
        // Box layout holding the navigation host and the "next" button
        composerImpl.startReplaceableGroup(733328855);
        MeasurePolicy measurePolicy = t_2.c(a_2.a, false, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);
        int compositeKeyHash = composerImpl.compoundKeyHash;
        t1_2 localMap = composerImpl.getCurrentCompositionLocalMap();
        k_2 factory = l_2.b;
        d_2 materializer = androidx.compose.ui.layout.a_2.l(composeModifier);
        // The node is emitted only when the composer's applier is an Applier; otherwise this
        // branch throws.
        if (!(composerImpl.applier instanceof Applier)) {
            n_2.z();
            throw null;
        }
        composerImpl.startReusableNode();
        // While inserting, a new layout node is created from the factory; on recomposition the
        // existing node is reused.
        if (composerImpl.inserting) {
            composerImpl.createNode(factory);
        } else {
            composerImpl.useNode();
        }
        g_2.A(composerImpl, measurePolicy, l_2.f);
        g_2.A(composerImpl, localMap, l_2.e);
        nodes.j_2 setCompositeKeyHash = l_2.i;
        // The composite key hash is written on first insert or when the remembered value differs
        // from the current hash.
        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) {
            LogFormatter.updateState(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
        }
        LogFormatter.applyMaterializer(0, materializer, new SkippableUpdater(composerImpl), composerImpl, 2058660585);
        androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
        composerImpl.startReplaceableGroup(1586194748);
        Modifier hostModifier = androidx.compose.foundation.layout.a_2.t(androidx.compose.foundation.layout.c_2.c(modifier3), 0.0F, 0.0F,
                0.0F, 105, 7);
        // Navigation transitions, each remembered for its duration
        Integer enterDuration = 350;
        // Each transition is remembered and keyed on its 350 ms duration; since the key never
        // changes, a SizeLambda is created only when the slot is empty and is reused on
        // recomposition, and the second argument differs per slot, from 10 to 13.
        composerImpl.startReplaceableGroup(1157296644);
        boolean enterChanged = composerImpl.changed(enterDuration);
        Object enterTransition = composerImpl.rememberedValue();
        EmptySlot empty = j_2.a;
        if (enterChanged || enterTransition == empty) {
            enterTransition = new SizeLambda(350, 10);
            composerImpl.updateRememberedValue(enterTransition);
        }
        composerImpl.end(false);
        Function1 enter = (Function1) enterTransition;
        Integer exitDuration = 350;
        composerImpl.startReplaceableGroup(1157296644);
        boolean exitChanged = composerImpl.changed(exitDuration);
        Object exitTransition = composerImpl.rememberedValue();
        if (exitChanged || exitTransition == empty) {
            exitTransition = new SizeLambda(350, 11);
            composerImpl.updateRememberedValue(exitTransition);
        }
        composerImpl.end(false);
        Function1 exit = (Function1) exitTransition;
        Integer popEnterDuration = 350;
        composerImpl.startReplaceableGroup(1157296644);
        boolean popEnterChanged = composerImpl.changed(popEnterDuration);
        Object popEnterTransition = composerImpl.rememberedValue();
        if (popEnterChanged || popEnterTransition == empty) {
            popEnterTransition = new SizeLambda(350, 12);
            composerImpl.updateRememberedValue(popEnterTransition);
        }
        composerImpl.end(false);
        Function1 popEnter = (Function1) popEnterTransition;
        Integer popExitDuration = 350;
        composerImpl.startReplaceableGroup(1157296644);
        boolean popExitChanged = composerImpl.changed(popExitDuration);
        Object popExitTransition = composerImpl.rememberedValue();
        if (popExitChanged || popExitTransition == empty) {
            popExitTransition = new SizeLambda(350, 13);
            composerImpl.updateRememberedValue(popExitTransition);
        }
        composerImpl.end(false);
        // The host receives the resolved controller and start destination, the host modifier and
        // the four transitions; StackGraphBuilder is given the modifier, state, content, changed2
        // and map.
        h_2.g(navController2, startDestination2, hostModifier, null, null, enter, exit, popEnter, (Function1) popExitTransition,
                new StackGraphBuilder(modifier3, stateValue, content2, changed2, map2, 1), composerImpl,
                changed2 >> 3 & 0x70 | 8, 24);
        // The button appears only when an onNextIntent was passed; its fifth argument is true
        // while the bottom sheet is Opened or when the local read from u1_2.a is true, and it gets
        // a ViewState built from stateValue, the callback and the controller.
        if (onNextIntent2 != null) {
            PrimaryButtonHost.PrimaryButton(boxScope.a(defaultModifier, a_2.h), "Pr\u00f3ximo", R.color.lightBlue, false,
                    (BottomSheetState) bottomSheetState.getValue() == BottomSheetState.Opened || (Boolean) composerImpl.consume(u1_2.a),
                    new ViewState(stateValue, onNextIntent2, navController2, 0), composerImpl, 48, 8);
        }
        LogFormatter.endGroup(composerImpl, false, false, true, false);
        composerImpl.end(false);
        // endRestartGroup returns null when no state was read in this scope; otherwise the stored
        // block re-runs the screen with the resolved arguments and the original changed and
        // defaults.
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new s_2(this, modifier3, navController2, startDestination2, onNextIntent2, content2, map2, stateValue, changed, defaults);
        }
    }
}
