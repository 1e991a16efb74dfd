/*
 * Shows one booked parking ticket and handles its follow-up actions: loading it, cancelling it,
 * editing it and saving it as a wallet pass. Each server request is posted on the default EventBus
 * as a holder object kept in a field (credentialId, isLoading, walletBusToken). Each @Subscribe
 * handler acts only when its event's request equals the holder it pairs with. onStart posts the
 * ticket load, and the answer fills bookedTicketState, which lets the ticket screen compose. The
 * bottom sheet shows whichever content currentStep selects. Edit results arrive through
 * savePassesLauncher and handleResult. Wallet-save results and request 332 arrive through
 * onActivityResult.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayApiAvailabilityStatus
import com.google.android.gms.pay.PayClient
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.BookedTicketLoaded
import app.api.callback.BookedTicketSelected
import app.api.callback.CancellationRequest
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import app.api.callback.ChargeIdHolder
import app.api.callback.CounterHolder
import app.api.callback.ResponseBodyLoaded
import app.api.callback.ServerErrorEvent
import app.api.callback.BookedTicketFailed
import app.api.callback.UserFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import screens.BookingTicketScreen
import screens.CancellationNotPermittedBottomSheet
import cancellation.CancellationOptions
import cancellation.ComplementBottomSheet
import cancellation.ConfirmCancellationBottomSheet
import theme.AppTheme
import app.ui.widgets.NotificationView
import java.nio.charset.StandardCharsets

/**
 * Reads three intent extras in onCreate: ORDER_EXTRA, BOOKED_ID_EXTRA (the booking id, -1 when
 * absent) and BOOKED_FRESH_EXTRA (true right after a purchase, false when absent).
 */
