/*
 * Runs one of many unrelated small actions, chosen by an integer `kind`, on an `owner` object that
 * each branch casts to the type it expects. These include job cancellation and rescheduling,
 * reading swipe and sheet state, hiding form fields, back navigation, analytics events and screen
 * launches. Each instance is a no-argument function, so it can be handed wherever a `() -> Any?`
 * callback is needed. The caller must pair every kind with an owner of the matching type, or the
 * cast in that branch throws ClassCastException. Most branches return Unit, and a few return a
 * computed value or state object.
 */
package app.background

import app.ui.SwipeDirection

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SwipeableState
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.c1_2
import androidx.lifecycle.o1
import androidx.work.impl.WorkDatabase

import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteVehicleModelDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.ServicesDetailActivity
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import br.com.dormerix.zonaazul.view.ElectricRechargeListView
import br.com.dormerix.zonaazul.view.compose.HeaderTaxesDashboard
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardImageLarge
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardJetpack

import app.model.fields.CheckboxField
import app.model.fields.AvatarContent
import app.model.fields.DividerContent
import app.model.fields.ImageContent
import app.model.fields.SwitchContent
import app.model.fields.OptionSelectField
import app.camera.CameraFeature
import app.camera.FeatureType
import app.db.DatabaseCalls
import app.db.StatementBlock
import app.handlers.DashboardClickHandler
import app.handlers.TaxesHeaderHandler
import app.helpers.AppPreferences
import analytics2.DashboardLauncher
import app.navigation.BackStackEntry
import app.navigation.SavedStateViewModel
import app.viewmodel.ViewModelProviders
import app.work.jobs.JobHelper
import app.work.jobs.JobSchedulers
import app.work.tasks.WorkRunner
import app.dispatch.AnalyticsTracker
import savedstate.LifecycleObserverHolder
import savedstate.SavedStateComponent

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import io.intercom.android.sdk.survey.ui.models.Answer

import java.util.ArrayList

import kotlin.NoWhenBranchMatchedException

/**
 * `kind` picks the branch in invoke and `owner` is the object that branch works on. Any kind
 * outside 0–28 falls to the final branch, which requires a DashboardJetpack owner.
 */
class ActionRunner(val owner: Any?, val kind: Int) : () -> Any? {

    /**
     * Always builds a kind-29 instance, so invoke takes the final branch with the DashboardJetpack
     * as owner.
     */
    constructor(
        b1: DashboardJetpack,
        dashboard: Dashboard
    ) : this(b1, 29)

