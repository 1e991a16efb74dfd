/*
 * Packs many small callbacks into one Function0: the constructor captures an integer selector and
 * two untyped values, and invoke casts them to the types each branch expects and runs it. Most
 * branches hand the payload, or a value derived from it, to an optional lambda and return Unit.
 * Branches 6 to 16 return whatever their helper returns. Branch 0 is the heaviest: it looks up the
 * work named DAILY_WORK_MANAGER_TAG and either enqueues the request through UniqueWorkChain or
 * rewrites the stored spec through WorkSpecReplaceTask inside a database transaction.
 */
package app.background

import app.dispatch.AnalyticsTracker
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import app.callbacks.CompositeCallback
import app.controllers.ConstraintListener
import app.controllers.ListenerOwner
import analytics2.IntercomHelper
import app.model.fields.CheckboxField
import app.sets.AnimatedShapeContentLambda
import app.store.WorkSpecIdAndState
import app.support.ConstraintTrackerKt
import app.support.NetworkCallbacks
import app.support.ScreenLambda
import app.utils.ActivityCallbacks
import app.work.ExistingPolicy
import app.work.TrackerLog
import app.work.WorkRequest
import app.work.WorkState
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.GenericItem
import br.com.dormerix.zonaazul.model.OdometerSheet
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.RechargeOption
import br.com.dormerix.zonaazul.model.TagEarlyRechargeOption
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.VehicleModelVersion
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection
import br.com.dormerix.zonaazul.model.help.center.HelpCategory
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import io.intercom.android.sdk.Intercom
import java.util.LinkedHashSet
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.ui.focus.FocusManager
import kotlin.text.Regex

// Runs one of several captured actions, chosen by [type], on [target] and [payload].
class DispatchingAction(val type: Int, val target: Any?, val payload: Any?) : Function0<Any?> {

