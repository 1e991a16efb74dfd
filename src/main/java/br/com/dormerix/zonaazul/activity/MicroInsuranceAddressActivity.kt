/*
 * An address form screen for seven fields: zip code, city, state, district, street, number and
 * complement. When connectivity returns, it posts a lookup request on the default EventBus keyed
 * on the current zip code, then waits for a matching reply. A UserAddressEvent reply fills the
 * fields and moves focus to the first empty one. A RegularizationFailure reply is handed to the
 * network error handler. The state is picked from a list rather than typed, and validateForm
 * counts the invalid required fields before the user may continue.
 */
package br.com.dormerix.zonaazul.activity

import app.adapters.BindingItemAdapter
import app.dispatch.AnalyticsTracker
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.api.callback.LabelHolder
import app.api.callback.RegularizationFailure
import app.api.callback.UserAddressEvent
import app.base.AddressInputListener
import app.base.BaseActivity2
import app.base.FocusTask
import app.base.IndexedClickListener
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import regions.StateList
import app.databinding.MicroInsuranceAddressBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapters.FormInputListener
import extensions.withLinearLayoutManager
import io.intercom.android.sdk.activities.ActivityClickListener
import app.clicks.ClickDebouncer
import app.ui.widgets.TouchListener

class MicroInsuranceAddressActivity : BaseActivity2() {

    lateinit var binding: MicroInsuranceAddressBinding
    lateinit var zipCodeInput: FormMaskedInputView
    /**
     * The request last posted; replies are matched to it by identity, so each reconnect replaces
     * it and replies to older requests are ignored.
     */
    var zipCodeRequest: LabelHolder? = null
    lateinit var cityInput: FormMaskedInputView
    lateinit var stateInput: EditText
    lateinit var districtInput: FormMaskedInputView
    lateinit var streetInput: FormMaskedInputView
    lateinit var numberInput: FormMaskedInputView
    lateinit var complementInput: FormMaskedInputView
    lateinit var stateAdapter: BindingItemAdapter

    lateinit var userAddress: UserAddress
    val inputReceiver = AddressInputListener(this)
    var pendingFocusView: FormMaskedInputView? = null

    /**
     * While true, a lookup reply leaves the zip field as it is instead of overwriting it; every
     * handled reply sets it back to true.
     */
    var skipZipCodeUpdate = true
    /**
     * Required for the state to count as valid: it is set only by a list pick or a lookup reply,
     * never by typing.
     */
    var selectedState: String? = null
    var initialZipCode: String? = null
    var microInsurance: MicroInsurance? = null
    var activationId: Long? = null

    /**
     * Only a reconnect triggers a lookup, and it shows the loading view until a matching reply or
     * failure arrives.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (!connected) return
        binding.loadingView.show()
        zipCodeRequest = LabelHolder(userAddress.zipCode)
        EventBus.getDefault().post(zipCodeRequest)
    }

    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /** A state picked in the list: it fills the state field and the list closes. */
    fun onStateSelected(state: String?) {
        selectedState = state
        userAddress.state = state
        stateInput.setText(state)
        binding.stateRecyclerView.visibility = View.GONE
        // Redraws the list rows after the selection changes.
        stateAdapter.notifyDataSetChanged()
        // Revalidates silently, so a completed form moves focus to the continue button without
        // showing an error dialog.
        validateForm(false)
    }

