/*
 * Compose demo of a navigation stack with slide transitions and an optional "Próximo" button. The
 * activity keeps observable state for loading, selected index, step count, navigation screen state
 * and title, created in the constructor for its composables to read. NavigationStackContent
 * resolves its defaulted parameters from a bit mask. It then lays out a full-size box holding a
 * NavHost with four remembered transitions and, when an action is given, a bottom button. It
 * registers itself for recomposition with the same arguments. onCreate publishes the settings,
 * sets the content, builds a two-option combo selector, shows loading and schedules an
 * ActivityTask for 2000 ms later.
 */
package br.com.dormerix.zonaazul.activity.labs;

import activitycontent.ContentSetter;

import android.os.Bundle;

import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

import box.BoxPolicies;

import br.com.dormerix.zonaazul.model.BasicOption;

import checks.Checks;

import composelambda.ComposableBlock;

import composestate.SettingsState;

import composeutil.Buttons;
import composeutil.EmptySlot;
import composeutil.KeyboardStates;
import composeutil.Updaters;

import errors.ComposeErrors;

import functions.NextStepAction;
import functions.UnaryFunction;

import java.util.ArrayList;
import java.util.Map;

import keyboard.KeyboardState;

import labsui.NavigationStackScreen;

import listeners.ItemEventHandler;

import locals.ModeLocals;

import measure.MeasureRule;

import navactions.NextStepClick;

import navcompose.NavControllers;

import navgraph.GraphBuilder;

import navhost.NavHosts;

import navigation.HostNavController;
import navigation.NavigatorPlugin;

import navstate.NavigationScreenState;

import outlines.ComposeOutlines;

import restart.NavigationContentRestarter;

import runtime.ComposerEngine;
import runtime.ComposerHandle;
import runtime.ComposerSlots;
import runtime.LocalsMap;
import runtime.MutableValue;
import runtime.NodeApplier;
import runtime.ObservableValue;
import runtime.RestartScope;
import runtime.SkippableNodeUpdater;
import runtime.StructuralPolicy;

import screens.ActivityTask;
import app.base.BaseActivity2;

import app.ui.widgets.ComboSelectorView;

import settings.SettingsLoader;

import snapshots.BackDispatcher;

import state.StateFactory;

import transitions.SlideTransition;

import ui.Alignments;
import ui.LayoutModifier;
import ui.Modifiers;

import uinode.NodeConstructor;
import uinode.NodeSetter;
import uinode.UiNodeOps;

import br.com.dormerix.zonaazul.utils.DelayedTasks;

public final class LabsNavigationStackActivity extends BaseActivity2 {
    /**
     * Starting value of selectedIndex.
     */
    public static final int INITIAL_INDEX = 0;

    public final MutableValue loadingState;
    public final MutableValue selectedIndex;
    public final MutableValue stepCount;
    public final MutableValue navigationState;
    public final MutableValue screenTitle;
    public final BackDispatcher backDispatcher;

    public HostNavController navController;
    public ComboSelectorView comboSelectorView;

    /**
     * Initial values are: loading false, index 0, step count 3, a fresh NavigationScreenState and
     * an empty title.
     */
    public LabsNavigationStackActivity() {
        Boolean initialValue = Boolean.FALSE;
        StructuralPolicy policy = StructuralPolicy.INSTANCE;
        this.loadingState = StateFactory.mutableStateOf(initialValue, policy);
        this.selectedIndex = StateFactory.mutableStateOf(INITIAL_INDEX, policy);
        this.stepCount = StateFactory.mutableStateOf(3, policy);
        this.navigationState = StateFactory.mutableStateOf(new NavigationScreenState(), policy);
        this.screenTitle = StateFactory.mutableStateOf("", policy);
        this.backDispatcher = new BackDispatcher();
    }

    @Override
    public final void showLoading() {
        // Sets loadingState to true. hideLoading sets it back to false.
        Boolean initialLoading = Boolean.TRUE;
        loadingState.setValue(initialLoading);
    }

