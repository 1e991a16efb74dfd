/*
 * Asks a fuel question in a sheet with an odometer input and close and confirm buttons, built on
 * BaseSheet's show and hide. Callers set fuelQuestion and call confirm(), which binds it, shows
 * the sheet and posts a follow-up action 300 ms later. hideKeyboard() clears the input's focus and
 * closes the soft keyboard.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.FuelQuestion
import br.com.jalravo.R
import databinding.FuelQuestionBinding
import app.activity.results.CallbackRouter

class FuelQuestionSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    @JvmField
    val binding: FuelQuestionBinding

    @JvmField
    var listener: MapCallback? = null

    @JvmField
    var fuelQuestion: FuelQuestion? = null

    @JvmField
    var cache: HashMap<*, *>? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_register_vehicle_odometer, this, true)
        dialog = binding.dialog
        binding.closeButton.setOnClickListener(FuelClickListener(this, 0))
        binding.confirmButton.setOnClickListener(FuelClickListener(this, 1))
        // extraView starts hidden in every instance.
        binding.extraView.visibility = View.GONE
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, CallbackRouter(this, 11))
    }

    fun confirm() {
        binding.setFuelQuestion(fuelQuestion)
        show()
        // Posted to the main looper, so it runs on the UI thread 300 ms after show() returns;
        // nothing here cancels it if the sheet is hidden first.
        Handler(Looper.getMainLooper()).postDelayed(ViewActionRunnable(this, 2), 300)
    }

    fun hideKeyboard() {
        // Focus is cleared from the input first; the window token then comes from the root view,
        // which is in the same window.
        var focusedView: View? = binding.odometerInput.input
        focusedView?.clearFocus()
        focusedView = binding.root
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    fun setListener(listener: MapCallback) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0

        const val DEFAULT_ID4 = 0
    }
}