    /**
     * Checks six required fields and leaves the complement optional; returns true only when none
     * fail.
     */
    fun validateForm(showError: Boolean): Boolean {
        var errorCount = 0
        if (!zipCodeInput.checked) {
            errorCount++
        }
        if (!cityInput.checked) {
            errorCount++
        }
        // Both the field text and selectedState must be non-null, so the state counts as valid
        // only after a pick or a lookup.
        val checked: Boolean = stateInput.text != null && selectedState != null
        if (!checked) {
            errorCount++
        }
        if (!districtInput.checked) {
            errorCount++
        }
        if (!streetInput.checked) {
            errorCount++
        }
        if (!numberInput.checked) {
            errorCount++
        }
        if (showError && errorCount > 0) {
            val message: String
            // With two or more failures one generic message is shown and every masked input
            // redraws its state; with one, only that field's message and field are used. For
            // example, if only the city fails, errorCount is 1 and only cityInput is refreshed.
            if (errorCount > 1) {
                message = getString(R.string.global_form_any_error_message)
                zipCodeInput.refreshState()
                cityInput.refreshState()
                districtInput.refreshState()
                streetInput.refreshState()
                numberInput.refreshState()
            } else if (!zipCodeInput.checked) {
                message = getString(R.string.global_form_zipcode_error_message)
                zipCodeInput.refreshState()
            } else if (!cityInput.checked) {
                message = getString(R.string.global_form_city_error_message)
                cityInput.refreshState()
            } else if (!checked) {
                // The state field is a plain EditText, so no refreshState is called for it.
                message = getString(R.string.global_form_state_error_message)
            } else if (!districtInput.checked) {
                message = getString(R.string.global_form_district_error_message)
                districtInput.refreshState()
            } else if (!streetInput.checked) {
                message = getString(R.string.global_form_street_error_message)
                streetInput.refreshState()
            } else if (!numberInput.checked) {
                message = getString(R.string.global_form_number_error_message)
                numberInput.refreshState()
            } else {
                message = ""
            }
            DialogUtils.showError(
                0,
                this,
                message,
                logTag,
            )
        }
        // Focus moves to the continue button whenever the form is valid, whether or not errors
        // were to be shown.
        when (errorCount) {
            0 -> binding.continueButton.requestFocus()
        }
        return errorCount == 0
    }

    @Subscribe
    fun onEvent(result: UserAddressEvent) {
        val address = result.address
        // Identity (===), not equality, ties the reply to the current request.
        if (result.target === zipCodeRequest) {
            binding.loadingView.hide()
            // Replies without an address or a zip code are dropped after the loading view is
            // hidden, and the form is left untouched.
            if (address != null && address.zipCode != null) {
                // The reply object itself becomes userAddress, replacing the previous instance.
                userAddress = address
                if (!skipZipCodeUpdate && address.zipCode != null) {
                    val zipCode = address.zipCode
                    if (zipCode != null && zipCode.isNotEmpty()) {
                        zipCodeInput.setText(address.zipCode)
                    }
                }
                cityInput.setText(address.city)
                selectedState = address.state
                address.state = selectedState
                stateInput.setText(selectedState)
                districtInput.setText(address.district)
                streetInput.setText(address.street)
                numberInput.setText(address.number)
                complementInput.setText(address.complement)
                // Focus goes to the first null field in the order zip, city, district, street,
                // number, complement, and the state is skipped. For example, if city is set but
                // district is null, the district field is focused. If all are set, the continue
                // button is focused instead.
                if (userAddress.zipCode == null) {
                    pendingFocusView = zipCodeInput
                } else if (userAddress.city == null) {
                    pendingFocusView = cityInput
                } else if (userAddress.district == null) {
                    pendingFocusView = districtInput
                } else if (userAddress.street == null) {
                    pendingFocusView = streetInput
                } else if (userAddress.number == null) {
                    pendingFocusView = numberInput
                } else if (userAddress.complement == null) {
                    pendingFocusView = complementInput
                } else {
                    pendingFocusView = null
                    binding.continueButton.requestFocus()
                }
                val focusView = pendingFocusView
                if (focusView != null) {
                    focusView.requestFocus()
                    // A FocusTask with index 0 runs on the main thread 300 ms later, but only when
                    // a field was chosen.
                    Handler(Looper.getMainLooper()).postDelayed(FocusTask(this, 0), 300L)
                }
                skipZipCodeUpdate = true
            }
        }
    }

    @Subscribe
    fun onEvent(error: RegularizationFailure) {
        // Failures for other requests are ignored, and the loading view stays up for them.
        if (error.request === zipCodeRequest) {
            binding.loadingView.hide()
            handleNetworkError(error)
        }
    }

