package app.sheet

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.ViewGroup

import br.com.dormerix.zonaazul.activity.insurer.InsurerInformLandingActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDropdownActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks

import app.audio.AudioEngine
import app.audio.AudioStream
import app.calls.DeferredCall
import app.camera.CameraPreviewHolder
import app.camera.CameraSession
import app.camera.CameraStateRef
import app.camera2.CameraImpl
import app.camera2.CameraState
import app.camera2.ReopenTask
import app.sheet.CameraStateHandler
import app.capture.SessionCallback
import app.codec.CodecCallback
import app.common.LandingCallback
import app.concurrent.PendingFuture
import app.core.MetadataReader
import app.emoji.FontLoader
import app.eventactions.EventAction
import app.events2.UiTask
import app.forms.ZulSimpleActivity
import app.handlers.EventHandler
import app.compose2.InsuranceQuoteFormActivity
import app.listeners.ActionListener
import app.media.ListenerRegistry
import app.notify.NotificationParams
import app.overlay.OverlayHolder
import app.playback.PlaybackEventCollector
import app.refresh.RefreshTask
import app.scheduling.PendingWork
import app.spring.AnimationLoop
import app.spring.SpringMotion
import app.tasks.PendingTask
import app.dispatch.AnalyticsTracker
import app.tracking.SelectionCallback
import app.transition.SeekEndListener
import app.transition.TransitionEvents
import app.typeface.TypefaceHelper
import app.util.FontFiles
import app.util.TraceNames
import app.validation.ValidationHost

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.intercom.android.sdk.blocks.views.VideoPreviewView