class BookingTicketActivity() : BaseActivity2() {
	/**
	 * Both this field and scope are set inside setContent on first composition, so setCurrentStep
	 * and the sheet actions must not run before the content is composed.
	 */
	private lateinit var modalBottomSheetState: ModalBottomSheetState
	private lateinit var scope : CoroutineScope
	/**
	 * Holder of the latest ticket load posted in onStart; BookedTicketSelected and
	 * BookedTicketFailed are compared against it.
	 */
	private var credentialId: ChargeIdHolder? = null
	/**
	 * Null until the load answers; the ticket screen is composed only while this is non-null, and
	 * an OK edit result replaces it.
	 */
	private val bookedTicketState = mutableStateOf<BookedTicket?>(null)
	private val orderState = mutableStateOf<BookingOrder?>(null)
	/**
	 * True only when the wallet service reports SAVE_PASSES as AVAILABLE; a failed check leaves it
	 * false.
	 */
	private val isCheckedState = mutableStateOf(false)
	/**
	 * Booking id from BOOKED_ID_EXTRA, -1 when missing; sent in both the ticket load and the
	 * cancellation request.
	 */
	private var inputValue: Long? = null
	/** The cancellation reason picked in the reasons sheet (optional: none sends an empty one). */
	private var selectedReason: CancellationReason? = null
	/**
	 * Holder of the pending cancellation request; BookedTicketLoaded and ServerErrorEvent are
	 * handled only when their request equals it.
	 */
	private var isLoading: CancellationRequest? = null
	/**
	 * Starts at ADD_COMPLEMENT, but the sheet starts hidden, so nothing is visible until
	 * setCurrentStep shows it.
	 */
	private val currentStep = mutableStateOf<String?>("ADD_COMPLEMENT")
	private val inputValueState = mutableStateOf("")
	private val pendingSelectionState = mutableStateOf<String?>(null)
	/**
	 * Picks the toolbar title and the analytics screen, and is passed to the ticket screen.
	 */
	private var pendingSelection = false
	/**
	 * Registered as a field initializer, before the activity starts; it launches the edit screen,
	 * while wallet passes go through onActivityResult instead.
	 */
	private val savePassesLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result -> handleResult(result) }

	/** The edit screen's answer to the launcher above. */
	fun handleResult(result: ActivityResult) {
		val data = result.data
		// With no result data, code stays null, the check below fails and nothing changes.
		val code = data?.getIntExtra("REQUEST_CODE", -1)
		val ticket = if (data != null) {
			// The class loader lets the BookedTicket parcel be unmarshalled; API 33 and up use the
			// typed getParcelableExtra, older versions the untyped one.
			data.setExtrasClassLoader(BookedTicket::class.java.classLoader)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				data.getParcelableExtra("ticket", BookedTicket::class.java)
			} else {
				data.getParcelableExtra<BookedTicket>("ticket")
			}
		} else {
			null
		}

		// Only an OK result carrying request code 350 replaces the shown ticket and shows the
		// edit-success notification.
		if (code == 350 && result.resultCode == RESULT_OK) {
			bookedTicketState.value = ticket
			NotificationView.show(
				NotificationView.obtain(this),
				null,
				getString(R.string.booking_edit_success),
				600L,
				"SUCCESS"
			)
		}
	}
	/**
	 * Holder of the latest wallet-pass request; ResponseBodyLoaded and UserFailure are compared
	 * against it.
	 */
	private var walletBusToken: CounterHolder? = null
	lateinit var walletClient: PayClient
	/**
	 * Passed to savePassesJwt, so the wallet result comes back to onActivityResult under this
	 * code.
	 */
	private val SAVE_PASSES_REQUEST = 803

	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		// A missing intent or missing extra counts as false.
		val pendingPixCanceled =
			data?.getBooleanExtra("pendingPixCanceled", false) ?: false

		// Wallet save results are only logged; for result code 2 the message comes from
		// extra_api_error_message.
		if (requestCode == SAVE_PASSES_REQUEST) {
			when (resultCode) {
				RESULT_OK -> {
					Log.e("SavePassesResult", "RESULT_OK $data")
				}

				RESULT_CANCELED -> {
					Log.e("SavePassesResult", "RESULT_CANCELED $data")
				}

				2 -> {
					if (data != null) {
						Log.e(
							"SavePassesResult",
							data.getStringExtra("extra_api_error_message").toString()
						)
					}
				}
			}
		} else if (requestCode == 332 && resultCode == 5 && pendingPixCanceled) {
			// Reached only for request 332 with result code 5 and pendingPixCanceled true, and it
			// then leaves the same way a successful cancellation does.
			val ticket = bookedTicketState.value
			val intent = Intent(
				this,
				BookingTicketCanceledActivity::class.java
			)
			intent.putExtra("BOOKED_TICKET_EXTRA", ticket as Parcelable?)
			startActivity(intent)
			closeDialogs()
			finishAfterTransition()
		} else {
			// Every other request goes to the base class.
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * currentStep changes at once, so the sheet content switches on the next recomposition, while
	 * the hide and show animations run in two coroutines on the composition scope.
	 */
	fun setCurrentStep(step: String) {
		scope.launch { modalBottomSheetState.hide() }
		currentStep.value = step
		scope.launch { modalBottomSheetState.show() }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Keeps the screen on and sets this window's brightness to maximum while the ticket is
		// shown.
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

		val layoutParams = window.attributes
		layoutParams.screenBrightness = 1f
		window.attributes = layoutParams

		// Uses the same API-level split as handleResult.
		intent.setExtrasClassLoader(BookingOrder::class.java.classLoader)
		orderState.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra("ORDER_EXTRA", BookingOrder::class.java)
		} else {
			intent.getParcelableExtra("ORDER_EXTRA")
		}

		inputValue = intent.getLongExtra("BOOKED_ID_EXTRA", -1L)
		pendingSelection = intent.getBooleanExtra("BOOKED_FRESH_EXTRA", false)

		// A fresh purchase logs purchase_prebooking and uses the checkout-success screen;
		// otherwise the screen name gets the booking id, for example "-1" when the extra is
		// absent.
		if (pendingSelection) {
			AnalyticsTracker.getInstance(this)
				.trackEvent("purchase_prebooking")
			screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking_checkout_success, this)
		} else {
			screenName = AnalyticsTracker.screenName(inputValue?.toString(), R.string.screen_prebooking_ticket, this)
		}

		setContent {
			// Remembered in composition and stored in fields, so callbacks outside Compose can
			// drive the sheet.
			scope = rememberCoroutineScope()

			modalBottomSheetState = rememberModalBottomSheetState(
				initialValue = ModalBottomSheetValue.Hidden,
				skipHalfExpanded = true
			)

			AppTheme {
				ScreenWithModalBottomSheet(
					sheetState = modalBottomSheetState,
					topBar = {
						ToolBar(
							title = stringResource(
								if (pendingSelection)
									R.string.booking_checkout_ticket_title
								else
									R.string.booking_checkout_title
							),
							onBackClick = {
								closeDialogs()
								finishAfterTransition()
							},
							actionText = "HELP",
							onActionClick = {
								closeDialogs()
								startActivity(Intent(this@BookingTicketActivity, BookingTicketHelpActivity::class.java))
							}
						)
					},
					sheetContent = {
						val step = currentStep.value
						val ticket = bookedTicketState

						when (step) {
							"ADD_COMPLEMENT" -> ComplementBottomSheet(
								onPrimaryAction = { complement ->
									inputValueState.value = complement
								}
							)

							"CANCELLATION_OPTIONS" -> {
								// This runs when this branch enters composition. It replaces
								// screenName, which onResume and the error dialogs then report.
								LaunchedEffect(Unit) {
									screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking_cancellation_reason, this@BookingTicketActivity)
									AnalyticsTracker.getInstance(this@BookingTicketActivity).trackScreen(this@BookingTicketActivity, screenName)
								}
								// Limits the reasons sheet to 90% of the available height; the
								// options come from the ticket's cancelation data.
								val modifier = Modifier.fillMaxHeight(0.9f)
								CancellationOptions(
									modifier = modifier,
									options = ticket.value?.cancelation?.cancellationReasons,
									onOptionSelected = { selectedReason = it },
									onContinue = {
										setCurrentStep("CONFIRM_CANCELLATION")
									},
									title = "Cancelar reserva",
									subtitle = "Poderia nos dizer o motivo do cancelamento (opcional)?",
									continueText = "Seguir com cancelamento"
								)
							}

							"CONFIRM_CANCELLATION" -> {
								// Logs confirm_cancellation each time this step enters
								// composition.
								LaunchedEffect(Unit) {
									AnalyticsTracker.getInstance(this@BookingTicketActivity).trackEvent("confirm_cancellation")
								}
								// onConfirm stores the request in isLoading before posting it, so
								// the reply handlers can match it; if no reason was picked, an
								// empty CancellationReason is sent.
								ConfirmCancellationBottomSheet(
									title = ticket.value?.cancelation?.title ?: "",
									message = ticket.value?.cancelation?.subtitle ?: "",
									question = ticket.value?.cancelation?.text ?: "",
									slideText = "Deslize para confirmar",
									onConfirm = {
										showLoading()
										isLoading = CancellationRequest(inputValue, selectedReason ?: CancellationReason())
										EventBus.getDefault().post(isLoading)
									}
								)
							}

							"CANCELLATION_NOT_PERMITTED" -> CancellationNotPermittedBottomSheet(
								title = ticket.value?.cancelation?.title?: "Cancelamento não permitido",
								subtitle = ticket.value?.cancelation?.subtitle?: "O cancelamento não mais é permitido, por exceder o prazo de até 3 horas do início da reserva.",
								actionText = "Ok, entendi",
								action = {
									scope.launch { modalBottomSheetState.hide() }
								}
							)

							else -> Unit
						}

					}
				) {
					// Composed only after a load succeeds. Its callbacks pass the ticket to the
					// map, route and edit screens, send cancellation to one of two steps based on
					// cancelationAllowed, and post the wallet request with the ticket id.
					if (bookedTicketState.value != null) {
						BookingTicketScreen(
							bookedTicket = bookedTicketState.value,
							isChecked = isCheckedState.value,
							pendingSelecion = pendingSelection,
							onViewMapClick = {
								startActivity(
									Intent(
										this@BookingTicketActivity,
										BookingLocationActivity::class.java
									).putExtra(
										"LOCATION",
										it as BookedTicket
									)
								)
							},
							onHowToGetThere = {
								startActivity(
									Intent(
										this@BookingTicketActivity,
										BookingHowToGetThereActivity::class.java
									).putExtra("LOCATION", it as BookedTicket)
								)
							},
							onCancellation = {
								if (bookedTicketState.value?.cancelationAllowed == true) {
									setCurrentStep("CANCELLATION_OPTIONS")
								} else {
									setCurrentStep("CANCELLATION_NOT_PERMITTED")
								}
							},
							onSavePasses = {
								showLoading()
								walletBusToken = CounterHolder(it?.id)
								EventBus.getDefault().post(walletBusToken)
							},
							onRemark = {
								setCurrentStep("ADD_COMPLEMENT")
							},
							onEditClick = {
								savePassesLauncher.launch(
									Intent(
										this@BookingTicketActivity,
										BookingEditActivity::class.java
									).putExtra("ticket", it as Parcelable?)
								)
							}
						)
					}
					// Composed whether or not the ticket has loaded.
					LoadingViewCompose(loadingState)
				}
			}
		}

		// The availability result below sets isCheckedState, which the ticket screen receives as
		// isChecked.
		walletClient = Pay.getClient(this)

		// Ask the wallet service whether passes can be saved on this device
		val availabilityTask = walletClient.getPayApiAvailabilityStatus(PayClient.RequestType.SAVE_PASSES)
		availabilityTask.addOnSuccessListener { status ->
			isCheckedState.value = status == PayApiAvailabilityStatus.AVAILABLE
		}
		availabilityTask.addOnFailureListener {
			isCheckedState.value = false
		}
		// Back closes dialogs and finishes with the transition, the same as the toolbar back
		// button.
		onBackPressedDispatcher.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					closeDialogs()
					finishAfterTransition()
				}
			})
	}

	override fun onResume() {
		super.onResume()
		// Reports the current screenName, which becomes the reasons screen once the
		// cancellation-reasons step has been composed.
		AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
	}

	override fun onStart() {
		super.onStart()
		// Posts a new load on every start, so returning to the activity reloads the ticket and
		// replaces credentialId.
		showLoading()
		credentialId = ChargeIdHolder(inputValue)
		EventBus.getDefault().post(credentialId)
	}

	@Subscribe
	fun onEvent(event: BookedTicketSelected) {
		// Replies that do not match credentialId are ignored.
		if (event.target == credentialId) {
			hideLoading()
			bookedTicketState.value = event.ticket
		}
	}

	@Subscribe
	fun onEvent(event: BookedTicketFailed) {
		// A failed load shows the error dialog under the current screenName.
		if (event.request == credentialId) {
			hideLoading()
			DialogUtils.showResponseError(
				this,
				event,
				1,
				screenName
			)
		}
	}

	@Subscribe
	fun onEvent(event: BookedTicketLoaded) {
		// A successful cancellation opens the cancelled-ticket screen with the returned ticket,
		// closes dialogs and finishes this activity.
		if (event.target == isLoading) {
			hideLoading()
			val bookedTicket = event.ticket
			val intent = Intent(
				this,
				BookingTicketCanceledActivity::class.java
			)
			intent.putExtra("BOOKED_TICKET_EXTRA", bookedTicket as Parcelable?)
			startActivity(intent)
			closeDialogs()
			finishAfterTransition()
		}
	}

	@Subscribe
	fun onEvent(event: ServerErrorEvent) {
		// A failed cancellation hides loading and shows the error dialog, leaving the sheet in its
		// current step.
		if (event.request == isLoading) {
			hideLoading()
			DialogUtils.showResponseError(
				this,
				event,
				1,
				screenName
			)
		}
	}

	@Subscribe
	fun onEvent(event: ResponseBodyLoaded) {
		if (event.target == walletBusToken) {
			hideLoading()
			val body = event.responseBody

			// The body bytes are decoded as UTF-8 into the pass JWT and handed to the wallet
			// client; a null body only hides loading.
			val bytes = body?.byteString()?.toByteArray()
			if (bytes != null) {
				val jwt = String(bytes, StandardCharsets.UTF_8)
				walletClient.savePassesJwt(jwt, this, SAVE_PASSES_REQUEST)
			}
		}
	}

	@Subscribe
	fun onEvent(event: UserFailure) {
		// A failed wallet-pass request shows the error dialog instead of opening the wallet.
		if (event.request == walletBusToken) {
			hideLoading()
			DialogUtils.showResponseError(
				this,
				event,
				1,
				screenName
			)
		}
	}

	companion object {
		/** The launcher's answer handled for [activity] (CallbackDispatcher2 kind 20). */
		@JvmStatic
		fun handleResult(activity: BookingTicketActivity, result: ActivityResult) = activity.handleResult(result)
	}
}
