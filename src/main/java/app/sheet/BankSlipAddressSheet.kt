/*
 * Presents a bottom-sheet address form for a bank slip and talks to the rest of the app only
 * through EventBus. fetchAddress posts a zip-code lookup whose request object is kept in
 * zipCodeRequest; the matching UserAddressEvent feeds fillFields, while a matching
 * RegularizationFailure shows a network popup or an error dialog. Save requests are tracked
 * through pendingTag and pendingTagAlt, which are assigned from outside: a matching success event
 * asks the TokenHolder for a boleto and closes the sheet, and a matching failure shows an error.
 * Every handler compares the event's target or request with the stored object, so replies to other
 * requests are ignored.
 */
package app.sheet

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindingItemAdapter
import app.api.callback.AbortFailure
import app.api.callback.AddressHolder
import app.api.callback.ClearEvent
import app.api.callback.CreateFailedEvent
import app.api.callback.LabelHolder
import app.api.callback.RegularizationFailure
import app.api.callback.UserAddressEvent
import app.api.callback.UserAddressHolder
import app.api.callback.UserEvent3
import regions.StateList
import app.databinding.BankSlipBinding
import app.dispatch.AnalyticsTracker
import app.network.ApiTimeoutException
import app.ui.widgets.DialogController
import app.ui.widgets.RetrieveMessageView
import app.ui.widgets.TouchListener
import br.com.dormerix.zonaazul.model.UserAddress
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.ConnectException
import java.net.UnknownHostException