/**
 * Runs one action picked by kind; target must be the type that kind casts to, or run throws
 * ClassCastException. Any kind outside 0 to 28, including negatives, falls to the last branch and
 * cancels target as a PendingFuture.
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Does nothing if no callback is set when it starts. Otherwise exactly one of onLoaded or
     * onFailed is delivered, always under the lock, and cleanUp runs on both paths.
     */
    private fun loadFonts() {
        val loaderRef: FontLoader = target as FontLoader
        synchronized(loaderRef.lock) { if (loaderRef.callback == null) return }

        try {
            val result = loaderRef.fetchFonts()
            val status = result.resultCode
            if (status == 2) {
                synchronized(loaderRef.lock) {}
            }
            // Any non-zero result code is thrown here and reaches the callback through onFailed
            // below.
            if (status != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($status)")
            }
            // Each Trace.beginSection is paired with an endSection in a finally, so sections stay
            // balanced when a step throws.
            val md = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val fonts = arrayOf(result)
                Trace.beginSection(TraceNames.format("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceHelper.impl.createFromFontInfo(loaderRef.context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = FontFiles.mmap(loaderRef.context, result.uri)
                // A missing mapped buffer or typeface is reported as a failure instead of being
                // passed on to the metadata reader.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    com.google.firebase.messaging.s_2(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock; if it is null by now, the result is
            // dropped.
            synchronized(loaderRef.lock) { loaderRef.callback?.onLoaded(md) }
            loaderRef.cleanUp()
        } catch (e: Throwable) {
            synchronized(loaderRef.lock) { loaderRef.callback?.onFailed(e) }
            loaderRef.cleanUp()
        }
    }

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
                val dl = s2.dismissListener
                dl?.onQuoteSelected(s2.quote, s2.quoteIndex, s2.note, s2.withDetails)
            }
            // The list screen's result comes back with request code 125. The insurer extra is put
            // explicitly as null.
            3 -> {
                val s3 = target as InsurerLandingSheet
                val el = s3.dismissListener
                if (el != null) {
                    val activity = (el as LandingCallback).target as InsurerInformLandingActivity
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
                    val form = (el as SelectionCallback).target as InsuranceQuoteFormActivity
                    form.dayOfMonthIndex.intValue = selected
                    form.updateFieldValue(form.currentFieldId.value, selected.toString(), selected)
                }
            }
            5 -> {
                val x = target as VehicleSelectListener
                val el = x.eventListener
                el?.onToggle(x.checked)
            }
            6 -> {
                val h = (target as ReceiptConfirmationSheet).listener
                h?.dismiss()
            }
            // The dropdown choice is applied only while hidden is set. Clearing the flag first
            // means a second run does not apply it again. finishSearch runs in both cases.
            7 -> {
                val v = target as AddressSearchSheet
                if (v.hidden) {
                    v.hidden = false
                    val listener = v.listener
                    if (listener != null) {
                        val choice = v.selectedChoice
                        val activity = (listener as ZulSimpleActivity).target as ZulFormDropdownActivity
                        activity.selectedChoice = choice
                        activity.binding.setChoiceLabel(choice?.label)
                        // The label and arrow are dimmed to 0.35 alpha while nothing is chosen.
                        activity.binding.labelView.alpha = if (activity.selectedChoice != null) 1f else 0.35f
                        activity.binding.arrowView.alpha = if (activity.selectedChoice != null) 1f else 0.35f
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
            // The stored result is taken and cleared under the lock, so finish runs at most once
            // for each result.
            10 -> {
                val holder = target as CameraPreviewHolder
                synchronized(holder.lock) {
                    holder.pending = null
                    val result = holder.pendingResult
                    if (result != null) {
                        holder.pendingResult = null
                        holder.finish(result)
                    }
                }
            }
            11 -> (target as CameraSession).refresh()
            12 -> {
                val source = target as AnimationLoop
                // Per-frame step for all running spring animations; it posts itself again while
                // any remain.
                val profile = source.dispatcher.handler as AnimationLoop
                val now = SystemClock.uptimeMillis()
                val instance = profile.callbacks
                val frameTime = SystemClock.uptimeMillis()
                var index = 0
                // The list size is read on every pass, as listeners may start new animations.
                while (index < instance.size) {
                    val anim = instance[index] as SpringMotion?
                    index++
                    if (anim == null) continue
                    // An animation with a start time still ahead is skipped this frame; once that
                    // time has passed, its entry is removed.
                    val delayStmaps = profile.pendingTimes
                    val delayed = delayStmaps.get(anim) as Long?
                    if (delayed != null) {
                        if (delayed >= frameTime) continue
                        delayStmaps.remove(anim)
                    }
                    val lastTime = anim.lastUpdateTime
                    // On its first frame an animation only records the time and reports its
                    // current position; no spring step is taken.
                    if (lastTime == 0L) {
                        anim.lastUpdateTime = now
                        anim.notifyUpdate(anim.position)
                    } else {
                        anim.lastUpdateTime = now
                        val scale = SpringMotion.getHandler().durationScale
                        // A duration scale of 0 gives the largest Int delta, so the spring settles
                        // in one step. Elapsed time is divided by the scale: 16 ms at scale 0.5
                        // becomes a 32 ms step.
                        val deltaT = if (scale == 0f) 2147483647L else ((now - lastTime) / scale).toLong()
                        val finalValue: Boolean
                        // A pending skip jumps straight to the final position with zero velocity
                        // and ends the animation.
                        if (anim.startPending) {
                            val pending = anim.pendingTarget
                            if (pending != Float.MAX_VALUE) {
                                anim.spring.finalPosition = pending.toDouble()
                                anim.pendingTarget = Float.MAX_VALUE
                            }
                            anim.position = anim.spring.finalPosition.toFloat()
                            anim.velocity = 0f
                            anim.startPending = false
                            finalValue = true
                        } else {
                            // When the target changed mid-flight, half the step runs toward the
                            // old target and half toward the new one. With deltaT 33 each half is
                            // 16, so integer division drops 1 ms.
                            if (anim.pendingTarget != Float.MAX_VALUE) {
                                val halfDelta = deltaT / 2L
                                val halfway = anim.spring.updateValues(anim.position.toDouble(), anim.velocity.toDouble(), halfDelta)
                                val spring = anim.spring
                                spring.finalPosition = anim.pendingTarget.toDouble()
                                anim.pendingTarget = Float.MAX_VALUE
                                val dampingUpdate = spring.updateValues(halfway.value.toDouble(), halfway.velocity.toDouble(), halfDelta)
                                anim.position = dampingUpdate.value
                                anim.velocity = dampingUpdate.velocity
                            } else {
                                val state = anim.spring.updateValues(anim.position.toDouble(), anim.velocity.toDouble(), deltaT)
                                anim.position = state.value
                                anim.velocity = state.velocity
                            }
                            anim.position = Math.max(anim.position, anim.min)
                            anim.position = Math.min(anim.position, anim.max)
                            val clamped = anim.position
                            val currentVelocity = anim.velocity
                            val spring = anim.spring
                            // At rest once both speed and distance to the target are below the thresholds.
                            if (Math.abs(currentVelocity) < spring.velocityThreshold &&
                                Math.abs(clamped - spring.finalPosition.toFloat()) < spring.valueThreshold
                            ) {
                                anim.position = anim.spring.finalPosition.toFloat()
                                anim.velocity = 0f
                                finalValue = true
                            } else {
                                finalValue = false
                            }
                        }
                        // Clamped again because the skip path above was never clamped.
                        anim.position = Math.min(anim.position, anim.max)
                        anim.position = Math.max(anim.position, anim.min)
                        anim.notifyUpdate(anim.position)
                        // A finished animation's slot is set to null instead of removed, so the
                        // indexes of the running loop stay valid. dirtyFlag requests compaction
                        // after the loop.
                        if (finalValue) {
                            val listeners = anim.listeners
                            anim.running = false
                            val owner = SpringMotion.getHandler()
                            owner.pendingTimes.remove(anim)
                            val active = owner.callbacks
                            val position = active.indexOf(anim)
                            if (position >= 0) {
                                active[position] = null
                                owner.dirtyFlag = true
                            }
                            anim.lastUpdateTime = 0L
                            anim.startValueSet = false
                            var i = 0
                            while (i < listeners.size) {
                                if (listeners[i] != null) {
                                    val listener = listeners[i] as SeekEndListener
                                    val value = anim.position
                                    val seeker = listener.seeker
                                    val endEvent = TransitionEvents.END
                                    val transition = seeker.transition
                                    // A final value below 1 runs the transition to its total
                                    // duration, runs the reset action, clears the animators and
                                    // reports end to the detached clone parent. Otherwise end is
                                    // reported on the transition itself.
                                    if (value < 1.0f) {
                                        val totalDuration = transition.totalDurationMillis
                                        val child = transition.childAt(0)
                                        val cloneParent = child.cloneParent
                                        child.cloneParent = null
                                        transition.setCurrentPlayTime(-1L, seeker.currentPlayTime)
                                        transition.setCurrentPlayTime(totalDuration, -1L)
                                        seeker.currentPlayTime = totalDuration
                                        val resetAction = seeker.resetToStartAction
                                        resetAction?.run()
                                        transition.animators.clear()
                                        cloneParent?.notifyListeners(cloneParent, endEvent, true)
                                    } else {
                                        transition.notifyListeners(transition, endEvent, false)
                                    }
                                }
                                i++
                            }
                            // Null listeners are removed from the back so each removal leaves the
                            // unvisited indexes in place.
                            i = listeners.size - 1
                            while (i >= 0) {
                                if (listeners[i] == null) {
                                    listeners.removeAt(i)
                                }
                                i--
                            }
                        }
                    }
                }
                // Compaction runs only after iteration, back to front. On API 33 and above, the
                // scale listener is unregistered once no animations remain.
                if (profile.dirtyFlag) {
                    var i = instance.size - 1
                    while (i >= 0) {
                        if (instance[i] == null) {
                            instance.removeAt(i)
                        }
                        --i
                    }
                    if (instance.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        profile.scaleListener.unregister()
                    }
                    profile.dirtyFlag = false
                }
                // A new frame callback is posted only while animations remain, so the loop stops
                // by itself.
                if (instance.size > 0) {
                    val provider = profile.choreographer
                    val frameTask = profile.self
                    (provider.delegate as Choreographer).postFrameCallback(androidx.compose.ui.text.input.b_2(frameTask, 1))
                }
            }
            13 -> {
                val initializer = target as PlaybackEventCollector
                initializer.sendEvent(initializer.currentEventTime(), 1028, EventAction(24))
                initializer.eventListeners.release()
            }
            14 -> loadFonts()
            15 -> {
                val registry = target as ListenerRegistry
                registry.queueEvent(-1, DeferredCall(6))
            }
            // After 300000 ms (five minutes) the engine is flagged for reset and the counter
            // restarts at zero.
            16 -> {
                val s = target as AudioStream
                if (s.elapsed >= 300000L) {
                    (s.callbackHolder.owner as AudioEngine).needsReset = true
                    s.elapsed = 0L
                }
            }
            17 -> {
                val s = target as com.google.firebase.messaging.s_2
                val task = s.d as PendingTask
                task.addCallback(ActionListener(s, 0))
            }
            18 -> {
                val handler = target as EventHandler
                handler.sendEmptyMessage(1)
            }
            19 -> {
                val holder = target as OverlayHolder
                val view = holder.view
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            20 -> {
                val callback = target as CameraStateHandler
                callback.update(true)
            }
            21 -> {
                val view = target as VideoPreviewView
                VideoPreviewView.a(view)
            }
            // Each run uses up one pending flush, and only while not shut down. Exactly zero
            // remaining flushes now. Going below zero records an IllegalStateException as the
            // pending error instead of throwing. The nested lock is the same monitor, and Kotlin
            // monitors are reentrant.
            22 -> {
                val callback = target as CodecCallback
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        callback.pendingFlushCount -= 1L
                        val remaining = callback.pendingFlushCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.pendingError = error
                                }
                            } else {
                                callback.flushNow()
                            }
                        }
                    }
                }
            }
            23 -> {
                val v = target as VehicleEditRegisterActivity
                v.updateForm()
            }
            24 -> {
                (target as CameraStateRef).handler as CameraStateHandler
            }
            25 -> {
                val s = target as PendingWork
                s.execute()
            }
            26 -> {
                val g = target as RefreshTask
                g.perform()
            }
            // Reopens only while the camera is pending open or opening with error; any other state
            // leaves it untouched.
            27 -> {
                val s = target as ReopenTask
                if (s.camera.state == CameraState.PENDING_OPEN || s.camera.state == CameraState.OPENING_WITH_ERROR) {
                    s.camera.tryOpenCamera(false)
                }
            }
            // The session is refreshed only if the camera is OPENED when this runs.
            28 -> {
                val s = target as SessionCallback
                if ((s.camera as CameraImpl).state == CameraState.OPENED) {
                    (s.camera as CameraImpl).refreshSession()
                }
            }
            else -> {
                (target as PendingFuture).cancel(true)
            }
        }
    }
}
