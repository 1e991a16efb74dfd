/*
 * Bottom-sheet form for entering a vehicle number, picking its state from a list and, for some
 * states, entering a document number. Picking a state goes through setState, which stores it here
 * and on `vehicle` and updates the state field and list. It also shows the document input only
 * when the state appears in `states`, and recomputes whether confirm is enabled. Both masked
 * inputs share one receiver, and button, editor and list callbacks go to helper objects that are
 * given this view. reset() prepares the form for reuse and shows the sheet.
 */
package app.ui.widgets

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BindingItemAdapter
import app.core.SessionManager3
import app.databinding.ConfirmBinding
import app.sheet.BaseSheet
import app.sheet.ImageBottomSheet
import regions.StateList
import app.notify.NotificationParams
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import com.google.android.material.textfield.TextInputEditText

class VehicleNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_STYLE) : BaseSheet(context, attrs, defStyleAttr) {
    @JvmField
    val binding: ConfirmBinding
    val numberInput: FormMaskedInputView
    val documentInput: FormMaskedInputView
    val stateInput: EditText
    val progressOverlay: ImageBottomSheet
    val adapter: BindingItemAdapter
    var vehicle: Vehicle? = null
        set(vehicle) {
            field = vehicle
            // Setting a vehicle copies its state into `state`, or clears it for null, without
            // redoing document visibility or the confirm check.
            state = if (vehicle != null) vehicle.state else null
            binding.setVehicle(vehicle)
        }
    var eventListener: TripleStringCallback? = null
    var state: String? = null
        private set
    var states: List<String>? = null

    fun updateDocumentVisibility() {
        documentInput.visibility = View.GONE
        // The field becomes visible only on an exact, case-sensitive match. With `states` of
        // ["SP"], a state of "SP" shows it and "sp" does not; a null state or list leaves it
        // hidden.
        if (state != null && states != null) for (state1 in states!!) {
            if (state == state1) {
                documentInput.visibility = View.VISIBLE
                return
            }
            Log.i("JSON>>", "selectedState:" + state + " == state:" + state1)
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * The property `state` has a private setter that compiles to setState(String), so this
     * function needs a different JVM name to avoid a clashing signature; Kotlin callers still
     * write setState.
     */
    @JvmName("selectState")
    fun setState(state: String?) {
        this.state = state
        if (vehicle != null) {
            vehicle!!.state = state
        }
        stateInput.setText(this.state)
        binding.stateIndicator.setBackgroundColor(context.getColor(R.color.colorAccent))
        adapter.notifyDataSetChanged()
        binding.stateHint.visibility = View.GONE
        updateConfirmEnabled()
        updateDocumentVisibility()
        // Again, with the document field as the new state leaves it.
        updateConfirmEnabled()
    }

    fun reset() {
        numberInput.setText("")
        documentInput.setText("")
        if (state == null) {
            // Assigns through the private property setter, then calls the function so the vehicle,
            // fields and checks are all updated from the current city's state, which may be null.
            state = SessionManager3.getCurrentCity()?.state
            setState(state)
        }
        // The keyboard request is posted 300 ms later on the main thread, so it runs after show()
        // below has been called.
        Handler(Looper.getMainLooper()).postDelayed({ showKeyboard(numberInput.editText) }, 300L)
        show()
    }

    fun showKeyboard(mEditText: TextInputEditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun updateConfirmEnabled() {
        // A hidden document field counts as valid. The button also needs a valid number and a
        // non-empty state, so a null or empty state keeps it disabled even when both inputs are
        // valid.
        val documentsValid = documentInput.visibility == View.GONE || documentInput.isValid
        val number = state
        binding.confirmButton.isEnabled = numberInput.isValid && documentsValid && number != null && number.length > 0
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_register_vehicle_number, this, true)
        // `dialog` and `activity` are inherited fields, filled here before the listeners below are
        // set up.
        dialog = binding.dialogContainer
        numberInput = binding.inputNumber
        documentInput = binding.inputDocument
        stateInput = binding.inputState
        activity = AppUtils.findActivity(context)
        val currentActivity: Activity? = activity

        if (currentActivity != null) {
            val rootView = currentActivity.findViewById<ViewGroup>(android.R.id.content)
            rootView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, ConfirmScreenListener(this)) }
        }
        binding.actionButton.setOnClickListener(ClickDispatcher(1, this, context))
        progressOverlay = ImageBottomSheet(context)
        progressOverlay.setListener(NotificationParams(this, 3))
        // one receiver instance is shared by both inputs
        val inputReceiver = ConfirmScreenListener(this)
        numberInput.setReceiver(inputReceiver)
        numberInput.setValidator(app.validation.InputValidator(18))
        showKeyboard(numberInput.editText)
        numberInput.editText.setOnEditorActionListener(EditorActionListener(this, 0))
        documentInput.editText.setOnEditorActionListener(EditorActionListener(this, 1))
        adapter = BindingItemAdapter(this, context, 3)
        adapter.formInputListener = ConfirmScreenListener(this)
        val recyclerView = binding.stateRecycler
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setItems(StateList.ufs)
        binding.stateButton.setOnClickListener(ClickHandler(this, 0))
        // Starts hidden until setState finds the chosen state in `states`.
        documentInput.visibility = View.GONE
        // setImportantForAutofill exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            documentInput.editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        }
        // Only digits are accepted, and the mask formats them as three dot-separated groups of
        // three, then a dash and three more.
        documentInput.setDigits("0123456789")
        documentInput.setMask("###.###.###-###")
        documentInput.setReceiver(inputReceiver)
        documentInput.setValidator(app.validation.InputValidator(3))
        binding.confirmButton.setOnClickListener(ClickHandler(this, 1))
        binding.closeButton.setOnClickListener(ClickHandler(this, 2))
        AppUtils.fetchRemoteConfig(false, ConfirmScreenListener(this))
    }
}