class BankSlipAddressSheet @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

  /**
   * Inflated and attached to this view at construction; every input and button wired in init comes
   * from it.
   */
  @JvmField
  val binding: BankSlipBinding =
    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_bank_slip_address,
        this, true)

  /**
   * Passed as the last argument to every DialogUtils error call made by this sheet.
   */
  val screenTitle = AnalyticsTracker.screenName(null, R.string.screen_bank_slip, context)
  @JvmField
  val stateInput: EditText?
  @JvmField
  val adapter: BindingItemAdapter
  val errorPopup: RetrieveMessageView?
  private var listener: TokenHolder? = null
  /**
   * Request object of the latest zip-code lookup. Replies are matched against it with ==, so after
   * a new fetchAddress, replies to older lookups are ignored.
   */
  var zipCodeRequest: LabelHolder? = null
  /**
   * Request objects for the two save paths, set from outside; the success and failure handlers
   * below compare event targets against them.
   */
  var pendingTag: UserAddressHolder? = null
  var pendingTagAlt: AddressHolder? = null
  @JvmField
  var focusedInput: FormMaskedInputView? = null
  /**
   * Starts as an empty UserAddress in init. Its null fields decide where focusFirstEmptyField puts
   * the cursor.
   */
  @JvmField
  var address: UserAddress?
  @JvmField
  val zipCodeInput: FormMaskedInputView?
  val cityInput: FormMaskedInputView?
  @JvmField
  val districtInput: FormMaskedInputView?
  val streetInput: FormMaskedInputView?
  val numberInput: FormMaskedInputView?
  val complementInput: FormMaskedInputView?
  @JvmField
  var state: String? = null
  /**
   * Set by setFormData; while it is true, fillFields no longer moves focus.
   */
  var formDataSet = false
  /**
   * Every save success and failure handler sets it back to true; nothing here sets it to false.
   */
  var ready = true
  /**
   * When false, the next fillFields also writes the zip code. fillFields resets it to true, so a
   * false value lasts for one call only.
   */
  @JvmField
  var localUpdateUser = true

  /** The Java callers' setter form (BankSlipClickListener), beside the field. */
  fun setLocalUpdateUser(value: Boolean) {
    localUpdateUser = value
  }

  init {
    val recycler: RecyclerView = binding.recyclerView
    val dialog: View = binding.dialog
    this.dialog = dialog
    activity = AppUtils.findActivity(context)
    val bottomOffset: Int = AppUtils.getNavigationBarHeight(activity)
    val layout: View = binding.confirmButton

    // The bottom margin equals the navigation bar height, which keeps the confirm button above the
    // system navigation bar.
    val layoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomOffset
    layout.layoutParams = layoutParams

    // The codes 0, 1 and 2 tell the shared SheetActionListener class apart for the close, confirm
    // and state buttons.
    binding.closeButton.setOnClickListener(SheetActionListener(this, 0))
    layout.setOnClickListener(SheetActionListener(this, 1))
    EventBus.getDefault().register(this)

    address = UserAddress()

    // The same listener handles touches on the container and on the dialog
    val touchListener = TouchListener(this, 2)
    binding.container.setOnTouchListener(touchListener)
    dialog.setOnTouchListener(touchListener)

    // Shown for network failures; closing it calls show on this sheet again.
    errorPopup = RetrieveMessageView(context)
    errorPopup.dismissEventListener = object : DialogController {
      override fun dismiss() {
      this@BankSlipAddressSheet.show()
    }

      // The popup's retry only closes it; the sheet shows again through dismiss.
      override fun retry() {}
    }

    zipCodeInput = binding.zipCodeInput
    cityInput = binding.cityInput
    districtInput = binding.districtInput
    streetInput = binding.streetInput
    numberInput = binding.numberInput
    complementInput = binding.complementInput

    // Autofill APIs exist from API 26. Zip, city and street get hints; the other fields are marked
    // IMPORTANT_FOR_AUTOFILL_NO (2).
    if (Build.VERSION.SDK_INT >= 26) {
      zipCodeInput?.editText?.setAutofillHints("postalCode")
      cityInput?.editText?.setAutofillHints("addressLocality")
      districtInput?.editText?.setImportantForAutofill(2)
      streetInput?.editText?.setAutofillHints("streetAddress")
      numberInput?.editText?.setImportantForAutofill(2)
      complementInput?.editText?.setImportantForAutofill(2)
    }

    // One listener instance is shared by all six inputs.
    val listener = AddressFieldListener(this)
    zipCodeInput?.setReceiver(listener)
    cityInput?.setReceiver(listener)
    districtInput?.setReceiver(listener)
    streetInput?.setReceiver(listener)
    // The number accepts only ASCII letters, digits and space; the complement also accepts . : -
    // /.
    numberInput?.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ")
    numberInput?.setReceiver(listener)
    complementInput?.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:-/ ")
    complementInput?.setReceiver(listener)

    stateInput = binding.stateInput
    // The state picker lists StateList.ufs vertically, and the adapter gets its own
    // AddressFieldListener for item input.
    adapter = BindingItemAdapter(this, context, 11).apply {
      formInputListener = AddressFieldListener(this@BankSlipAddressSheet)
    }
    binding.stateButton.setOnClickListener(
        SheetActionListener(this@BankSlipAddressSheet, 2))
    recycler.adapter = adapter
    recycler.layoutManager = LinearLayoutManager(context)
    adapter.setItems(StateList.ufs)
  }

  fun setListener(tokenHolder: TokenHolder?) {
    this.listener = tokenHolder
  }

  /**
   * The reply arrives in onEvent(UserAddressEvent) or onEvent(RegularizationFailure). A null zip
   * code is still posted.
   */
  fun fetchAddress() {
    binding.loading.show()
    zipCodeRequest = LabelHolder(address?.zipCode)
    EventBus.getDefault().post(zipCodeRequest)
  }

  /**
   * Uses the window token of the binding root, so it closes any keyboard open on the sheet's
   * window.
   */
  fun hideKeyboard() {
    val method = context
        .getSystemService("input_method") as InputMethodManager?
    if (method != null) {
      method.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
  }

  /**
   * Picks the first null field in form order. An empty string counts as filled. Example: zip and
   * city are set and district is null, so districtInput is chosen. When all fields are set, the
   * confirm button gets focus and no keyboard opens. A null address leaves focusedInput unchanged.
   */
  fun focusFirstEmptyField() {
    if (address != null) {
      if (address!!.zipCode == null) {
        focusedInput = binding.zipCodeInput
      } else if (address!!.city == null) {
        focusedInput = binding.cityInput
      } else if (address!!.district == null) {
        focusedInput = binding.districtInput
      } else if (address!!.street == null) {
        focusedInput = binding.streetInput
      } else if (address!!.number == null) {
        focusedInput = binding.numberInput
      } else if (address!!.complement == null) {
        focusedInput = binding.complementInput
      } else {
        focusedInput = null
        binding.confirmButton.requestFocus()
      }
    }
    if (focusedInput != null) {
      focusedInput!!.requestFocus()
    }
    // The keyboard opens 300 ms later on the main thread, for whatever focusedInput holds at that
    // time.
    Handler(Looper.getMainLooper()).postDelayed({
      val method = context
          .getSystemService("input_method") as InputMethodManager?
      focusedInput?.editText?.let { method?.showSoftInput(it, 0) }
    }, 300L)
  }

  /**
   * A null argument changes nothing except resetting localUpdateUser.
   */
  fun fillFields(newAddress: UserAddress?) {
    if (newAddress != null) {
      address = newAddress
      // The zip code is written only on the setFormData path, so a lookup reply leaves the typed
      // zip code untouched.
      if (!localUpdateUser && newAddress.zipCode != null && newAddress.zipCode!!.length > 0) {
        zipCodeInput?.setText(newAddress.zipCode)
      }
      cityInput?.setText(newAddress.city)
      state = newAddress.state
      newAddress.state = state
      stateInput?.setText(state)
      districtInput?.setText(newAddress.district)
      streetInput?.setText(newAddress.street)
      numberInput?.setText(newAddress.number)
      complementInput?.setText(newAddress.complement)
      if (!formDataSet) {
        focusFirstEmptyField()
      }
    }
    localUpdateUser = true
  }

  /**
   * Each failing field adds 1 to error, because flag xor 1 turns a valid 1 into 0 and an invalid 0
   * into 1. The complement is not counted. The method returns true only when all six fields pass,
   * and then moves focus to the confirm button.
   */
  fun validateFields(showError: Boolean): Boolean {
    var error = 0
    // Each flag is 1 when the field holds a valid value
    val zipCodeError = if (zipCodeInput?.checked == true) 1 else 0
    val cityError = if (cityInput?.checked == true) 1 else 0
    val stateError = if (stateInput?.text != null && state != null) 1 else 0
    val districtError = if (districtInput?.checked == true) 1 else 0
    val streetError = if (streetInput?.checked == true) 1 else 0
    val numberError = if (numberInput?.checked == true) 1 else 0

    error += zipCodeError xor 1
    error += cityError xor 1
    error += stateError xor 1
    error += districtError xor 1
    error += streetError xor 1
    error += numberError xor 1

    // Two or more failures produce one generic message. With exactly one failure, exactly one flag
    // is 0, so its branch is chosen. Example: only the street fails, so error is 1 and the street
    // message is shown. The state branch calls no clearError because stateInput is a plain
    // EditText.
    if (showError && error > 0) {
      val messageResId = when {
        error > 1 -> {
          clearError(zipCodeInput)
          clearError(cityInput)
          clearError(districtInput)
          clearError(streetInput)
          clearError(numberInput)
          R.string.global_form_any_error_message
        }
        zipCodeError == 0 -> {
          clearError(zipCodeInput)
          R.string.global_form_zipcode_error_message
        }
        cityError == 0 -> {
          clearError(cityInput)
          R.string.global_form_city_error_message
        }
        stateError == 0 -> {
          R.string.global_form_state_error_message
        }
        districtError == 0 -> {
          clearError(districtInput)
          R.string.global_form_district_error_message
        }
        streetError == 0 -> {
          clearError(streetInput)
          R.string.global_form_street_error_message
        }
        numberError == 0 -> {
          clearError(numberInput)
          R.string.global_form_number_error_message
        }
        else -> {
          0
        }
      }
      DialogUtils.showError(0, context, if (messageResId != 0) context.getString(
          messageResId) else "", screenTitle)
    }
    if (error == 0) {
      binding.confirmButton.requestFocus()
    }
    return error == 0
  }

  /**
   * Balances the register call in init and skips unregister when the sheet is not registered.
   */
  override fun onDetachedFromWindow() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    super.onDetachedFromWindow()
  }

  @Subscribe
  fun onEvent(event: UserAddressEvent) {
    val userAddress: UserAddress? = event.address
    if (event.target == zipCodeRequest) {
      binding.loading.hide()
      // A reply without a zip code only hides the loading indicator.
      if (userAddress?.zipCode != null) {
        fillFields(userAddress)
      }
    }
  }

  @Subscribe
  fun onEvent(event: RegularizationFailure) {
    if (event.request == zipCodeRequest) {
      binding.loading.hide()
      val exception: Throwable? = event.error
      val connect = exception is ConnectException
      val timeout = exception is ApiTimeoutException
      val unknownHost = exception is UnknownHostException

      // Only refused connections, timeouts and unknown hosts use the popup, with the code checked
      // in that order. Any other error goes to showResponseError.
      if (connect || timeout || unknownHost) {
        val popup = errorPopup
        if (popup != null) {
          val code = if (connect) "CONNECT" else if (timeout) "TIMEOUT" else "UNKNOWN"
          popup.show(context, code)
          return
        }
      }
      DialogUtils.showResponseError(context, event, 1, screenTitle)
    }
  }

  @Subscribe
  fun onEvent(event: UserEvent3) {
    if (event.target == pendingTag) {
      ready = true
      binding.loading.hide()
      if (listener != null) {
        listener!!.requestBoleto()
      }
      // performClick runs the close button's own listener, so closing follows the same path as a
      // user tap.
      binding.closeButton.performClick()
    }
  }

  @Subscribe
  fun onEvent(event: CreateFailedEvent) {
    if (event.request == pendingTag) {
      ready = true
      binding.loading.hide()
      DialogUtils.showResponseError(context, event, 1, screenTitle)
    }
  }

  @Subscribe
  fun onEvent(event: ClearEvent) {
    // This is the alternate save path and has the same outcome as onEvent(UserEvent3).
    if (event.target == pendingTagAlt) {
      ready = true
      binding.loading.hide()
      if (listener != null) {
        listener!!.requestBoleto()
      }
      binding.closeButton.performClick()
    }
  }

  @Subscribe
  fun onEvent(event: AbortFailure) {
    if (event.request == pendingTagAlt) {
      ready = true
      binding.loading.hide()
      DialogUtils.showResponseError(context, event, 1, screenTitle)
    }
  }

  /**
   * Lets the next fill write the zip code, and keeps focus in place for this fill and every later
   * one.
   */
  fun setFormData(userAddress: UserAddress?) {
    localUpdateUser = false
    formDataSet = true
    fillFields(userAddress)
  }

  /** What the close button runs after the keyboard is hidden (DeferredAction 1): the sheet closes. */
  fun reset() = hide()

  companion object {
    const val DEFAULT_CODE = 0

    // Calls refreshState on the input; a null input is ignored.
    fun clearError(input: FormMaskedInputView?) {
      if (input != null) {
        input.refreshState()
      }
    }
  }
}
