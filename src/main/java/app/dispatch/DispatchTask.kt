/*
 * Runs one of many small deferred actions chosen by an integer kind, so a single Runnable type can
 * carry work to an executor, handler or main thread. Each branch casts the two untyped arguments
 * to the types it expects, so the creator must pair every kind with matching objects, or run
 * throws ClassCastException. The branches share no state with one another; each one reads or
 * changes only the objects it was given. Topics range over camera zoom, network type detection,
 * listener fan-out, search query dispatch, player state updates, screen results and bottom sheet
 * updates.
 */
package app.dispatch

import adapters.ActivationSectionAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.view.PreviewView
import androidx.lifecycle.viewModelScope
import api.FuelTypeResponse
import kotlinx.coroutines.launch
import atd.e.ChallengeResultCancelled
import app.background.ChangeListener
import app.background.ListenerRegistry
import app.background.Route
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreatePortoCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchBankActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteVehicleYearActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.FipeVehicleModel
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PreferredBank
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.jalravo.R
import camera.ZoomListener
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.messaging.FirebaseMessaging
import db.TagOrderRequest
import db.TagOrderViewModel
import c7.ImageSaver
import media.MainLooperPoster
import media.NetworkMonitor
import media.PermissionHelper
import media.StateHolder
import media.StateUpdate
import work.scheduling.NavigationDelegate
import app.activity.results.PlaybackStateFunction
import player.PlayerEngine
import app.activity.results.PlayerState
import app.activity.results.PlayerTimeline
import app.activity.results.PlayerUpdate
import app.activity.results.TrackHolder
import query.SearchState
import receiver.ReceiverCallback
import installation.SearchController
import installation.SearchPresenter
import app.sheet.FuelTypeSheet
import storage.SearchRepository
import storage.TextLimiter
import app.store.StatusEvent
import tasks.ResultCallback
import timeline.MediaTimeline
import util.Checks
import worker.Dispatcher
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Holds a branch selector and two payload objects. Kinds 0 to 28 select their own branches, and
 * every other value, negative ones included, falls through to the fuel type sheet branch at the
 * end.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    Runnable {
    /**
     * Does its work synchronously on the calling thread. Any branch that needs a given thread
     * relies on the caller to post this Runnable there.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = first as PreviewTask
                val request = second as ZoomListener
                (task.owner as PreviewView).m.d(request)
            }
            // Detaches a listener from a session holder, and then always dismisses any open
            // handler, whether or not the listener matched.
            1 -> {
                val holder = first as SessionHolder
                val listener = second as ZoomListener
                val current = holder.listener
                // Identity comparison, so the stored listener and pending value are cleared only
                // when this exact instance is still registered; a newer listener set in the
                // meantime is kept.
                if (current != null && current === listener) {
                    holder.listener = null
                    holder.pending = null
                }
                val handler = holder.handler
                if (handler != null) {
                    handler.dismiss()
                    holder.handler = null
                }
            }
            // Folds a state function into the holder's current state and hands the result on as an
            // update.
            2 -> {
                val holder = first as StateHolder
                val stateFunction = second as PlaybackStateFunction
                val playbackState = stateFunction.apply(holder.state)
                // The new state is stored before the liveness check, so the holder stays current
                // even when no update gets posted.
                holder.state = playbackState
                val update = StateUpdate(holder, playbackState, 1)
                val poster = holder.poster as MainLooperPoster
                // Only post while the looper thread is still running
                if (poster.handler.looper.thread.isAlive) {
                    poster.post(update)
                }
            }
            // Registers a fresh ReceiverCallback of kind 1 for connectivity broadcasts. Each run
            // adds another receiver, so the caller must run this only once per monitor.
            3 -> {
                val monitor = first as NetworkMonitor
                val monitorContext = second as Context
                val filter = IntentFilter()
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                monitorContext.registerReceiver(ReceiverCallback(monitor, 1), filter)
            }
            // Works out a network type code from the active connection and reports it to the
            // monitor.
            4 -> {
                val callback = first as ReceiverCallback
                val context = second as Context
                val monitor = callback.monitor as NetworkMonitor
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Maps the active connection to the monitor's network type codes
                val networkType: Int = run {
                    // A missing ConnectivityManager or a SecurityException while reading the
                    // active network both give code 0, and a missing or disconnected network gives
                    // 1, so 0 and 1 are distinct outcomes.
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    when (activeNetworkInfo.type) {
                        // Types 0, 4 and 5 share one subtype table. For example, type 0 with
                        // subtype 13 gives 5, subtype 2 gives 3, and an unlisted subtype such as
                        // 16 gives 6.
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 maps to 9 only on API 29 or later; on older releases it
                            // gives 0, the same as the unknown cases above.
                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        // Other transport types: 1 gives 2, 6 gives 5, 9 gives 7, and any other
                        // value gives 8.
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On API 31 or later, a result of 5 (from mobile subtype 13 or from type 6) goes
                // through PermissionHelper instead of straight to the monitor; every other result
                // is delivered directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    PermissionHelper.resolve(context, monitor)
                } else {
                    monitor.onNetworkTypeChanged(networkType)
                }
            }
            // Fans one status event out to every registered ChangeListener while holding the
            // registry lock.
            5 -> {
                val registry = first as ListenerRegistry
                val event = second as StatusEvent
                synchronized(registry.lock) {
                    val listeners = registry.listeners
                    // The size is read once before the loop, so the list must not grow or shrink
                    // during delivery; holding the lock keeps other lock-aware writers out until
                    // every listener has run.
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as ChangeListener).onChange(event, false)
                    }
                }
            }
            6 -> {
                val activity = first as ComponentActivity
                val dispatcher = second as OnBackPressedDispatcher
                activity.lifecycle.a(androidx.activity.e_2(0, dispatcher, activity))
            }
            7 -> ChallengeResultCancelled.a(
                first as ImageView,
                second as Bitmap
            )
            // Sends the route to the delegate's navigator, passing 3 as the second argument.
            8 -> {
                val delegate = first as NavigationDelegate
                val route = second as Route
                (delegate.navigator as Navigator).navigate(route, 3)
            }
            // Starts a receipt load for the order's id in the view model's coroutine scope, so the
            // work is cancelled when that view model is cleared.
            9 -> {
                val viewModel = first as FuelingCodeViewModelAlias
                val id = (second as Order).id
                viewModel.viewModelScope.launch(block = app.session.LoadReceiptAction(viewModel, id, null, 1))
            }
            10 -> {
                val presenter = first as SearchPresenter
                presenter.search(second as String, false)
            }
            // Stores a normalized search query and schedules a search task, but only when the
            // query differs from the last one stored.
            11 -> {
                val controller = first as SearchController
                val query = second as String
                val state = controller.session.state
                // The query is passed through TextLimiter with a limit of 1024 before comparing,
                // so two inputs that differ only after that limit can count as the same query.
                val normalizedQuery = TextLimiter.limit(1024, query)
                val lastQuery = state.lastQuery as AtomicMarkableReference<*>
                // The compare-and-set happens under the reference's monitor, so two threads with
                // the same new query cannot both pass the check and both schedule work.
                synchronized(lastQuery) {
                    val currentQuery = (state.lastQuery as AtomicMarkableReference<*>).reference as String?
                    val unchanged = if (normalizedQuery == null) {
                        currentQuery == null
                    } else {
                        normalizedQuery == currentQuery
                    }
                    if (unchanged) {
                        // This return leaves run entirely, so an unchanged query, including null
                        // matching a stored null, schedules no TaskRunnable.
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    (state.lastQuery as AtomicMarkableReference<String?>).set(normalizedQuery, true)
                }
                (state.dispatcher as Dispatcher).executor.execute(TaskRunnable(state, 24))
            }
            12 -> ImageSaver.save(
                first as ImageSaver,
                second as Bitmap
            )
            13 -> {
                val handler = first as ActivityHandler
                ActivityHandler.U(second as AdjustThirdPartySharing, handler)
            }
            14 -> ActivityHandler.g(first as ActivityHandler, second as AdjustConfig)
            // Builds a three-line error for a date text field: the invalid format message, the
            // expected pattern, and an example date formatted with the validator's date format.
            15 -> {
                val validator = first as com.google.android.material.datepicker.x_2
                val input = second as String
                val layout = validator.a
                val dateFormat = validator.c
                val context = layout.context
                val invalidFormatString = context.getString(R.string.mtrl_picker_invalid_format)
                val useFormatString = context.getString(R.string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking spaces, so the pattern and the example date cannot
                // wrap across lines inside the error text.
                val useFormat = String.format(useFormatString, input.replace(' ', '\u00a0'))
                val exampleFormatString = context.getString(R.string.mtrl_picker_invalid_format_example)
                val example = dateFormat.format(
                    Date(com.google.android.material.datepicker.c0_2.d().timeInMillis)
                ).replace(' ', '\u00a0')
                layout.error = invalidFormatString + "\n" + useFormat + "\n" +
                    String.format(exampleFormatString, example)
                validator.j.getError()
                validator.i.a()
            }
            // Passes the intent straight on to the messaging component.
            16 -> (first as com.google.firebase.messaging.j_2).a(second as Intent)
            // Kinds 17 and 18 turn a blocking call into callback form: a returned value goes to
            // onSuccess and any Exception goes to onFailure instead of escaping run.
            17 -> {
                val messaging = first as FirebaseMessaging
                val tokenCallback = second as ResultCallback
                try {
                    tokenCallback.onSuccess(messaging.a())
                } catch (e: Exception) {
                    tokenCallback.onFailure(e)
                }
            }
            18 -> {
                val source = first as com.google.firebase.messaging.o_2
                val syncCallback = second as ResultCallback
                try {
                    syncCallback.onSuccess(source.b())
                } catch (e: Exception) {
                    syncCallback.onFailure(e)
                }
            }
            // Shows the suboptions of the chosen payment option in the activity's bottom sheet and
            // records a screen view for it.
            19 -> {
                val activity = first as InsurerQuoteActivity
                val option = second as InsurerPaymentOption
                val sheet = activity.paymentOptionsInsuranceBottomSheet
                val header = sheet.header
                // The sheet fields are set before the adapter is fed. A null adapter skips only
                // the list update; the header is still refreshed from the sheet's flag and the
                // option title.
                sheet.activity = activity
                sheet.suboptionsVisible = true
                val adapter = sheet.adapter
                if (adapter != null) {
                    adapter.submit(option.suboptions)
                }
                header.setSuboptionsVisible(sheet.suboptionsVisible)
                header.setTitle(option.title)
                val screenName = AnalyticsTracker.screenName(
                    "checkout/payment_options/porto",
                    R.string.screen_insurance_quote,
                    activity
                )
                // Tracks the screen with the activity's params map, which must be a HashMap or the
                // cast fails.
                AnalyticsTracker.getInstance(activity)
                    .trackScreen(activity, screenName, activity.params as HashMap<*, *>)
            }
            20 -> {
                val activity = first as InsurerQuoteCreatePortoCardActivity
                val quoteSheet = second as QuoteSheet
                val sheet = activity.confirmationBottomSheet
                sheet.bind(quoteSheet, null, null, null, true)
            }
            // Kinds 21 to 23 return a selection to the screen that started them: the extras are
            // written onto the activity's own intent, which is sent back with result code -1
            // (Activity.RESULT_OK) before the activity finishes.
            21 -> {
                val targetActivity = first as InsurerQuoteSearchBankActivity
                val preferredBank = second as PreferredBank
                targetActivity.intent.putExtra("SEARCH_EXTRA", preferredBank)
                targetActivity.setResult(-1, targetActivity.intent)
                targetActivity.finish()
                targetActivity.applyExitTransition()
            }
            22 -> {
                val activity = first as InsurerQuoteSearchCompanyActivity
                val insurer = second as Insurer
                // Beyond the insurer name and id, the activity's comboId is echoed back so the
                // caller can tell which field the result belongs to.
                activity.intent.putExtra("SEARCH_EXTRA", insurer.name)
                activity.intent.putExtra("VALUE_INT_EXTRA", insurer.insurerId)
                activity.intent.putExtra("comboId", activity.comboId)
                activity.setResult(-1, activity.intent)
                activity.finish()
                activity.applyFinishTransition()
            }
            23 -> {
                val activity = first as InsurerQuoteSearchValueActivity
                val option = second as FormOption
                activity.intent.putExtra("SEARCH_EXTRA", option.text)
                activity.intent.putExtra("VALUE_STRING_EXTRA", option.id)
                activity.setResult(-1, activity.intent)
                activity.finish()
                activity.applyExitTransition()
            }
            // Unlike the other search screens, choosing a model moves forward to the year screen
            // through the result launcher instead of finishing, and then logs a select_model
            // event.
            24 -> {
                val activity = first as InsurerQuoteSearchVehicleModelActivity
                val model = second as FipeVehicleModel
                val intent = Intent(activity, InsurerQuoteVehicleYearActivity::class.java)
                intent.putExtra("comboId", activity.comboId)
                intent.putExtra("VEHICLE_EXTRA", model)
                activity.resultLauncher.launch(intent)
                activity.applyEnterTransition()
                val bundle = Bundle()
                bundle.putString("name", model.brandName)
                val version = activity.journeyVersion
                // A missing journey version is logged as an empty string rather than left out of
                // the bundle.
                val stringVersion = version ?: ""
                bundle.putString("journey_version", stringVersion)
                AnalyticsTracker.getInstance(activity).trackEvent(bundle, "select_model")
            }
            // Launches a tag order request with the finished order's category and id in the view
            // model's scope.
            25 -> {
                val viewModel = first as TagOrderViewModel
                val order = second as TagOrderFinish
                val category = order.category
                val tagId = order.id
                viewModel.viewModelScope.launch(block = TagOrderRequest(viewModel, category, tagId, null))
            }
            // Saves the given entries in the repository under the state's current query string.
            26 -> {
                val state = first as SearchState
                val entries = second as List<*>
                (state.repository as SearchRepository).write(state.query as String, entries)
            }
            // Applies a player state update once every acknowledged operation has been counted
            // off.
            27 -> {
                val player = first as PlayerEngine
                val stateUpdate = second as PlayerUpdate
                // The pending count drops by this update's acks. While it is still above zero, the
                // new state is ignored, but a position discontinuity is still recorded so a later
                // update can report it.
                player.pendingOperationAcks -= stateUpdate.operationAcks
                val pendingAcks = player.pendingOperationAcks
                if (stateUpdate.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = stateUpdate.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (pendingAcks == 0) {
                    val newPlayerState = stateUpdate.playerState as PlayerState
                    val newTimeline = newPlayerState.timeline
                    // Going from a non-empty timeline to an empty one resets the masked window
                    // index to -1 and its position to 0.
                    if (!player.playbackState.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val windows = Arrays.asList(*(newTimeline as PlayerTimeline).windows)
                        // Each track holder takes the window at the same index, so the timeline
                        // must have exactly one window per holder; checkState fails otherwise.
                        Checks.checkState(windows.size == player.trackHolders.size)
                        for (i in 0 until windows.size) {
                            (player.trackHolders[i] as TrackHolder).timeline = windows[i] as MediaTimeline
                        }
                    }
                    // These defaults mean no reported discontinuity; they are used unchanged when
                    // nothing is pending.
                    var windowIndex = -1
                    var positionDiscontinuity = true
                    // Unset position marker
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        val bothEmpty = newPlayerState.timeline.isEmpty() &&
                            player.playbackState.timeline.isEmpty()
                        val samePeriod = newPlayerState.periodId.equals(player.playbackState.periodId)
                        val samePosition =
                            newPlayerState.discontinuityStartPositionUs == player.playbackState.positionUs
                        // A pending discontinuity is dropped when both timelines are empty, or
                        // when the period is unchanged and the new start equals the current
                        // position.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            windowIndex = player.currentWindowIndex()
                            if (!newTimeline.isEmpty() && !newPlayerState.periodId.isAd()) {
                                val periodId = newPlayerState.periodId
                                val startPositionUs = newPlayerState.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                newTimeline.fillPeriod(periodUid, period)
                                // For content periods the start position is moved from period time
                                // to window time. For example, a start of 2,000,000 us in a period
                                // that begins 500,000 us into its window gives 2,500,000 us. Ad
                                // periods and empty timelines keep the raw start.
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = newPlayerState.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        windowIndex = -1
                        positionDiscontinuity = false
                    }
                    // Cleared before the update is applied, so each recorded discontinuity is
                    // reported at most once.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        newPlayerState,
                        1,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        windowIndex,
                        false
                    )
                }
            }
            // Handles a profile option by its key. A null key, or any key other than the three
            // listed, does nothing.
            28 -> {
                val option = first as KeyValue
                val activity = second as AccountUserEditActivity
                val key = option.key
                if (key != null) {
                    when (key) {
                        "DELETE" -> {
                            // DELETE does not act straight away; it sets up the slide-to-confirm
                            // sheet with its label and banner and shows it.
                            activity.cancelSlideConfirmBottomSheet.setHasConfirm(true)
                            activity.cancelSlideConfirmBottomSheet.setHasReport(false)
                            activity.cancelSlideConfirmBottomSheet.setConfirmLabel("Sim, tenho certeza")
                            activity.cancelSlideConfirmBottomSheet.setBanner(
                                Banner(
                                    activity.getString(R.string.profile_options_delete_account_title),
                                    activity.getString(R.string.profile_delete_account_text)
                                )
                            )
                            activity.cancelSlideConfirmBottomSheet.show()
                        }
                        "PASSWORD", "LOGOUT" -> {
                            // PASSWORD and LOGOUT store the key before raising the request flag,
                            // so an observer of the flag can already read which action was chosen.
                            activity.actionKey.value = option.key
                            activity.actionRequested.value = true
                        }
                    }
                }
            }
            else -> {
                // Stops the loading indicator and fills the fuel type sheet. A null or empty item
                // list sets hasItems to false, and the adapter, if present, still receives the
                // same list, null included.
                val sheet = first as FuelTypeSheet
                val response = second as FuelTypeResponse
                val binding = sheet.binding
                binding.progress.hide()
                val items = response.items
                binding.setHasItems(items != null && !(items as Collection<*>).isEmpty())
                val adapter: ActivationSectionAdapter? = sheet.adapter
                if (adapter != null) {
                    adapter.submit(items)
                }
            }
        }
    }
}

/**
 * Gives the fueling code view model a local name used by the cast in kind 9.
 */
private typealias FuelingCodeViewModelAlias = app.session.FuelingCodeViewModel