    /**
     * Navigation host inside a full-size box, with a "Próximo" button when a next-step action is given.
     * The last two ints are the compose change mask and the mask of parameters left at their defaults.
     */
    public final void NavigationStackContent(LayoutModifier modifier, HostNavController navController, String startDestination,
            NextStepAction onNextStep, UnaryFunction onScreenEvent, Map screenArguments, NavigationScreenState state,
            ComposerHandle composerHandle, int changed, int defaults) {
        // state is the only parameter that cannot be defaulted, so it must not be null.
        Checks.checkParameterNotNull(state, "state");
        ComposerEngine composer = (ComposerEngine) composerHandle;
        composer.startRestartGroup(-1107580886);
        LayoutModifier emptyModifier = Modifiers.EMPTY;
        LayoutModifier actualModifier;
        // Each defaults bit picks a fallback: 1 uses an empty modifier, 2 a remembered new
        // controller, 4 "screenA", 8 no next-step action, 0x10 no event callback, 0x20 no
        // arguments. For example, defaults 0x06 keeps the caller's modifier but uses its own
        // controller and "screenA".
        if ((defaults & 1) != 0) {
            actualModifier = emptyModifier;
        } else {
            actualModifier = modifier;
        }
        int actualChanged;
        HostNavController actualNavController;
        if ((defaults & 2) != 0) {
            actualNavController = NavControllers.remember(new NavigatorPlugin[0], composer);
            // Because the controller is created here and not taken from the caller, the 0x70 bits
            // are dropped from the mask used below. The original mask is still what the restarter
            // receives.
            actualChanged = changed & ~0x70;
        } else {
            actualNavController = navController;
            actualChanged = changed;
        }
        String actualStartDestination;
        if ((defaults & 4) != 0) {
            actualStartDestination = "screenA";
        } else {
            actualStartDestination = startDestination;
        }
        NextStepAction actualOnNextStep = (defaults & 8) != 0 ? null : onNextStep;
        UnaryFunction actualOnScreenEvent;
        if ((defaults & 0x10) != 0) {
            actualOnScreenEvent = null;
        } else {
            actualOnScreenEvent = onScreenEvent;
        }
        Map actualArguments;
        if ((defaults & 0x20) != 0) {
            actualArguments = null;
        } else {
            actualArguments = screenArguments;
        }
        // Read later when building the button: keyboard opened, or inspection mode, sets its
        // boolean argument.
        ObservableValue keyboardState = KeyboardStates.remember(composer);
        Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        LayoutModifier boxModifier = actualModifier.then(fillMaxSize);
        composer.startReplaceableGroup(733328855);
        MeasureRule measureRule = BoxPolicies.remember(Alignments.TOP_START, false, composer);
        composer.startReplaceableGroup(-1323940314);
        int keyHash = composer.compoundKeyHash;
        LocalsMap locals = composer.currentLocalsMap();
        NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
        ComposableBlock materializer = androidx.compose.ui.layout.LayoutModifierMaterializer.materializerOf(boxModifier);
        // The node can only be created through the expected applier type, so any other applier is
        // reported first.
        if (!(composer.applier instanceof NodeApplier)) {
            ComposeErrors.invalidApplier();
        }
        composer.startReusableNode();
        // A node is created on first insertion and reused on later passes.
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updaters.set(composer, measureRule, UiNodeOps.SET_MEASURE_POLICY);
        Updaters.set(composer, locals, UiNodeOps.SET_LOCALS);
        NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
        // The key hash is written only on insertion or when the remembered value differs, which
        // avoids a write on every pass.
        if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
            ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        ComposeOutlines.materialize(0, materializer, new SkippableNodeUpdater(composer), composer, 2058660585);
        androidx.compose.foundation.layout.LayoutModifierBoxScope boxScope = androidx.compose.foundation.layout.LayoutModifierBoxScope.INSTANCE;
        composer.startReplaceableGroup(1671179056);
        // The host is built again from actualModifier and fillMaxSize, with padding, so it fills
        // the box apart from that padding.
        LayoutModifier hostModifier = androidx.compose.foundation.layout.LayoutModifierPadding.padding(actualModifier.then(fillMaxSize), 0.0F, 0.0F, 0.0F, 105, 7);

        // the four transitions are remembered per duration
        Integer enterDuration = 350;
        composer.startReplaceableGroup(1157296644);
        boolean enterChanged = composer.changed(enterDuration);
        Object enterTransition = composer.rememberedValue();
        EmptySlot empty = ComposerSlots.EMPTY;
        // The duration is constant, so changed is false after the first pass. On the first pass
        // the slot holds EMPTY and a transition is created and stored. Every later pass reuses the
        // stored one. The same holds for the three blocks below.
        if (enterChanged || enterTransition == empty) {
            enterTransition = new SlideTransition(350, 10);
            composer.updateRememberedValue(enterTransition);
        }
        composer.end(false);
        UnaryFunction enter = (UnaryFunction) enterTransition;
        Integer exitDuration = 350;
        composer.startReplaceableGroup(1157296644);
        boolean exitChanged = composer.changed(exitDuration);
        Object exitTransition = composer.rememberedValue();
        if (exitChanged || exitTransition == empty) {
            exitTransition = new SlideTransition(350, 11);
            composer.updateRememberedValue(exitTransition);
        }
        composer.end(false);
        UnaryFunction exit = (UnaryFunction) exitTransition;
        Integer popEnterDuration = 350;
        composer.startReplaceableGroup(1157296644);
        boolean popEnterChanged = composer.changed(popEnterDuration);
        Object popEnterTransition = composer.rememberedValue();
        if (popEnterChanged || popEnterTransition == empty) {
            popEnterTransition = new SlideTransition(350, 12);
            composer.updateRememberedValue(popEnterTransition);
        }
        composer.end(false);
        UnaryFunction popEnter = (UnaryFunction) popEnterTransition;
        Integer popExitDuration = 350;
        composer.startReplaceableGroup(1157296644);
        boolean popExitChanged = composer.changed(popExitDuration);
        Object popExitTransition = composer.rememberedValue();
        if (popExitChanged || popExitTransition == empty) {
            popExitTransition = new SlideTransition(350, 13);
            composer.updateRememberedValue(popExitTransition);
        }
        composer.end(false);
        // The NavHost gets the resolved controller and start destination, the four transitions in
        // enter, exit, pop-enter, pop-exit order, and a GraphBuilder carrying the modifier, state,
        // event callback and arguments.
        NavHosts.navHost(actualNavController, actualStartDestination, hostModifier, null, null, enter, exit, popEnter,
                (UnaryFunction) popExitTransition,
                new GraphBuilder(actualModifier, state, actualOnScreenEvent, actualChanged, actualArguments, 3), composer,
                actualChanged >> 3 & 0x70 | 8, 24);
        // The button appears only when a next-step action exists. It is aligned bottom-center, and
        // its click goes to NextStepClick with the state, the action and the same controller the
        // host uses.
        if (actualOnNextStep != null) {
            Buttons.primaryButton(boxScope.align(emptyModifier, Alignments.BOTTOM_CENTER), "Pr\u00f3ximo", 2131099890, false,
                    (KeyboardState) keyboardState.getValue() == KeyboardState.Opened
                            || (Boolean) composer.consume(ModeLocals.INSPECTION),
                    new NextStepClick(state, actualOnNextStep, actualNavController, 1), composer, 48, 8);
        }
        // Closes the box's groups and node, matching the starts made above.
        ComposeOutlines.endGroups(composer, false, false, true, false);
        composer.end(false);
        RestartScope restartScope = composer.endRestartGroup();
        // A scope is returned only when recomposition can restart this group. The restarter gets
        // the resolved values with the original changed and defaults masks.
        if (restartScope != null) {
            restartScope.updateBlock = new NavigationContentRestarter(this, actualModifier, actualNavController,
                    actualStartDestination, actualOnNextStep, actualOnScreenEvent, actualArguments, state, changed, defaults);
        }
    }

