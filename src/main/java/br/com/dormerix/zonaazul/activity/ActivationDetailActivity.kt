/*
 * Shows one parking activation with its timer, coupons, balance and snooze state, and lets the
 * driver extend it by paying, stop it, cancel its last coupon or park again. Work goes out as
 * request objects posted on the default EventBus and kept in fields. Replies come back to the
 * @Subscribe handlers, which act only when the reply's request is the same instance, so a reply to
 * an older request is dropped. Confirmation dialogs and other screens are started for a result and
 * routed by request code in onActivityResult. onCreate needs an activation id of zero or more
 * before it sets anything else up, and onStart then decides whether to reload.
 */
package br.com.dormerix.zonaazul.activity

import app.adapters.ToggleCheckedListener
import app.dispatch.AnalyticsTracker
import app.dispatch.ItemCallback
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import base.ActivationClickListener
import app.base.ActivationDetailTask
import base.ActivationDialogListener
import app.listeners.ActivityDismissListener
import app.base.BaseActivity2
import app.base.CallbackRouter
import base.CouponAdapter
import base.MicroInsuranceRunnable
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog
import br.com.dormerix.zonaazul.model.Alarm
import br.com.dormerix.zonaazul.model.CompleteActivation
import br.com.dormerix.zonaazul.model.Funds
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.Snooze
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AlarmDeleteTransaction
import br.com.dormerix.zonaazul.utils.AlarmScheduler
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import app.api.callback.ActivationCompleteEvent2
import app.api.callback.ActivationCompleteEventI
import app.api.callback.ActivationCompletedEvent
import app.api.callback.ActivationEvent
import app.api.callback.ActivationParamsRequest
import app.api.callback.BooleanEvent
import app.api.callback.CallFailureF
import app.api.callback.CompleteActivationEvent
import app.api.callback.GenericFailureEvent
import callback.CouponCancelFailedEvent
import app.api.callback.LoadFailedEvent
import app.api.callback.NumberHolder
import app.api.callback.ActivationStopFailedEvent
import app.api.callback.CompleteActivationRequest
import app.api.callback.SizeHolder
import app.api.callback.UserIdHolder
import app.core.AddressManager
import app.session2.SessionManager2
import app.core.SessionManager3
import app.databinding.ActivationDetailBinding
import app.ui.widgets.NotificationView
import app.dispatch3.ActionDispatcher
import app.display.TaskRunner
import app.events2.BookingAvailabilityCards
import app.dispatch4.MultiTypeHandler
import io.realm.Realm
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import app.network.ApiTimeoutException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.api.callback.RefreshEvent
import app.report.ErrorReporter
import app.sheet.MicroInsuranceQuestionSheet
import app.sheet.MicroInsuranceReceiptSheet
import app.dispatch2.TaskHandler
import analytics2.OrderActivationLabel
import analytics2.ReparkDialogText
import app.ui.widgets.TouchListener

/**
 * The screen keeps one loaded activation in the activation field and redraws it through
 * showActivation. That method is reached from creation, from each reply that carries an
 * activation, and from vehicle changes.
 */
class ActivationDetailActivity : BaseActivity2() {
    lateinit var binding: ActivationDetailBinding

    /**
     * Holds the latest reload request; ActivationCompleteEvent2 is applied only when its request
     * is this very instance.
     */
    var detailRequest: SizeHolder? = null
    /**
     * Holds the latest extension payment; the sticky ActivationEvent and GenericFailureEvent
     * handlers act only when their request is this instance.
     */
    var paymentRequest: ActivationParamsRequest? = null
    /**
     * Holds the latest stop request; ActivationCompleteEventI and ActivationStopFailedEvent are
     * matched against it by identity.
     */
    var stopRequest: NumberHolder? = null

    var pendingPay = false
    /**
     * Set when an activation that is not fresh is shown in a city that supports stopping.
     */
    var pendingAutoClose = false

    /**
     * Compared by identity in the CompleteActivationEvent and CallFailureF handlers; its
     * sendReceipt value, when it is the text "true", decides whether the receipt question or the
     * error is shown.
     */
    var microInsuranceRequest: CompleteActivationRequest? = null

    var vehicleSheet: SelectVehicleBottomSheet? = null
    var infoSheet: MicroInsuranceReceiptSheet? = null
    var progressSheet: MicroInsuranceQuestionSheet? = null

    var activation: CompleteActivation? = null
    /**
     * Player for the confirmation sound; the old player is released before a new one is made, and
     * again in onDestroy.
     */
    var alarmPlayer: MediaPlayer? = null

    /**
     * Filled in onStart when a vehicle is found, and sent with the screen view in onResume.
     */
    var analyticsParams: HashMap<String, String>? = null
    /**
     * The id 0 means no activation, and showActivation then draws the empty state; a negative id
     * from the intent sends the driver home.
     */
    var activationId: Long = 0
    var startTime: Long = 0
    var cancelPending = false
    /**
     * Saved with the instance state, so the fresh-activation sound and notice in onStart play on
     * the first start and not again after the screen is recreated.
     */
    var firstStart = true
    var pendingRefresh = false
    /**
     * Decides in showActivation whether the stop and re-park row is shown.
     */
    var supportsActivationStop = false
    /**
     * Set from the cancel dialog's result. When true, the cancel success keeps this screen open
     * instead of going home.
     */
    var repark = false
    @JvmField var snoozed = false
    /**
     * Set from the stop dialog's result. When true, the stop success opens the repark warning.
     */
    var reparkStop = false
    /**
     * One guard shared by the stop dialog and the cancel dialog. It is set when either opens and
     * cleared by the 348 or 349 result whatever the result code, so a second tap cannot stack a
     * second dialog.
     */
    var cancelDialogOpen = false