    override fun onBackPressed() {
        // The cancel result carries back the intent the screen was started with.
        setResult(RESULT_CANCELED, intent)
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_micro_insurance_address)

        //Set margin to top based on statusBar height
        val params: ViewGroup.MarginLayoutParams = binding.backButton.layoutParams as ViewGroup.MarginLayoutParams
        // The back button is pushed below the status bar by that bar's height.
        params.topMargin = AppUtils.getStatusBarHeight()
        binding.backButton.layoutParams = params

        microInsurance = intent.getParcelableExtra("microInsurance")
        initialZipCode = intent.getStringExtra("zipCode")
        // A missing extra yields -1, so activationId is never null after this line.
        activationId = intent.getLongExtra("activationId", -1L)

        // logTag is used by the error dialog and by the screen tracking in onResume.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_micro_insurance_address, this)

        binding.backButton.setOnClickListener(IndexedClickListener(this, 0))
        // Starts with an empty address, so a lookup before any reply uses its zip code.
        userAddress = UserAddress()
        binding.formLayout.setOnTouchListener(
            TouchListener(this, 5),
        )
        zipCodeInput = binding.inputZipCode
        cityInput = binding.inputCity
        districtInput = binding.inputDistrict
        streetInput = binding.inputStreet
        numberInput = binding.inputNumber
        complementInput = binding.inputComplement
        // One listener instance is shared as the keyboard submit listener of all six masked inputs
        // and by the continue button.
        val submitListener = AddressInputListener(this)
        zipCodeInput.keyboardSubmitListener = submitListener
        cityInput.keyboardSubmitListener = submitListener
        districtInput.keyboardSubmitListener = submitListener
        streetInput.keyboardSubmitListener = submitListener
        numberInput.keyboardSubmitListener = submitListener
        complementInput.keyboardSubmitListener = submitListener

        // setAutofillHints and importantForAutofill exist only from API 26. Zip, city and street
        // get hints, while district, number and complement are excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            zipCodeInput.editText
                .setAutofillHints(
                    "postalCode",
                )
            cityInput.editText
                .setAutofillHints(
                    "addressLocality",
                )
            districtInput.editText
                .importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            streetInput.editText.setAutofillHints("streetAddress")
            numberInput.editText.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
            complementInput.editText.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }

        zipCodeInput.receiver = inputReceiver
        cityInput.receiver = inputReceiver
        districtInput.receiver = inputReceiver
        streetInput.receiver = inputReceiver
        // The number accepts only ASCII letters, digits and space; the complement also allows . :
        // - and /. For example, "12A" is accepted for the number but "12-A" is not.
        numberInput.setDigits(
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ")
        numberInput.receiver = inputReceiver
        complementInput.setDigits(
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:-/ ")
        complementInput.receiver = inputReceiver
        stateInput = binding.inputState
        stateAdapter = BindingItemAdapter(this)
        // Only the picked item is used; it is cast to String and applied as the state.
        stateAdapter.formInputListener = FormInputListener { _, item, _ -> onStateSelected(item as String?) }

        // The delayed FocusTask with index 1 is posted only when the caller passed a zip code.
        if (initialZipCode != null) {
            DelayedTasks.postDelayed(this, FocusTask(this, 1), 300L, false)
        }

        // View Listeners
        binding.actionButton.setOnClickListener(IndexedClickListener(this, 1))
        binding.stateRecyclerView.adapter = stateAdapter
        binding.stateRecyclerView.withLinearLayoutManager(1)
        // The state list is filled from StateList.ufs.
        stateAdapter.setItems(StateList.ufs)

        // Taps on continue pass through a ClickDebouncer before reaching the shared submit
        // listener.
        binding.continueButton.setOnClickListener(
            ClickDebouncer(
                ActivityClickListener(submitListener, 10),
            ),
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.container,
            AddressInputListener(this),
        )
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not only on first display.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