    @Override
    public final void hideLoading() {
        Boolean finishedLoading = Boolean.FALSE;
        loadingState.setValue(finishedLoading);
    }

    /**
     * Pops the navigation stack before closing the screen.
     */
    @Override
    public final void onBackPressed() {
        // With a controller that can pop, back moves one destination down the stack, for example
        // from screenB to screenA. The activity finishes only when there is no controller or
        // nothing is left to pop.
        if (!(navController != null) || !navController.popBackStack()) {
            finish();
            applyCloseTransition();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Settings go into the shared SettingsState before the content is set, so the composables
        // see them on their first composition.
        SettingsState.current.setValue(SettingsLoader.load(this));
        NavigationStackScreen composable = new NavigationStackScreen(this, 2);
        ContentSetter.setContent(this, new ComposableBlock(194448273, composable, true));

        // Two options keyed "FAQ" and "REPORT", with their titles taken from string resources.
        ArrayList options = new ArrayList();
        options.add(new BasicOption("FAQ", this.getString(2131951960), "", null));
        options.add(new BasicOption("REPORT", this.getString(2131952024), "", null));
        comboSelectorView = new ComboSelectorView(this);
        ComboSelectorView selectView = comboSelectorView;
        selectView.setup(2131558826, 134, this.getString(2131951771), options);
        ComboSelectorView reportView = comboSelectorView;
        // Item selections in the combo selector are routed to an ItemEventHandler bound to this
        // activity.
        reportView.setItemEventListener(new ItemEventHandler(this, 6));
        // Loading is switched on right away. The ActivityTask bound to this activity runs 2000 ms
        // later through DelayedTasks.
        showLoading();
        Runnable runnable = new ActivityTask(this, 20);
        DelayedTasks.postDelayed(this, runnable, 2000L, false);
    }
}