    /** Set once onCreate has the activation id and the sheets. */
    var initialized = false

    /** The base's refresh flag, set after each result and start. */
    var dataChanged: Boolean
        get() = needsRefresh
        set(value) { needsRefresh = value }

    /** Whether the vehicle sheet is open over the activation (BookingAvailabilityCards 1 clears it). */
    var detailSheetOpen = false

    /** The sheet closed: the activation's views show the loaded activation again. */
    fun updateViews() {
        binding.setActivation(activation)
        binding.emptyLayout.visibility = if (activation == null) View.VISIBLE else View.GONE
    }

    /** Set once the stop window after a fresh activation has passed (ActivationDetailTask 1). */
    var timerFinished = false

    /** The sheet that shows the activation's micro-insurance banner (CallbackRouter, TaskRunner kind 14). */
    val microInsuranceSheet: MicroInsuranceQuestionSheet? get() = progressSheet
    val bannerView: MicroInsuranceQuestionSheet? get() = progressSheet

    /** Reloads the activation (ActivationDetailTask 0); silent keeps the loading hidden. */
    fun refreshData(silent: Boolean) = refreshActivation(!silent)

    /** A help link: in the browser when external, else in the app's web view. */
    fun openLink(title: String?, url: String?, screenName: String?, extra: Any?, external: Boolean) {
        if (external) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            openWebView(title, url, screenName, extra as String?, false)
        }
    }

    /** The base's reload hook (connection back, error view's retry) reloads the activation. */
    override fun onConnectivityChanged(isConnected: Boolean) = refreshActivation(isConnected)

    /**
     * Shows or hides the stop and re-park row. When the row is shown, the content gets 80 dp of
     * bottom padding so its last items can scroll clear of the row; the padding goes back to 0
     * when the row is hidden.
     */
    fun setActionsVisible(visible: Boolean) {
        binding.actionsLayout.visibility = if(visible) View.VISIBLE else View.GONE
        val maxOffset = if(visible) AppUtils.dpToPx(80f).toInt() else 0
        binding.contentLayout.setPadding(0, 0, 0, maxOffset)
    }

    /**
     * Opens the stop confirmation with the loaded activation and its stop message. The answer
     * comes back as request code 349, where a confirmed stop is posted.
     */
    fun openStopDialog(repark: Boolean) {
        if(cancelDialogOpen) return

        cancelDialogOpen = true
        val intent = Intent(this, CancelDialog::class.java)
        intent.putExtra("title", getString(R.string.public_parking_activation_detail_stop_sheet_title))
        intent.putExtra("message", activation?.stopMessage)
        intent.putExtra("icon", R.drawable.ic_stop_activation_icon)
        intent.putExtra("activation", activation)
        intent.putExtra("repark", repark)
        startActivityForResult(intent, 349)
    }

    fun updateBalance(funds: Funds?) {
        // Uses the given funds, or the current user's funds when these are null. The toolbar user
        // is bound even when there are no funds, and the balance line is then left as it was.
        val resolvedFunds = funds ?: currentUser?.funds
        binding.toolbarLayout.setUser(currentUser)
        if(resolvedFunds == null) return

        val balanceText = String.format(Locale.getDefault(), getString(R.string.home_public_parking_balance_subtitle), DateUtils.formatFunds(this, resolvedFunds, false))
        binding.toolbarLayout.balanceText.text = balanceText
    }

    /**
     * Re-reads the snooze flag of the loaded activation from Realm and applies it to the switch
     * and the timer views; with no activation loaded it does nothing. The field is null while
     * setSnoozed changes the switch and is put back afterwards, so code that reads it during that
     * change sees no activation.
     */
    fun refreshSnooze() {
        activation.let { activation ->
            if(activation == null) return@let
            this.activation = null

            var snoozed = false
            val realm = Realm.getDefaultInstance()
            val snoozeData = realm.where(Snooze::class.java).equalTo("activationId", activation.id).findFirst()
            // A missing Snooze record counts as not snoozed.
            if(snoozeData?.snoozed ?: false) {
                snoozed = true
            }
            setSnoozed(snoozed)
            applySnoozeVisibility(snoozed)
            realm.close()

            this.activation = activation
        }
    }

    /**
     * Switches the screen to another vehicle: the old activation is unbound, the choice is stored
     * in preferences, and the vehicle's activation, if it has one, is reloaded. A null vehicle
     * closes the screen.
     */
    fun applyVehicle(v: Vehicle?) {
        selectedVehicle = v
        binding.setVehicle(selectedVehicle)

        currentVehicle = v
        binding.setActivation(null)
        binding.setVehicle(v)

        if(v == null) {
            finish()
            return
        }

        AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", v.id)
        // A vehicle without an activation gives 0, which takes the else branch and shows the empty
        // state.
        activationId = v.activation?.id ?: 0
        setActionsVisible(false)
        binding.noticeLayout.visibility = View.GONE
        if(activationId > 0) {
            binding.contentLayout.visibility = View.GONE
            showLoading()
            // The reload runs after 300 ms through ActivationDetailTask kind 0, and the loading
            // stays visible in the meantime.
            DelayedTasks.postDelayed(this, ActivationDetailTask(this, 0), 300L, false)
        }
        else showActivation(null, false)
    }

    fun refreshActivation(showLoading: Boolean) {
        if(showLoading) this.showLoading()
        // Each call makes a new SizeHolder, so only the reply to the latest reload passes the
        // identity check in the ActivationCompleteEvent2 handler.
        detailRequest = SizeHolder(activationId)
        EventBus.getDefault().post(detailRequest)
    }

    override fun showLoading() {
        // Posted to the UI thread so it can be called from the bus handlers, whatever thread they
        // run on.
        runOnUiThread(ActivationDetailTask(this, 3))
    }

    override fun hideLoading() {
        runOnUiThread(ActivationDetailTask(this, 2))
    }

    /**
     * Builds and posts the extension payment for the loaded activation. Nothing is posted when the
     * request is null, when validation fails or when the activation offers no extension.
     */
    override fun submitPayment(paymentRequest: OrderPaymentRequest?, fingerprintInfo: PaymentFingerprintBody?) {
        super.submitPayment(paymentRequest, fingerprintInfo)
        if(paymentRequest == null) return

        orderPaymentRequest = paymentRequest
        val method = orderPaymentRequest?.paymentMethod
        showLoading()

        if(validatePayment(method, paymentRequest, fingerprintInfo)) {
            val deviceData = fingerprintInfo?.deviceData
            val sdkTransactionId = fingerprintInfo?.getSDKTransactionID()
            val sdkAppId = fingerprintInfo?.getSDKAppID()
            val sdkReferenceNumber = fingerprintInfo?.getSDKReferenceNumber()
            val sdkEphemeralPublicKey = fingerprintInfo?.getSDKEphemeralPublicKey()
            val messageVersion = fingerprintInfo?.getMessageVersion()

            // A payment profile whose type is "BUSINESS", in any letter case, makes this a
            // business payment; a missing profile or type counts as not business.
            val isBusinessPlan = paymentProfile?.let { beneficiary ->
                beneficiary.type?.let { it.equals("BUSINESS", true) }
            } ?: false

            // Worked cases. A business payment sends no token, plus the profile's method id and
            // product. A personal payment that uses funds sends no token, method or plan. A
            // personal payment without funds sends its token and no method id; without a token it
            // sends its method id (or the method's id) with the extension's product.
            val saveMethodAllowed = isBusinessPlan || !paymentRequest.useFunds
            val selectedToken = if(saveMethodAllowed) {
                if(isBusinessPlan) null else paymentRequest.token
            } else null
            val tokenType = paymentRequest.tokenType
            val cardProcessor = paymentRequest.walletCardProcessor
            val walletCardType = paymentRequest.walletCardType
            val tfaToken = paymentRequest.tfa
            if(activation?.extend != null) {
                val methodId = if(isBusinessPlan) paymentProfile?.paymentMethodId else paymentRequest.methodId
                val planId = if(isBusinessPlan) paymentProfile?.product else activation?.extend?.product
                val resolvedMethodId = if(!saveMethodAllowed || selectedToken != null) {
                    null
                } else {
                    methodId ?: method?.id
                }
                val resolvedPlanId = if(saveMethodAllowed) planId else null
                val redeemCode = paymentRequest.redeemCode

                // A vehicleId of 0 or less, such as the -1 default taken from the 341 result,
                // sends no insurance value.
                val insurance = if(vehicleId!! > 0L) vehicleId else null

                this.paymentRequest = ActivationParamsRequest(
                        activation?.id,
                        resolvedMethodId,
                        null,
                        resolvedPlanId,
                        ActivityHelper.getDeviceId(this),
                        ActivityHelper.getDeviceModel(this),
                        tfaToken,
                        redeemCode,
                        selectedToken,
                        tokenType,
                        cardProcessor,
                        walletCardType,
                        deviceData,
                        sdkTransactionId,
                        sdkAppId,
                        sdkReferenceNumber,
                        sdkEphemeralPublicKey,
                        messageVersion,
                        insurance
                )
                // The reply arrives as a sticky ActivationEvent or GenericFailureEvent whose
                // request is this instance.
                EventBus.getDefault().post(this.paymentRequest)
            }
        }
    }

    /**
     * Routes each result by request code. Whatever the branch, dataChanged is set at the end so
     * the base knows a refresh is due.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("BACKSTACK>>", "onActivityResult: requestCode: $requestCode, resultCode:$resultCode")

        when {
            requestCode == 341 && resultCode == Activity.RESULT_OK -> {
                // Payment choice screen (341): the chosen profile and micro-insurance product go
                // into the fields that submitPayment reads, and the payment is then submitted with
                // the negated business flag.
                paymentProfile = data?.getParcelableExtra("selectedPaymentProfile")
                vehicleId = data?.getLongExtra("selectedMicroInsuranceProductId", -1L)
                val isBusiness = paymentProfile?.let { plan ->
                    plan.type?.let {
                        it.equals("BUSINESS", true)
                    }
                } ?: false
                submitPayment(OrderPaymentRequest(!isBusiness), null)
            }
            requestCode == 347 && resultCode == Activity.RESULT_OK -> {
                openNewActivation()
            }
            // Cancel confirmation (348): on OK, the id of the activation's last coupon is posted
            // as a UserIdHolder. The reply is an ActivationCompletedEvent or a
            // CouponCancelFailedEvent.
            requestCode == 348 -> {
                if(resultCode == Activity.RESULT_OK) {
                    repark = data?.getBooleanExtra("repark", false) ?: false

                    activation?.coupons?.let { coupons ->
                        val coupon = coupons[coupons.size - 1]
                        EventBus.getDefault().post(UserIdHolder(coupon.id))
                        showLoading()
                    }
                }

                cancelDialogOpen = false
            }
            // Stop confirmation (349): the activation returned by the dialog replaces the loaded
            // one before the stop is posted, so the refund shown after the stop is measured
            // against it.
            requestCode == 349 -> {
                if(resultCode == Activity.RESULT_OK) {
                    reparkStop = data?.getBooleanExtra("repark", false) ?: false
                    activation = data?.getParcelableExtra("activation")
                    showLoading()
                    stopRequest = NumberHolder(activationId)
                    EventBus.getDefault().post(stopRequest)
                }

                cancelDialogOpen = false
            }
            requestCode == 232 -> {
                if(resultCode == Activity.RESULT_OK) {
                    // Request code 232 with OK shows the credits confirmation for 1.5 s.
                    NotificationView.obtain(this).showTimed(1500L, getString(R.string.global_confirmation), getString(R.string.public_parking_activation_credits_confirmation_message))
                }
            }
            // For these three codes, an OK or code-5 result with pendingPixApproved set shows the
            // credits confirmation and cancels the scheduled alarm; any other result goes to the
            // base.
            requestCode == 235 || requestCode == 332 || requestCode == 303 -> {
                val pendingPixApproved = data?.getBooleanExtra("pendingPixApproved", false) ?: false
                if((resultCode == Activity.RESULT_OK || resultCode == 5) && pendingPixApproved) {
                    NotificationView.obtain(this).showTimed(1500L, getString(R.string.global_confirmation), getString(R.string.public_parking_activation_credits_confirmation_message))
                    AlarmScheduler.cancelScheduledAlarm()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            requestCode == 346 -> {
                // Any result cancels the scheduled alarm, and result 3 also opens the endpoint
                // that the screen returned.
                AlarmScheduler.cancelScheduledAlarm()
                if(resultCode == 3) {
                    DialogUtils.openEndpoint(this, data?.getStringExtra("endpoint"), screenName)
                }
            }
            // Both vehicle choosers (205 and 206) hand the chosen vehicle to applyVehicle.
            requestCode == 205 && resultCode == Activity.RESULT_OK -> {
                selectedVehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
                applyVehicle(selectedVehicle)
            }
            requestCode == 206 && resultCode == Activity.RESULT_OK -> {
                selectedVehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
                applyVehicle(selectedVehicle)
            }
            requestCode == 263 && resultCode == Activity.RESULT_OK -> {
                // Request code 263 with OK reloads the activation through refreshState.
                refreshState()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        dataChanged = true
    }

    /**
     * Back closes the first expanded sheet, checked in this order: the question sheet, the receipt
     * sheet, then the vehicle sheet, which is collapsed rather than hidden. With none expanded,
     * back returns to home.
     */
    override fun onBackPressed() {
        progressSheet?.let { sheet ->
            if(sheet.isExpanded()) {
                sheet.hide()
                return
            }
        }

        infoSheet?.let { sheet ->
            if(sheet.isExpanded()) {
                sheet.hide()
                return
            }
        }

        vehicleSheet?.let { sheet ->
            if(sheet.isExpanded) {
                sheet.collapse()
                return
            }
        }

        finishToHome(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activation_detail)
        // The header clears the status bar, and the content and footer clear the navigation bar.
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        binding.headerLayout.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)
        binding.contentLayout.setPadding(0, 0, 0, navigationBarHeight)
        binding.footerLayout.setPadding(0, 0, 0, navigationBarHeight)

        screenName = AnalyticsTracker.screenName(null, R.string.screen_activation_confirmation, this)
        // (AppUtils.prepare() stood here: no AppUtils member of that name exists, and nothing shows what it set up.)
        val config = SessionManager2.getPublicParkingConfig()
        // The config's flag wins when present. Without it, stopping is offered only when the
        // current city code, upper-cased, is "CWB"; a missing city gives "" and so false.
        supportsActivationStop = config?.supportsActivationStop ?: ((SessionManager3.getCurrentCity()?.cityCode ?: "").uppercase(Locale.getDefault()) == "CWB")
        // The activation passed in the intent is preferred; the saved state fills it only when the
        // intent carries none.
        activation = intent.getParcelableExtra("activation")
        savedInstanceState?.let {
            if(activation == null) {
                activation = savedInstanceState.getParcelable("activation")
            }
            firstStart = savedInstanceState.getBoolean("firstStart", true)
        }

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives -1, which returns to home before the sheets and listeners are set
        // up and before initialized is set.
        activationId = intent.getLongExtra("activationId", -1)
        if(activationId < 0) {
            finishToHome(null)
            return
        }

        initialized = true
        progressSheet = MicroInsuranceQuestionSheet(this).apply {
            setListener(ActivityDismissListener(this@ActivationDetailActivity))
        }

        // The passed or restored activation, or null, is drawn at once; onStart decides whether to
        // reload it.
        showActivation(activation, false)

        binding.emptyLayout.visibility = View.GONE
        // When notifications are off, a dialog asks the driver to turn them on. A
        // BadTokenException from showing it is reported instead of being thrown.
        if(!PermissionUtils.areNotificationsEnabled(this)) {
            val dialog = AppUtils.createDialogBuilder(this)
                    .setTitle("Receber alertas")
                    .setMessage("É preciso habilitar as Notificações para poder receber Alertas quando o tempo de estactionamento estiver acabando. Deseja habilitar?")
                    .setNegativeButton("Agora não") { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.global_yes, ActivationDialogListener(this, 0))
                    .create()
            if(!isFinishing) {
                try {
                    dialog.show()
                } catch (ex: WindowManager.BadTokenException) {
                    ErrorReporter.getInstance().report(ex)
                }
            }
        }
        binding.silentSwitch.setOnCheckedChangeListener(ToggleCheckedListener(this, 1))

        binding.silentLayout.setOnTouchListener(TouchListener(this, 4))

        binding.cancelButton.setOnClickListener(ActivationClickListener(this, 1))
        binding.reparkButton.setOnClickListener(ActivationClickListener(this, 2))
        binding.toolbarLayout.titleLayout.setOnClickListener(ActivationClickListener(this, 3))
        binding.toolbarLayout.balanceText.setOnClickListener(ActivationClickListener(this, 4))

        vehicleSheet = binding.selectVehicleSheet
        vehicleSheet?.apply {
            setActivity(this@ActivationDetailActivity)
            setEventListener(BookingAvailabilityCards(this@ActivationDetailActivity, 1))
        }

        infoSheet = MicroInsuranceReceiptSheet(this).apply {
            setListener(ActionDispatcher(this@ActivationDetailActivity as Any, 5))
        }

        binding.detailsButton.setOnClickListener(ActivationClickListener(this, 5))
        binding.emptyLayout.setOnClickListener(ActivationClickListener(this, 6))
        binding.insuranceButton.setOnClickListener(ActivationClickListener(this, 0))
    }

    @Subscribe
    fun onEvent(event: RefreshEvent?) {
        // Re-reads only the snooze flag from Realm; the activation itself is not reloaded.
        refreshSnooze()
    }

    override fun onResume() {
        super.onResume()
        // analyticsParams is filled in onStart, which runs before onResume, so the car model and
        // type go out with the screen view when a vehicle was found.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName, analyticsParams)
    }

    override fun onDestroy() {
        // The field is nulled after release so that later code does not touch the released player.
        alarmPlayer?.release()
        alarmPlayer = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable("activation", activation)
        savedInstanceState.putBoolean("firstStart", firstStart)
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Each start reloads the user and vehicle from the session and updates the balance and the
     * snooze state. It then reloads the activation, unless this is the first start with an
     * activation already in hand.
     */
    override fun onStart() {
        super.onStart()
        currentUser = SessionManager2.getCurrentUser()
        // The vehicle is looked up by the id of its activation.
        selectedVehicle = SessionManager2.findVehicle(activationId, "activation.id")
        currentVehicle = selectedVehicle
        binding.setVehicle(selectedVehicle)
        updateBalance(currentUser?.funds)

        alarmPlayer?.release()
        // The sound and the success notice need three things: the intent marks the activation
        // fresh, this is the first start, and an activation is present. When the notice closes,
        // CallbackRouter kind 1 runs.
        if(intent.getBooleanExtra("activationFresh", false) && firstStart && activation != null) {
            playAlarmSound()
            val dialog = NotificationView.obtain(this)
            dialog.showTimed(1000L, getString(R.string.global_confirmation), AddressManager.getText(this, OrderActivationLabel.ActivationDetail, ReparkDialogText.ActivationSuccessMessage))
            dialog.setOnDismissListener(CallbackRouter(this, 1))
        }

        dataChanged = true
        refreshSnooze()

        // Worked cases: on a first start with a passed activation, that activation is drawn
        // without a reload; on a first start without one, or on any later start, refreshState
        // reloads.
        if(!firstStart || activation == null) refreshState()
        firstStart = false

        if (selectedVehicle != null) {
            analyticsParams = HashMap()
            analyticsParams!!["carModel"] = DateUtils.getVehicleModel(selectedVehicle)
            analyticsParams!!["carType"] = selectedVehicle?.type ?: ""
        }
    }

    /**
     * Goes back to the main screen with FLAG_ACTIVITY_SINGLE_TOP and finishes this one. The
     * optional bundle travels as NOTIFICATION_MESSAGE_BUNDLE, as the cancel success does with its
     * "activationCanceled" type.
     */
    fun finishToHome(notificationMessage: Bundle?) {
        val homeIntent = createMainIntent()
        homeIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if(notificationMessage != null) {
            homeIntent.putExtra("NOTIFICATION_MESSAGE_BUNDLE", notificationMessage)
        }
        startActivity(homeIntent)
        animateExit()
        finishAfterTransition()
    }

    /**
     * Opens the cancel confirmation in CANCEL style; the answer arrives as request code 348
     * together with the repark choice.
     */
    fun openCancelDialog(repark: Boolean) {
        if(cancelDialogOpen) return

        cancelDialogOpen = true
        val intent = Intent(this, CancelDialog::class.java)
        intent.putExtra("title", getString(R.string.global_dialog_warning_title))
        intent.putExtra("message", AddressManager.getText(this, OrderActivationLabel.ActivationDetail, ReparkDialogText.CancelConfirmationMessage))
        intent.putExtra("style", "CANCEL")
        intent.putExtra("repark", repark)
        startActivityForResult(intent, 348)
    }

    /**
     * With an id above 0, it unbinds the drawn activation, hides the content and reloads with the
     * loading shown; with 0 or less it shows the empty state.
     */
    fun refreshState() {
        if(activationId > 0) {
            binding.setActivation(null)
            binding.contentLayout.visibility = View.GONE
            refreshActivation(true)
        }
        else showActivation(null, false)
    }

    /**
     * Plays the bundled alert, and uses the default notification sound if building its URI throws.
     * The old player is released first, so an earlier sound is stopped.
     */
    fun playAlarmSound() {
        val alertSound = try {
            Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.green_alert)
        } catch (e: Throwable) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

        alarmPlayer?.release()
        alarmPlayer = MediaPlayer.create(applicationContext, alertSound)
        alarmPlayer?.start()
    }

    /**
     * Starts a new activation in re-park mode for the session's selected vehicle, going through
     * the balance check screen when that check is enabled, then closes this screen.
     */
    fun openNewActivation() {
        val vehicle = SessionManager2.getSelectedVehicle(this)
        var intent: Intent? = null

        intent = if (AddressManager.isBalanceCheckEnabled()) {
            Intent(this, ActivationBalanceCheckActivity::class.java)
        } else {
            Intent(this, ActivationActivity::class.java)
        }

        intent.putExtra("reparking", true)
        intent.putExtra("VEHICLE_EXTRA", vehicle)
        startActivity(intent)
        closeScreen()
    }

    /**
     * Draws the given activation, where null shows the empty state, and for a real activation sets
     * up the insurance banner, the snooze state, the stop row, the timer and the coupon pages.
     * With showRefund, the refund is the coupon total of the activation held before the call minus
     * that of the new one, so it is computed before the field is replaced.
     */
    fun showActivation(activation: CompleteActivation?, showRefund: Boolean) {
        if(showRefund) {
            val refund = sumCoupons(this.activation) - sumCoupons(activation)
            var message: String? = null
            val currency: String = DateUtils.formatCurrency(refund, false)
            // Example: old coupons of 2.0 and 3.0 with a new activation holding 2.0 give a refund
            // of 3.0, which uses the plural wording.
            val refundValue = if(refund == 0.0f || refund == 1.5f) "foi devolvido" else "foram devolvidos"

            message = String.format(Locale.getDefault(), "%s <b>%s</b> para o seu saldo.", currency, refundValue)
            val dialog = NotificationView.obtain(this)
            dialog.showDelayed("", message, 600L, "SUCCESS")
            dialog.setOnDismissListener(ActivityDismissListener(this))
        }

        this.activation = activation
        binding.contentLayout.visibility = View.VISIBLE
        hideLoading()
        binding.setActivation(activation)
        binding.emptyLayout.visibility = if (activation == null) View.VISIBLE else View.GONE

        this.activation.let { act ->
            if(act != null) {
                // The insurance banner is set up only for an activation that the intent does not
                // mark as fresh.
                val freshActivation = intent.getBooleanExtra("activationFresh", false)
                if(!freshActivation) {
                    val insurance = act.microInsurance
                    insurance?.let {
                        it.banner?.let { banner ->
                            if (banner.autoOpen == true) {
                                showLoading()
                                DelayedTasks.postDelayed(this, MicroInsuranceRunnable(this, it, 0), 1500L, false)
                            } else {
                                DelayedTasks.postDelayed(this, TaskRunner(14, this, banner), 300L, false)
                            }
                        }
                    }
                }

                this.activation?.let { refreshedActivation ->
                    var snoozed = false
                    val realm = Realm.getDefaultInstance()
                    val result = realm.where(Snooze::class.java).equalTo("activationId", refreshedActivation.id).findFirst()
                    if(result?.snoozed ?: false) snoozed = true

                    setSnoozed(snoozed)
                    applySnoozeVisibility(snoozed)
                    realm.close()
                }

                if(supportsActivationStop) {
                    // Where the city lets a driver stop the time, the stop and re-park row shows.
                    setActionsVisible(true)
                    // For a fresh activation, ActivationDetailTask kind 1 runs after 10 * 1000 ms,
                    // that is 10 s. For an older activation, pendingAutoClose is set at once.
                    if(freshActivation) DelayedTasks.postDelayed(this, ActivationDetailTask(this, 1), 10 * 1000L, false)
                    else pendingAutoClose = true
                }

                binding.timerView.setActivation(this.activation)
                // The timer's listener gets the activation passed to this call, through
                // ItemCallback kind 19.
                binding.timerView.setListener(ItemCallback(19, this, activation))

                act.coupons.let { coupons ->
                    // it will be same size as activation has coupons
                    if (activation != null && coupons != null) {
                        // One item layout per coupon, so the pager and its indicator get one page
                        // per coupon; three coupons give three pages.
                        val titles = IntArray(coupons.size)
                        Arrays.fill(titles, R.layout.item_coupon)

                        val adapter = CouponAdapter(this, titles, coupons)
                        binding.couponsPager.adapter = adapter
                        binding.couponsIndicator.setupWithViewPager(binding.couponsPager)
                        binding.couponsIndicator.setPageCount(coupons.size)
                    }
                }
            }
        }
    }

    fun applySnoozeVisibility(snoozed: Boolean) {
        // When snoozed, the timer is marked silent and the timer, its divider and the alarm row
        // are hidden; otherwise all three are shown.
        binding.timerView.setSilent(snoozed)
        binding.timerDivider.visibility = if(snoozed) View.GONE else View.VISIBLE
        binding.timerView.visibility = if(snoozed) View.GONE else View.VISIBLE
        binding.alarmLayout.visibility = if(snoozed) View.GONE else View.VISIBLE
    }

    fun setSnoozed(snoozed: Boolean) {
        this.snoozed = snoozed
        // Keeps the field and the switch in step. Changing isChecked here fires the switch's
        // change listener when the state actually changes.
        binding.silentSwitch.isChecked = snoozed
    }

    @Subscribe
    fun onEvent(event: ActivationCompleteEvent2) {
        // Only the reply to the latest reload is applied, and it is drawn without a refund notice.
        if(event.request === detailRequest) {
            showActivation(event.activation, false)
            cancelPending = false
        }
    }

    @Subscribe
    fun onEvent(event: LoadFailedEvent) {
        // Not matched to a request: any load failure hides the loading and goes to the base's
        // network error handling.
        hideLoading()
        handleNetworkError(event)
    }

    @Subscribe(sticky = true)
    fun onEvent(event: ActivationEvent) {
        val activation = event.activation
        // Sticky, so a reply posted while the screen was not registered is still delivered.
        // dataChanged is set for any ActivationEvent, while the rest runs, and the sticky event is
        // removed, only when the request matches.
        dataChanged = true

        if(event.request === paymentRequest) {
            // A purchase is tracked only when the payment carried both a method id and a product.
            // The payment type falls back from the order's method type, to its method's type, to
            // "CREDIT".
            if(paymentRequest?.paymentMethodId != null && paymentRequest?.product != null) {
                val order = BaseActivity2.buildProductOrder(paymentRequest?.product, null, null, null, null)
                val paymentType = if(orderPaymentRequest?.paymentMethodType?.isNotEmpty() == true) orderPaymentRequest?.paymentMethodType!! else (orderPaymentRequest?.paymentMethod?.type ?: "CREDIT")
                AnalyticsTracker.getInstance(this).trackPurchase(order, paymentRequest?.activationId, "EXTENSÃO+COMPRA", paymentType, currentVehicle?.registrationPlate, paymentRequest?.redeemCode, orderPaymentRequest?.paymentMethod?.wallet)
            }
            val paymentValue = 1.0
            AnalyticsTracker.getInstance(this).trackValue(paymentValue)
            EventBus.getDefault().removeStickyEvent(event)

            hideLoading()
            showActivation(activation, false)
            // Once the extension is drawn, the confirmation sound plays and the balance shows the
            // funds returned with the activation.
            playAlarmSound()

            val dialog = NotificationView.obtain(this)
            dialog.showTimed(600L, getString(R.string.global_confirmation), getString(R.string.public_parking_activation_detail_extension_success_message))
            dialog.setOnDismissListener(MultiTypeHandler(16, event, this))
            updateBalance(activation?.userFunds)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: GenericFailureEvent) {
        dataChanged = true

        // Matched failures are removed from the sticky store. A timeout shows the error, posts
        // BooleanEvent(false) and reloads the activation. An HTTP 422 shows the server's message,
        // or a default text about an unavailable card, and its OK button goes to
        // ActivationDialogListener kind 1. Any other error goes to showResponseError.
        if(event.request === paymentRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            if(event.error is ApiTimeoutException) {
                DialogUtils.showResponseError(this, event, 1, screenName)
                EventBus.getDefault().post(BooleanEvent(false))
                refreshState()
                return
            }

            if(event.response?.raw()?.code == 422) {
                val message = event.message ?: "O cartão de crédito escolhido parece estar indisponível ou inválido. Por favor selecione outro meio de pagamento."
                val dialog =
                        AppUtils.createDialogBuilder(this)
                                .setTitle(getString(R.string.global_dialog_warning_title))
                                .setMessage(message)
                                .setNeutralButton(R.string.global_cancel) {
                                    dialog, _ -> dialog.dismiss()
                                }
                                .setPositiveButton(R.string.global_ok, ActivationDialogListener(this, 1))
                                .create()
                if(!isFinishing) {
                    dialog.show()
                }
            } else DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: ActivationCompletedEvent) {
        // Cancel success, removed from the sticky store as soon as it arrives. The alarms for the
        // returned activation's id are reset. With repark, the screen stays and shows the
        // activation and the new balance, and TaskHandler kind 3 runs when the notice closes.
        // Without repark, the app goes home with the "activationCanceled" notification type.
        hideLoading()
        EventBus.getDefault().removeStickyEvent(event)
        val activation = event.activation

        activation?.let {
            AlarmScheduler.resetAlarms(this, it.id)
        }

        if(repark) {
            val dialog = NotificationView.obtain(this)
            dialog.showDelayed(getString(R.string.global_confirmation), getString(R.string.activation_cancel_success_message), 600L, "SUCCESS")
            dialog.setOnDismissListener(TaskHandler(this, 3))
            updateBalance(activation?.userFunds)
            showActivation(activation, false)
        } else {
            val notificationMessage = Bundle()
            notificationMessage.putString("NOTIFICATION_TYPE", "activationCanceled")
            finishToHome(notificationMessage)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CouponCancelFailedEvent?) {
        // Cancel failure, also sticky and removed at once; the error dialog is shown unless the
        // activity is finishing.
        hideLoading()
        EventBus.getDefault().removeStickyEvent(event)

        val dialog =
                AppUtils.createDialogBuilder(this)
                        .setTitle("Erro")
                        .setMessage("Ocorreu um erro ao tentar realizar o cancelamento da ativação.")
                        .setNeutralButton(R.string.global_ok) {
                            dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
        if(!isFinishing) {
            dialog.show()
        }
    }

    @Subscribe
    fun onEvent(event: ActivationCompleteEventI) {
        val activation: CompleteActivation? = event.activation

        if(event.request === stopRequest) {
            // Stop success: the switch is turned on, and the alarms are reset when the previous
            // activation's status was SCHEDULED (in any letter case) and the reply carries an
            // activation.
            setSnoozed(true)

            this.activation?.let {
                it.activation?.status?.let { status ->
                    if (status.equals("SCHEDULED", true) && activation != null) {
                        AlarmScheduler.resetAlarms(this, activation.id)
                    }
                }
            }

            // Delete the stored alarm of the current activation
            val id = this.activation?.id ?: 0
            // The key is the activation id followed by the digit 0, e.g. id 123 gives "1230",
            // which is 1230. A key that does not fit in an Int has no stored alarm to delete.
            val realm = Realm.getDefaultInstance()
            try {
                val timerId = String.format(Locale.getDefault(), "%d%d", id, 0).toInt()
                val data = realm.where(Alarm::class.java).equalTo("timerId", timerId).findFirst()
                if (data != null) realm.executeTransaction(AlarmDeleteTransaction(data))
            } catch (e: Exception) {
                // Errors here are ignored.
            } finally {
                realm.close()
            }

            // The refund notice compares the coupons of the activation from the stop dialog with
            // those of the stopped one, and the balance shows the returned funds.
            showActivation(activation, true)
            updateBalance(activation?.userFunds)
            cancelPending = false
            // A stop to park again goes on to the repark warning, whose confirmation (347) opens the new activation.
            if (reparkStop) startActivityForResult(Intent(this, ActivationWarningActivity::class.java).putExtra("reparking", true), 347)
        }
    }

    @Subscribe
    fun onEvent(event: ActivationStopFailedEvent) {
        // Only a failure of the latest stop is shown; the dialog guard was already cleared by the
        // 349 result.
        if(event.request === stopRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: CompleteActivationEvent) {
        val activation = event.activation
        val callResponse = event.request

        // Worked cases: when the receipt flag is "true" and the insurance balance is 0 or missing,
        // the micro-insurance payment screen opens. Otherwise the activation is redrawn, and the
        // confirmation shows only when the receipt flag is "true". A reply without micro-insurance
        // only hides the loading.
        if(callResponse === microInsuranceRequest) {
            hideLoading()
            var insurance = activation?.microInsurance

            if(insurance != null) {
                val shouldShowReceiptQuestion: Boolean = (callResponse as CompleteActivationRequest?)?.sendReceipt == "true"
                val insuranceBalance = insurance.balanceValue ?: 0f

                if(!(insuranceBalance > 0) && shouldShowReceiptQuestion) {
                    val insuranceIntent = Intent(this, MicroInsuranceActivity::class.java)
                    insuranceIntent.putExtra("microInsurance", insurance)
                    insuranceIntent.putExtra("paymentType", "MICRO_INSURANCE_ACTIVATION")
                    insuranceIntent.putExtra("activationId", activationId)
                    startActivity(insuranceIntent)
                } else {
                    showActivation(activation, false)
                    if(shouldShowReceiptQuestion) {
                        NotificationView.obtain(this).showTimed(1000L, getString(R.string.global_confirmation), getString(AppUtils.resolveThemedResId("string", R.string.public_parking_micro_insurance_confirmation_message, this)))
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: CallFailureF) {
        val callResponse = event.request
        // Only a failure of the same micro-insurance request instance hides the loading.
        if(callResponse === microInsuranceRequest) {
            hideLoading()
            val shouldShowReceiptQuestion = (callResponse as CompleteActivationRequest?)?.sendReceipt == "true"
            // The error is only shown when the request was flagged with "true"
            if(shouldShowReceiptQuestion) DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    companion object {
        const val NO_STATE = 0

        /**
         * Adds up the coupon values as a Float. Coupons of 2.0 and 3.5 give 5.5, and a null
         * activation or a null coupon list gives 0.
         */
        fun sumCoupons(activation: CompleteActivation?): Float {
            var sum = 0f
            if(activation?.coupons == null) return sum
            for(coupon in activation.coupons!!) {
                sum += coupon.value.toFloat()
            }
            return sum
        }
    }
}