    /**
     * No branch checks types before casting, so a mismatched target or payload throws
     * ClassCastException at the cast, and any type outside 0 to 28, negatives included, reaches
     * the else branch.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // Updates the unique periodic daily work in place, or enqueues it when it is missing or cancelled.
                val extraIcon = target as MenuItemId
                val request = payload as WorkRequest
                val database = extraIcon.workDatabase.workSpecDao()

                // These are the entries stored under the unique name DAILY_WORK_MANAGER_TAG: zero
                // entries means the work was never enqueued, and exactly one means it can be
                // updated.
                val spec = database.loadNames("DAILY_WORK_MANAGER_TAG")

                if (spec.size > 1) {
                    throw UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                }

                // With no existing entry, the request is enqueued as the only member of a new
                // chain under the KEEP policy, and nothing else is touched.
                val extraCurrent = spec.firstOrNull() as WorkSpecIdAndState?
                if (extraCurrent == null) {
                    ActivityCallbacks.enqueue(
                        UniqueWorkChain(extraIcon, "DAILY_WORK_MANAGER_TAG", ExistingPolicy.KEEP, listOf(request), 0)
                    )
                    return Unit
                }

                val extraId = extraCurrent.id
                // The name lookup returned an id but no spec row exists for it; this is reported
                // as an inconsistent state rather than treated as absent.
                val result = database.loadItem(extraId)
                    ?: throw IllegalStateException("WorkSpec with $extraId, that matches a name \"DAILY_WORK_MANAGER_TAG\", wasn't found")

                if (!result.isPeriodic()) {
                    throw UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                }

                // A cancelled entry is not updated: its row is deleted first, and the request is
                // then enqueued exactly as in the not-found path above.
                if (extraCurrent.state == WorkState.CANCELLED) {
                    database.delete(extraId)
                    ActivityCallbacks.enqueue(
                        UniqueWorkChain(extraIcon, "DAILY_WORK_MANAGER_TAG", ExistingPolicy.KEEP, listOf(request), 0)
                    )
                    return Unit
                }

                // The new spec takes over the existing id, so the replace task overwrites the same
                // row instead of adding a second spec under the name.
                val spec0 = request.workSpec.copy(id = extraCurrent.id)

                val processor = extraIcon.processor
                val workDatabase = extraIcon.workDatabase
                val configuration = extraIcon.configuration
                val schedulers = extraIcon.schedulers
                val tags = request.tags

                val workSpecId = spec0.id
                // Reloads the spec by the same id. This copy is the one whose state, counts and
                // generation the replace task carries over.
                val oldSpec = workDatabase.workSpecDao().loadItem(workSpecId)
                    ?: throw IllegalArgumentException("Worker with $workSpecId doesn't exist")

                // Finished work is left as it is, and the branch returns Unit without writing
                // anything.
                if (!oldSpec.state.isFinished()) {
                    // xor is true only when exactly one side is periodic, e.g. an old periodic
                    // spec with a new one-time spec gives "Can't update Periodic Worker to OneTime
                    // Worker".
                    if (oldSpec.isPeriodic() xor spec0.isPeriodic()) {
                        throw UnsupportedOperationException(
                            "Can't update " +
                                    (if (oldSpec.isPeriodic()) "Periodic" else "OneTime") +
                                    " Worker to " +
                                    (if (spec0.isPeriodic()) "Periodic" else "OneTime") +
                                    " Worker. Update operation must preserve worker's type."
                        )
                    }

                    // isLive is true when the processor currently holds a worker for this id; the
                    // lookup is made while holding processor.lock.
                    val isLive = synchronized(processor.lock) {
                        processor.findWorker(workSpecId) != null
                    }

                    // Only work that is not live has its id cancelled in every scheduler, and this
                    // happens before the rewrite.
                    if (!isLive) {
                        for (scheduler in schedulers) {
                            scheduler.cancel(workSpecId)
                        }
                    }

                    val obj = WorkSpecReplaceTask(
                        workDatabase,
                        oldSpec,
                        spec0,
                        schedulers,
                        workSpecId,
                        tags,
                        isLive
                    )

                    // runInTransaction makes the spec update and the tag writes done by the task
                    // commit together or not at all.
                    workDatabase.runInTransaction(obj)

                    // After the commit, and again only for work that is not live, configuration,
                    // database and schedulers are handed to InsuranceCards.schedule.
                    if (!isLive) {
                        InsuranceCards.schedule(configuration, workDatabase, schedulers)
                    }
                }

                return Unit
            }

            1 -> {
                // Sends "pending" when the fueling home has a pending order and "request"
                // otherwise, including when the payload is null; a null target skips the call.
                val extraIcon = target as ((String) -> Unit)?
                val c = payload as FuelingHome?
                extraIcon?.invoke(if (c?.pendingOrder != null) "pending" else "request")
                return Unit
            }

            2 -> {
                val extraIcon = target as ((OdometerSheet?) -> Unit)?
                extraIcon?.invoke(payload as OdometerSheet?)
                return Unit
            }

            3 -> {
                val extraIcon = target as ((Any?, Any?) -> Unit)?
                val state = payload as MutableState<*>
                // state.value is read when invoke runs, so the lambda receives the latest value,
                // paired with the fixed key "submit".
                extraIcon?.invoke("submit", state.value)
                return Unit
            }

            4 -> {
                // Branches 4 and 5 forward the payload, cast to RechargeOption or UserAddress,
                // unchanged to the optional lambda.
                val extraIcon = target as ((Any?) -> Unit)?
                extraIcon?.invoke(payload as RechargeOption?)
                return Unit
            }

            5 -> {
                val extraIcon = target as ((Any?) -> Unit)?
                extraIcon?.invoke(payload as UserAddress?)
                return Unit
            }

            // Branches 6 to 16 each pass target and payload, cast as shown, to a single helper and
            // return that helper's result instead of Unit.
            6 -> return AnimateAsStateKt.a(target as AnimatedShapeContentLambda, payload)

            7 -> return LazyStaggeredGridItemProviderKt.a(target as State<*>, payload as LazyStaggeredGridState)
            8 -> return TextFieldSelectionState.f(target as TextFieldSelectionState, payload as Handle)
            9 -> return SelectionManager_androidKt.f(target as SelectionManager, payload as MutableState<*>)
            10 -> return TextFieldSelectionManager_androidKt.k(target as TextFieldSelectionManager, payload as MutableState<*>)
            11 -> return ComposerImpl.f(target as ComposerImpl, payload as MovableContentStateReference)
            12 -> return NextFrameEndCallbackQueue.a(target as NextFrameEndCallbackQueue, payload as Function0<Unit>)
            13 -> return Recomposer.e(target as MutableScatterSet<*>, payload as ControlledComposition)
            14 -> return RetainKt.a(target as RetainedValueHolder, payload as RetainedValuesStore)
            15 -> return CompositionErrorContextImpl.a(target as CompositionErrorContextImpl, payload)
            16 -> return (target as Regex).b(payload as CharSequence)
            17 -> {
                val holder = target as HelpCenterActivity
                val searchTerm = payload as String

                // The searching flag is raised before the login check, so it is set even when no
                // search is started.
                holder.isSearching.value = true

                // The search runs only when the KEY_LOGGED preference is true; an unset preference
                // counts as false.
                if (IntercomHelper.preferences.getBoolean("KEY_LOGGED", false)) {
                    Log.i(
                        "IntercomHelper",
                        "search(searchTerm = " + searchTerm + ") - logged: " + IntercomHelper.preferences.getBoolean("KEY_LOGGED", false)
                    )
                    // The term is wrapped in percent signs on both sides, so "bus" is sent as
                    // "%bus%".
                    Intercom.client().searchHelpCenter(
                        "%" + searchTerm + "%",
                        CompositeCallback(13)
                    )
                }

                return Unit
            }

            18 -> {
                val holder = target as HelpCenterActivity
                val focusManager = payload as FocusManager

                // Resets results, query and header collapse to their initial values before focus
                // is cleared.
                holder.searchResults.value = null
                holder.searchQuery.value = ""
                holder.isHeaderCollapsed.value = false

                focusManager.clearFocus()

                return Unit
            }

            // Passes the category's category, title and id, in that order, to the optional
            // three-argument lambda.
            19 -> {
                val extraIcon = target as ((Any?, Any?, Any?) -> Unit)?
                val h = payload as HelpCategory?

                extraIcon?.invoke(h!!.category, h.title, h.id)
                return Unit
            }

            20 -> {
                // Forwards the option's nextStep, or null when the payload is null.
                val extraIcon = target as ((Any?) -> Unit)?
                val i = payload as TagEarlyRechargeOption?

                extraIcon?.invoke(i?.nextStep)
                return Unit
            }

            21 -> {
                // Nothing happens when the lambda is null. Otherwise the item id is passed, and ""
                // is used when the item or its id is null.
                val extraIcon = target as ((String) -> Unit)?
                if (extraIcon != null) {
                    val e0 = payload as GenericItem?
                    var id = e0?.id

                    if (id == null) {
                        id = ""
                    }

                    extraIcon.invoke(id)
                }
                return Unit
            }

            // Manual portability takes precedence over delivery. An order needing portability
            // gives "release" even if it is DELIVERED, a delivered order gives "start", and
            // anything else, including a null order, gives "dashboard".
            22 -> {
                val extraIcon = target as ((String) -> Unit)?
                val tagOrder = payload as TagOrder?

                extraIcon?.invoke(
                    if (tagOrder?.manualPortabilityNeeded == true) "release"
                    else if (tagOrder?.trackingStatus == "DELIVERED") "start"
                    else "dashboard"
                )

                return Unit
            }

            23 -> {
                val field = target as CheckboxField
                val checked = payload as MutableState<Boolean>

                // onToggle runs before the state flips. The flipped value then goes to the field
                // as the string "true" or "false" and to the optional listener, e.g. false becomes
                // true and the field gets updateValue("true").
                field.onToggle()
                checked.value = !checked.value
                val value = checked.value

                field.updateValue(value.toString())
                field.listener?.invoke(value)

                return Unit
            }

            24 -> {
                val extraIcon = target as ScreenLambda
                val connectivityManager = payload as ConnectivityManager?

                synchronized(NetworkCallbacks.lock) {
                    val callbacks = NetworkCallbacks.callbacks
                    callbacks.remove(extraIcon)

                    // When no callbacks remain, the shared network callback is unregistered,
                    // registered is set to null and connected is set to false.
                    if (callbacks.isEmpty()) {
                        TrackerLog.get().debug(ConstraintTrackerKt.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager!!.unregisterNetworkCallback(NetworkCallbacks.sharedCallback)
                        NetworkCallbacks.registered = null
                        NetworkCallbacks.connected = false
                    }
                }

                return Unit
            }

            25 -> {
                // Dispatches "call_bpo" first, then tracks consult_with_specialist with the
                // optional bundle through the tracker for this activity.
                val extraIcon = target as InsurerQuoteActivity
                val bundle = payload as Bundle?

                extraIcon.dispatchAction("call_bpo")
                AnalyticsTracker.getInstance(extraIcon).track(bundle, "consult_with_specialist")

                return Unit
            }

            26 -> {
                // Passes the section's type and url; both are null when the section is null.
                val extraIcon = target as ((Any?, Any?) -> Unit)?
                val section = payload as InsurerDetailSection?

                extraIcon?.invoke(
                    section?.type,
                    section?.url
                )
                return Unit
            }

            27 -> {
                (target as ((VehicleModelVersion?) -> Unit)?)
                    ?.invoke(payload as VehicleModelVersion?)
                return Unit
            }

            28 -> {
                val extraIcon = target as ListenerOwner
                val listenerEntry = payload as ConstraintListener
                val tracker = extraIcon.tracker

                // release runs only when this call removed the listener and left the set empty, so
                // removing an unknown listener from an already empty set does not release again.
                synchronized(tracker.lock) {
                    if ((tracker.listeners as LinkedHashSet<Any?>).remove(listenerEntry) &&
                        (tracker.listeners as LinkedHashSet<Any?>).isEmpty()) {
                        tracker.release()
                    }
                }

                return Unit
            }

            else -> {
                // Builds a purchase request from the assistance's product id, preferred payment
                // method, that method's message and total, sets the payment type to
                // INSURANCE_ASSISTANCE, and passes it to startPurchase with 235.
                val assistance = target as Assistance
                val activity = payload as AssistanceCheckoutActivity
                val buyRequest = ProductBuyRequest()

                buyRequest.setMarketPlaceId(assistance.productId)
                buyRequest.setPaymentMethod(assistance.preferredPaymentMethod)
                buyRequest.setMessage(assistance.preferredPaymentMethod?.message)
                buyRequest.setMarketPlaceValue(assistance.total)
                buyRequest.setPaymentType("INSURANCE_ASSISTANCE")

                activity.startPurchase(buyRequest, 235)

                return Unit
            }
        }
    }
}
