package app.sheet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.Process

import java.util.concurrent.Future

import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDropdownActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks

import app.events2.UiTask
import app.compose2.InsuranceQuoteFormActivity
import app.listeners.ActionListener
import app.notify.NotificationParams
import app.dispatch.AnalyticsTracker
import app.validation.ValidationHost

import com.google.android.material.bottomsheet.BottomSheetBehavior


/**
 * Runs one action picked by kind; target must be the type that kind casts to, or run throws
 * ClassCastException. Any kind not listed below, including negatives, falls to the last branch and
 * cancels target as a Future.
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    // loadFonts (EmojiCompat FontRequestEmojiCompatConfig's font loading, kind 14) was library code: dropped.

    override fun run() {
        when (kind) {
            // Posted by show() after 300 ms. animateBlock must run before currentState becomes
            // expanded: it picks the fade direction from isExpanded(), so reversing the order
            // would fade the block out instead of in.
            0 -> {
                val bsl = target as BottomSheetLayout
                bsl.animateBlock(false)
                bsl.confirm = false
                bsl.currentState = BottomSheetBehavior.STATE_EXPANDED
                bsl.bottomSheetBehavior.state = bsl.currentState
            }
            // Acts only when a dismiss listener is set. A null journey version is logged as an
            // empty string.
            1 -> {
                val s = target as InsurerBonusSheet
                val el = s.dismissEventListener
                if (el != null) {
                    val selected = s.selected
                    val context = (el as NotificationParams).target as InsuranceQuoteFormActivity
                    context.bonusIndex.intValue = selected
                    context.updateFieldValue(context.currentFieldId.value, selected.toString(), selected)
                    val params = Bundle()
                    params.putString("class", selected.toString())
                    params.putString("journey_version", context.journeyVersion ?: "")
                    AnalyticsTracker.getInstance(context).track(params, "select_bonus_class")
                }
            }
            2 -> {
                val s2 = target as InsurerConfirmSheet
                val dl = s2.dismissEventListener
                dl?.onQuoteSelected(s2.quote, s2.quoteIndex, s2.note, s2.withDetails)
            }
            // The list screen's result comes back with request code 125. The insurer extra is put
            // explicitly as null.
            3 -> {
                val s3 = target as InsurerLandingSheet
                val el = s3.dismissEventListener
                if (el != null) {
                    val activity = (el as ActionListener).target as InsurerInformLandingActivity
                    val intent = Intent(activity, InsuranceListActivity::class.java)
                    intent.putExtra("VEHICLE_EXTRA", activity.vehicle)
                    intent.putExtra("insurer", null as Parcelable?)
                    activity.startActivityForResult(intent, 125)
                    activity.onLandingActionDone()
                }
            }
            4 -> {
                val s4 = target as InsurerNumberSheet
                val el = s4.dismissEventListener
                if (el != null) {
                    val selected = s4.selected
                    val form = (el as ActionListener).target as InsuranceQuoteFormActivity
                    form.dayOfMonthIndex.intValue = selected
                    form.updateFieldValue(form.currentFieldId.value, selected.toString(), selected)
                }
            }
            5 -> {
                val x = target as PromotionBottomSheet
                val el = x.eventListener
                el?.onToggle(x.payWithGooglePay)
            }
            6 -> {
                val h = (target as ReceiptConfirmationSheet).eventListener
                h?.dismiss()
            }
            // The dropdown choice is applied only while hidden is set. Clearing the flag first
            // means a second run does not apply it again. finishSearch runs in both cases.
            7 -> {
                val v = target as AddressSearchSheet
                if (v.hidden) {
                    v.hidden = false
                    v.choiceListener?.invoke(v.selectedChoice?.label)
                    val listener = v.listener
                    if (listener != null) {
                        val choice = v.selectedChoice
                        val activity = (listener as ActionListener).target as ZulFormDropdownActivity
                        activity.selectedChoice = choice
                        activity.binding.setDropdownLabel(choice?.label)
                        // The label and its box are dimmed to 0.35 alpha while nothing is chosen.
                        activity.binding.dropdownText.alpha = if (activity.selectedChoice != null) 1f else 0.35f
                        activity.binding.select.alpha = if (activity.selectedChoice != null) 1f else 0.35f
                        DelayedTasks.postDelayed(activity, UiTask(activity, 16), 300L, false)
                    }
                }
                v.finishSearch()
            }
            8 -> {
                val dialog = target as WarningValidationSheet
                val el = dialog.eventListener
                if (el != null) {
                    val activity = (el as ActionListener).target as ValidationHost
                    activity.readyForActions = true
                    activity.refreshPending(activity.pendingField, activity.pendingValue)
                }
            }
            // The priority change stays on the current thread after the task returns.
            9 -> {
                val task = target as Runnable
                Process.setThreadPriority(-3)
                task.run()
            }
            // Kinds 10 to 13 were library internals (CameraX preview and session, dynamicanimation springs driving a seekable Transition, media3 analytics release): dropped.
            // Kinds 14 to 17 and 19 to 22 were library internals (EmojiCompat fonts, media3 listeners and codec flushes, audio sink timing, Firebase Messaging, an overlay view, CameraX state, Intercom video preview): dropped.
            18 -> {
                val handler = target as Handler
                handler.sendEmptyMessage(1)
            }
            // Kind 23 called VehicleEditRegisterActivity.updateForm, which the tree's (Compose) screen does not have; nothing posts it.
            // Kinds 24 to 28 were library internals (CameraX/Camera2 state, reopen and session refresh, scheduled work): dropped.
            else -> {
                (target as Future<*>).cancel(true)
            }
        }
    }
}
