/*
 * Packs an integer kind and up to three captured values into one Function0 object, so a single
 * class can serve as many different zero-argument callbacks. Each constructor only reorders its
 * arguments into first, second and third and either fixes kind or passes it through. invoke then
 * switches on kind, casts the three slots back to the types that branch expects, and runs it. A
 * caller must therefore pair each kind with the slot order its branch casts; a mismatch shows up
 * only as a ClassCastException when invoke runs. Most branches return Unit, some return the result
 * of the call they forward to, and kind 17 returns null.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.media3.exoplayer.ExoPlayer
import app.activity.results.VideoPlayer
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.core.RoomTransactions
import app.dispatch.AnalyticsTracker
import app.effects.UfRef
import app.form.FormContext
import app.insurance.HiredAssistanceViewState
import app.logging.LogManager
import app.logging.WorkData
import app.logging.WorkState
import app.model.fields.CaptionContent
import app.model.fields.CardIssuerField
import app.model.fields.FieldSetField
import app.model.fields.FormState
import db.AddressUiState
import db.TagOrderViewModel
import app.progress.ProgressUpdater
import ui.ComposeSpacers
import app.store.ProgressData
import app.support.NetworkCallbackImpl
import app.support.ScreenLambda
import app.support.TAG
import app.ui.interop.ChildFlow
import app.ui.interop.FlowContext
import app.vehicle.VehicleState
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.ServicesDetailActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.model.InsuranceChatButton
import br.com.dormerix.zonaazul.model.InsurerCategoryDetail
import br.com.dormerix.zonaazul.model.Link
import br.com.dormerix.zonaazul.model.RechargeOption
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory
import io.intercom.android.sdk.AppIdentityInjector
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt
import java.util.Calendar
import java.util.UUID
import kotlin.jvm.internal.Ref

// Shared callback holder: [kind] selects the action that [invoke] runs on the captured values.
class UiActionLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function0<Any?> {

  /**
   * Fixes kind 14 and places state in first, field in second and formField in third, which is
   * exactly the order branch 14 casts.
   */
  constructor(field: FieldSetField, state: MutableState<*>, formField: FormField) :
      this(14, state, field, formField)

  /**
   * The kind arrives as the third argument, while the value stored in the third slot is passed
   * second, so the argument order differs from the slot order.
   */
  constructor(first: Any?, third: Any?, kind: Int, second: Any?) : this(kind, first, second, third)

  /**
   * The MutableState given third is stored in the first slot, and the kind comes last.
   */
  constructor(second: Any?, third: Any?, first: MutableState<*>, kind: Int) : this(kind, first, second, third)

  /**
   * flag is accepted only to tell this overload apart from the others; it is not stored and has no
   * effect on invoke.
   */
  constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, kind: Int) : this(kind, first, second, third)

  /**
   * Fixes kind 20 and stores headerMenuItem first, onHeaderMenuItemClicked second and onDismissed
   * third, matching branch 20.
   */
  constructor(onDismissed: Function1<*, *>, headerMenuItem: HeaderMenuItem, onHeaderMenuItemClicked: Function1<*, *>) :
      this(20, headerMenuItem, onHeaderMenuItemClicked, onDismissed)

  /**
   * Any kind outside 0 to 28 falls through to the last branch, the date picker, rather than
   * failing.
   */
  override fun invoke(): Any? = when (kind) {
      // Kind 0 passes the current value to the callback only when the enabled flag is true and the
      // callback is non-null; otherwise it does nothing.
      0 -> { val enabled = first as MutableState<Boolean>; val onValue = third as ((Any?) -> Unit)?; val valueState = second as MutableState<Any?>; if (enabled.value && onValue != null) onValue(valueState.value); Unit }
      // Kind 1: the first tap only reveals the fullscreen button and logs an analytics event.
      // Later taps toggle playback, for example turning isPlayWhenReady true into false, which
      // pauses the video.
      1 -> {
          val context = second as Context
          val showFullscreenButton = first as MutableState<Boolean>
          val player = third as ExoPlayer?
          if (!showFullscreenButton.value) {
              showFullscreenButton.value = true
              AnalyticsTracker.getInstance(context).logEvent("watch_video_tutorial")
          } else {
              player?.let {
                  val p = it as VideoPlayer
                  val v = !p.isPlayWhenReady()
                  p.verifyApplicationThread()
                  p.setPlayWhenReady(1, v)
              }
          }
          Unit
      }
      // Kind 2: a non-null url takes precedence and is opened through the custom tabs helper. The
      // link's action is used only when url is null. If both are null, or onNavigate is null,
      // nothing happens.
      2 -> { val link = first as Link; val context = second as Context; val onNavigate = third as ((Any?) -> Unit)?
          val url = link.url
          if (url != null) {
              ComposeSpacers.customTabs().openUrl(context, Uri.parse(url))
          } else {
              val action = link.action
              if (action != null && onNavigate != null) {
                  onNavigate(action)
              }
          }
          Unit }
      // Kind 3 only starts the coroutine in the given scope and returns Unit at once, without
      // waiting for the animation to finish.
      3 -> { val scope = first as CoroutineScope; val animatable = second as Animatable<Float, AnimationVector1D>; val spec = third as TweenSpec<Float>; scope.launch(block = MultiTaskCoroutine(animatable, spec, null, 1)); Unit }
      // Kinds 4 to 8 each forward the three slots to the named function and return whatever it
      // returns.
      4 -> LazyListItemProviderKt.b(first as State<*>, second as LazyListState, third as LazyItemScopeImpl)
      5 -> LazyLayoutPagerKt.e(first as State<*>, second as State<*>, third as () -> Any?)
      6 -> BringIntoViewResponderNode.a(first as BringIntoViewResponderNode, second as LayoutCoordinates, third as () -> Rect?)
      7 -> OperationKt.a(first as Anchor, second as SlotWriter, third as OperationErrorContext)
      8 -> AwaiterQueue.a(first as AwaiterQueue.Awaiter, second as AwaiterQueue, third as Ref.IntRef)
      // Kind 9 copies the eight form values positionally into UserAddress, so their order must
      // match that constructor's parameters. It then saves the address and calls onNavigate with
      // null.
      9 -> { val vm = first as TagOrderViewModel; val onNavigate = third as ((Any?) -> Unit)?
              val uiState = second as State<AddressUiState>
              vm.setAddress(UserAddress(uiState.value.form.zipCode,uiState.value.form.street,uiState.value.form.number,uiState.value.form.complement,uiState.value.form.neighborhood,uiState.value.form.city,uiState.value.form.state,uiState.value.form.reference),true)
              onNavigate?.invoke(null)
              Unit
              }
      // Kind 10 writes UfRef into the field named by the request, then hides the dialog.
      10 -> {
          val vm = second as TagOrderViewModel
          val res = third as ReservationRequest
          val show = first as MutableState<Boolean>
          vm.setField(res.fieldName, UfRef)
          show.value = false
          Unit
      }
      // Kind 11 hides the dialog before saving the selected option, which may be null.
      11 -> {
          val show = first as MutableState<Boolean>
          val vm = third as TagOrderViewModel
          val opt = second as MutableState<RechargeOption?>
          show.value = false
          vm.setRecharge(opt.value, false)
          Unit
      }
      // Kind 12: a null option id stays null in the selected state, but it is written to the card
      // issuer field as an empty string.
      12 -> { val selected = first as MutableState<String?>
          val cardIssuerField = third as  CardIssuerField
          val option = second as FormOption
          selected.value=option.id
          cardIssuerField.setValue(option.id ?: "")
          Unit
      }
      // Kind 13 does the same as kind 12, then also shows the option text and collapses the
      // caption.
      13 -> { val selected = first as MutableState<String?>
          val captionContent = third as  CaptionContent
          val option = second as FormOption
          selected.value=option.id
          captionContent.setValue(option.id ?: "")
          captionContent.setDisplayValue(option.text)
          captionContent.setExpanded(false)
          Unit
          }
      // Kind 14 runs the interruption callback before updating the selection. The callback
      // receives null when the form field has no processInterruption.
      14 -> { val field = second as FieldSetField; val selected = first as MutableState<String?>; val formField = third as FormField; val onProcessWidget = field.onProcessInterruption
          if (onProcessWidget!=null) {
              onProcessWidget(formField.processInterruption?.ref)
          }
          selected.value=formField.id
          field.setValue(formField.id ?: "")
          // This becomes null when the picked form field carries no metrics.
          field.metricsFieldName.value = formField.metrics?.fieldName
          // The picked group's title (else its text) is shown, as the field's options name it.
          field.setDisplayValue(formField.title ?: formField.text)
          Unit }
      // Kind 15 unregisters the network callback only when handlerChanged.element is true;
      // otherwise it does nothing.
      15 -> {
              val handlerChanged = first as Ref.BooleanRef
              val connectivityManager = second  as ConnectivityManager
              val networkCallback = third as NetworkCallbackImpl
                      if (handlerChanged.element) {
                          LogManager.getInstance().debug(
                              TAG,
                              "NetworkRequestConstraintController unregister callback"
                          )
                          connectivityManager.unregisterNetworkCallback(networkCallback)
                      }
              Unit
          }

      // Kind 16 opens the services detail screen only when services is non-null. The title extra
      // may be null, and the forward transition runs after startActivity.
      16 -> {
              val hiredAssistance = first as HiredAssistance
              val activity = second as HiredAssistanceActivity
              val viewState = third as State<HiredAssistanceViewState>

              val services = hiredAssistance.services

              if (services != null) {
                  val intent = Intent(activity, ServicesDetailActivity::class.java)
                  intent.putExtra("services", services)
                  intent.putExtra("title", viewState.value.hiredAssistance?.title)

                  activity.startActivity(intent)
                  activity.animateForwardTransition()
              }
              Unit
          }

      // Kind 17 looks up the work spec by the string form of the UUID. A missing spec throws, and
      // only a RUNNING spec has its progress stored; any other state logs a warning instead. Any
      // Throwable is logged and rethrown, and the branch returns null.
      17 -> {
              val updater = first as ProgressUpdater
              val id = second as UUID
              val data = third as WorkData
              val workSpecId: String = id.toString()
              LogManager.getInstance().debug(
                  ProgressUpdater.TAG,
                  "Updating progress for $id ($data)"
              )
              val workDatabase = updater.database
              workDatabase.b()
              // Because this throw happens inside the try, it is also logged as an error before it
              // propagates.
              try { val workSpec = workDatabase.w().getWorkSpec(workSpecId)
                  if (workSpec == null) {
                      throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                  }
                  if (workSpec.state == WorkState.RUNNING) {
                      val progress =
                          ProgressData(workSpecId, data)
                      val progressDao = workDatabase.v()
                      // The progress row is written through performBlocking with a kind 17
                      // ScreenLambda that carries the DAO and the new ProgressData.
                      RoomTransactions.performBlocking(progressDao.database, false, true, ScreenLambda(17, progressDao, progress))
                  } else {
                      LogManager.getInstance().warning( ProgressUpdater.TAG,
                          "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state.")
                  }
                  // p() is reached only if no exception occurred, while l() in the finally block
                  // runs on every path, including the rethrow.
                  workDatabase.p()  } catch (ex: Throwable) {
                  LogManager.getInstance().error( ProgressUpdater.TAG,"Error updating Worker progress", ex)
                  throw ex
              } finally {
                  workDatabase.l()
              }
              null }
      // Kinds 18 and 19 forward to AppIdentityInjector and return its result.
      18 -> { val status = first  as String; val name = second as String; val application = third as Application; AppIdentityInjector.c(status, name, application) }
      19 -> { val name = first as String; val injector = second  as AppIdentityInjector; val application = third as Application; AppIdentityInjector.b(name, injector, application) }
      // Kind 20 passes onDismissed first to ConversationKebabKt.b, even though it is stored in the
      // third slot.
      20 -> {
          val onHeaderMenuItemClicked = second as ((Any?) -> Unit)
          val headerMenuItem = first as HeaderMenuItem
          val onDismissed = third as ((Any?) -> Unit)
          ConversationKebabKt.b(onDismissed,headerMenuItem,onHeaderMenuItemClicked)
      }

      // Kind 21 returns a new ChildFlow built from the context's scope, the finish callback and
      // the third slot, rather than returning Unit.
      21 -> {
              val ctx     = first as FlowContext
              val finish  = second as (Any?, Any?) -> Unit
              ChildFlow(ctx.scope, finish, third)
      }

      // Kind 22 forwards the possibly null string only when the category's contactType is exactly
      // "PHONE".
      22 -> { // TELEFONE
          val category = first as HiredAssistanceCategory
          val onNavigate = third as ((Any?) -> Unit)?
          val s = second as String?
          if ("PHONE" == category.contactType)
              onNavigate?.invoke(s)
          Unit
      }
      // Kind 23: when onNavigate is set, the second slot must be non-null or the !! throws. When
      // onNavigate is null, the string is never checked.
      23 -> {
          val onNavigate = first as ((Any?,Any?) -> Unit)?
          val s = second as String?
          val categoryDetail = third as InsurerCategoryDetail
          onNavigate?.invoke(s!!, categoryDetail.detail)
          Unit
      }

      // Kind 24 clears deleteInProgress first. If the state has no vehicle, clearing that flag is
      // the only effect.
      24 -> {
              val deleteInProgress = first as MutableState<Boolean>
              val viewState = second as State<VehicleState>
              val activity = third as VehicleEditRegisterActivity

              deleteInProgress.value = false
              viewState.value.vehicle?.let {
                  activity.deleteVehicle(it)
              }
              Unit
          }

      // Kind 25 logs the field count, then calls the processor with the context first and the form
      // state second.
      25 -> { val formState = first as FormState; val processor= second as (Any?,Any?) -> Unit; val ctx = third as FormContext;
              android.util.Log.i("FORM>>","CONTINUAR: ${formState.fields.size}")
              processor(ctx, formState)
              Unit
          }

      // Kind 26: onOpen runs only if the menu was already expanded before the toggle. The toggle
      // happens only when chatButton.expanded is explicitly false, so a null button leaves the
      // state unchanged. For example, expanded true with chatButton.expanded false calls onOpen
      // and then sets expanded to false.
      26 -> {
          val expanded = first as MutableState<Boolean>
          val onOpen = second as (() -> Unit)?
          val chatButton = third as InsuranceChatButton?

          if (expanded.value && onOpen != null) {
              onOpen()
          }

          if (chatButton?.expanded == false) {
              expanded.value = !expanded.value
          }
          Unit
          }

      // Kind 27 ignores the first slot and only launches the sheet coroutine in the scope.
      27 -> { val scope = second as CoroutineScope; val modalSheetState = third as ModalBottomSheetState; scope.launch(block = SheetStateCoroutine(modalSheetState, null, 4)); Unit }
      // Kind 28: only a booking whose cancelable is true gets the options response and the
      // analytics event. A null booking, or one where cancelable is false or null, gets
      // CANCELLATION_NOT_PERMITTED.
      28 -> {  val booking = first as BookedTicket?
              val onResponse = third as (String?) -> Unit
              val currentActivity = second as Context

          if (booking?.cancelable == true) {
              onResponse("CANCELLATION_OPTIONS")
              val bundle = Bundle()
              bundle.putString("event_parameter_1", "PREBOOKING")
              AnalyticsTracker.getInstance(currentActivity)
                  .logEventWithParams(bundle, "prebooking_cancel_reservation")
          } else {
              onResponse("CANCELLATION_NOT_PERMITTED")
          }
          Unit
      }

      else -> {val shouldOpenDatePicker = first as Boolean?
              val openDatePicker = third as (Calendar) -> Unit
              val initialDate =   second as Calendar?;
              // The picker opens only when first is exactly true and a start date is present; a
              // null or false first skips it.
              if (shouldOpenDatePicker == true && initialDate != null) {
                  openDatePicker(initialDate)
              }
              Unit}

  }
}