    /**
     * The return type depends on the branch: Unit for side effects, or a Boolean?, a Float, an
     * Int, a MutableState or a SavedStateHandle.
     */
    override fun invoke(): Any? {
        // Only kind 26 returns this variable, so that branch yields null when the header has no
        // listener and Unit when it does.
        var result: Any? = null
        when (kind) {
            0 -> {
                val pendingWork = owner as PendingWork
                WorkRunner.run(pendingWork)
                return Unit
            }

            1 -> {
                val work = owner as MenuItemId
                val database: WorkDatabase = work.database
                val context: Context = work.context

                val tag = JobHelper.TAG
                // On API 34 and above, all jobs are first cancelled through JobSchedulers, before
                // the per-job loop below runs against the system JobScheduler.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.get(context).cancelAll()
                }

                // Cancels every job still registered with the system scheduler
                val systemService = context.getSystemService("jobscheduler") as JobScheduler?
                val list: ArrayList<*>? = JobHelper.getPendingJobs(context, systemService)
                // A null or empty pending list skips the loop entirely.
                if (list != null && !list.isEmpty()) {
                    var index = 0
                    val size = list.size
                    while (index < size) {
                        // Each element is cast to JobInfo, and its id is passed to
                        // JobHelper.cancelJob together with the same scheduler service.
                        val job = list.get(index)
                        index++
                        val jobId = (job as JobInfo).id
                        JobHelper.cancelJob(systemService, jobId)
                    }
                }

                (DatabaseCalls.perform(database.w().a, false, true, StatementBlock(9)) as Number).toInt()

                // Rescheduling runs only after the cancellation and the database call above, so it
                // starts from the state they leave behind.
                PrefHelper.schedule(work.configuration, database, work.schedulers)

                return Unit
            }

            2 -> {
                // A null owner returns null rather than a Boolean.
                val value = owner as ModalBottomSheetState?
                return value?.isVisible
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val value = owner as SwipeableState<SwipeDirection>
                // Maps the swipe progress to a 0–1 position measured from Start. If it rests at
                // Start, the result is 0. If it rests at the other anchor, the result is 1. Moving
                // away from Start with fraction 0.3 gives 0.3, and moving from the other side with
                // fraction 0.3 gives 0.7.
                val progress = value.progress
                return if (progress.from == progress.to) {
                    if (progress.from == SwipeDirection.Start) {
                        0.0f
                    } else {
                        1.0f
                    }
                } else {
                    if (progress.from == SwipeDirection.Start) {
                        progress.fraction
                    } else {
                        1.0f - progress.fraction
                    }
                }
            }

            // Kinds 4 through 9 only cast the owner and return whatever the matching static helper
            // yields for it.
            4 -> {
                val value = owner as TextAnnotatedStringNode
                return TextAnnotatedStringNode.c(value)
            }

            5 -> {
                val value = owner as TextStringSimpleNode
                return TextStringSimpleNode.b(value)
            }

            6 -> {
                val value = owner as AndroidRippleIndicationInstance
                return AndroidRippleIndicationInstance.b(value)
            }

            7 -> {
                val value = owner as AndroidRippleNode
                return AndroidRippleNode.a(value)
            }

            8 -> {
                val value = owner as SnapshotStateObserver
                return SnapshotStateObserver.a(value)
            }

            9 -> {
                val value = owner as o1
                return c1_2.c(value)
            }

            10 -> {
                // Kind 10 hands back the owner unchanged, so the instance acts as a supplier of a
                // fixed value.
                return owner
            }

            11 -> {
                val component = owner as SavedStateComponent
                // Registers a new LifecycleObserverHolder, wrapping this component, on the
                // component's own lifecycle.
                val lifecycleObserver = LifecycleObserverHolder(component, 0)
                component.lifecycle.a(lifecycleObserver)
                return Unit
            }

            12 -> {
                // Nothing happens unless the item and its id are both non-null and the KEY_LOGGED
                // flag is true. The flag defaults to false when it is absent. In that case the
                // article is logged and presented through Intercom.
                val item = owner as HelpCategoryItem?
                item?.id?.let { id: String ->
                    if (AppPreferences.preferences.getBoolean("KEY_LOGGED", false)) {
                        Log.i("IntercomHelper", "present! - logged: " + AppPreferences.preferences.getBoolean("KEY_LOGGED", false))
                        Intercom.client().presentContent(IntercomContent.Article(id))
                    }
                }
                return Unit
            }

            13 -> {
                // Each call wraps the field's current value in a new mutable state, so separate
                // invocations never share state.
                return mutableStateOf((owner as CheckboxField).currentValue().toBoolean())
            }

            14 -> {
                val imageContent = owner as ImageContent
                // The content is hidden before its action runs. Here onAction is invoked without a
                // null check, while kinds 16 and 17 skip a null action.
                imageContent.hide()
                imageContent.onAction.invoke()
                return Unit
            }

            15 -> {
                val dividerContent = owner as DividerContent
                dividerContent.hide()
                return Unit
            }

            16 -> {
                val switchContent = owner as SwitchContent
                switchContent.hide()
                switchContent.onAction?.invoke()
                return Unit
            }

            17 -> {
                val option = owner as OptionSelectField
                option.hide()
                // Returns the action's own result, or null when there is no action.
                return option.onAction?.invoke()
            }

            18 -> {
                val avatarContent = owner as AvatarContent
                return mutableStateOf(avatarContent.currentValue().toBoolean())
            }

            19 -> {
                val activity = owner as InsurerQuoteVehicleModelDetailActivity
                activity.onBackPressed()
                return Unit
            }

            20 -> {
                val activity = owner as ServicesDetailActivity
                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }

            21 -> {
                val activity = owner as ConsortiumFaqActivity
                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }

            22 -> {
                // Turns the camera feature type into an index: DYNAMIC_RANGE gives 0, FPS_RANGE
                // gives 1, VIDEO_STABILIZATION gives 2 and IMAGE_FORMAT gives 3. Any other type
                // throws NoWhenBranchMatchedException.
                val type = (owner as CameraFeature).featureType()
                val which = when (type) {
                    FeatureType.DYNAMIC_RANGE -> 0
                    FeatureType.IMAGE_FORMAT -> 3
                    FeatureType.FPS_RANGE -> 1
                    FeatureType.VIDEO_STABILIZATION -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
                return which
            }

            23 -> {
                val entryState = (owner as BackStackEntry).impl
                // The handle may be read only once the entry has been added to the back stack and
                // before its lifecycle reaches DESTROYED. Either violation throws
                // IllegalStateException.
                if (!entryState.added) {
                    throw IllegalStateException(
                        "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to " +
                                "the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry " +
                                "reaches the CREATED state)."
                    )
                }

                if (entryState.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    // The handle comes from the SavedStateViewModel obtained through a provider
                    // built over the entry's owner and its default factory.
                    return (ViewModelProviders.create(entryState.owner, entryState.defaultFactory.value as ViewModelProvider.Factory, 4)
                        .get(SavedStateViewModel::class) as SavedStateViewModel).handle
                }
                throw IllegalStateException(
                    "You cannot access the NavBackStackEntry's SavedStateHandle after the " +
                            "NavBackStackEntry is destroyed."
                )
            }

            24 -> {
                val activity = owner as CarEquityFaqActivity
                activity.onBackPressedDispatcher.onBackPressed()
                return Unit
            }

            25 -> {
                val view =
                    owner as ElectricRechargeListView
                val target = view.context
                // Logs the "more_items_show" event using the list view's context.
                AnalyticsTracker.getInstance(target).logEvent("more_items_show")
                return Unit
            }

            26 -> {
                val dashboard = owner as HeaderTaxesDashboard
                val submenuDashboard = dashboard.listener
                if (submenuDashboard != null) {
                    val data = dashboard.submenu.value as SubmenuDashboard?
                    val handler = (submenuDashboard as TaxesHeaderHandler)
                    val bundle = Bundle()
                    // The TOTAL_DEBTS flag travels as launcher extras into the "LICENSING" launch.
                    // The "total_debits" event is logged only after the launch has been requested.
                    bundle.putBoolean("TOTAL_DEBTS", true)
                    val vtd = (handler.activity as VehicleTaxesDashboardActivity)
                    val launcher = DashboardLauncher(vtd, "LICENSING")
                    launcher.extras = bundle
                    launcher.launch(0)
                    AnalyticsTracker.getInstance(vtd).logEvent("total_debits")
                    result = Unit
                }
                return result
            }

            27 -> {
                val mediaItem = owner as Answer.MediaAnswer.MediaItem
                return Answer.MediaAnswer.MediaItem.a(mediaItem)
            }

            28 -> {
                val large = owner as DashboardImageLarge
                val viewEvent = large.listener
                // With no listener nothing happens. Otherwise the current dashboard value, which
                // may be null, is passed to MainPlusActivity.openDashboard.
                if (viewEvent != null) {
                    val data = large.dashboard.value as Dashboard?
                    ((viewEvent as DashboardClickHandler).target as MainPlusActivity).openDashboard(data)
                }
                return Unit
            }

            else -> {
                val jetpack = owner as DashboardJetpack
                return Unit
            }
        }
    }
}
