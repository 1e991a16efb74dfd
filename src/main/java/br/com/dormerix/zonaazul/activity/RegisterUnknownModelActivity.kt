/*
 * Lets the user type a vehicle model by hand for a brand passed in the intent, optionally
 * prefilled with an earlier unknown model string. onCreate reads the add and edit flags, the
 * vehicle and the brand from extras, and shows the header search button only in edit mode. Both
 * the primary button and the keyboard submit go to one ActivityButtonHandler built with that
 * vehicle and brand. Screen tracking runs in onResume, not onCreate.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.base.RegisterUnknownModelInsetsListener
import app.databinding.RegisterUnknownModelBinding
import app.dispatch.ActivityButtonHandler
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import io.intercom.android.sdk.activities.ActivityClickListener

class RegisterUnknownModelActivity : BaseActivity2(

) {
    lateinit var binding: RegisterUnknownModelBinding
    lateinit var inputText: FormMaskedInputView
    var unknownVehicleModel: String? = null
    var addVehicle = false
    var editVehicle = false
    val inputReceiver = RegisterUnknownModelInsetsListener(this)

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_unknown_model)
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.header.setTitle(R.string.vehicle_unknown_model_title)
        // This local shadows the activity's intent property but holds the same object that the
        // later getIntent() calls return.
        val intent = getIntent()
        addVehicle = intent.getBooleanExtra("ADD_VEHICLE_EXTRA", false)
        editVehicle = getIntent().getBooleanExtra("VEHICLE_EDIT_UNKNOWN", false)
        // Either parcelable may be absent, and a null is passed to the binding and the button
        // handler as it is.
        val vehicle = getIntent().getParcelableExtra<Vehicle?>("VEHICLE_EXTRA")
        val vehicleBrand = getIntent().getParcelableExtra<VehicleBrand?>("VEHICLE_BRAND_EXTRA")
        binding.setVehicleBrand(vehicleBrand)
        unknownVehicleModel = getIntent().getStringExtra("VEHICLE_UNKNOWN")
        binding.header.searchButton.visibility = if (editVehicle) View.VISIBLE else View.GONE
        // the index selects which action the shared click listener runs
        binding.header.searchButton.setOnClickListener(ActivityClickListener(this, 14))
        // One handler instance serves both the button click and the keyboard submit, so both paths
        // act on the same vehicle and brand.
        val buttonHandler = ActivityButtonHandler(this, vehicle, 14, vehicleBrand)
        binding.primaryButton.setOnClickListener(ActivityClickListener(buttonHandler, 15))
        inputText = binding.inputText
        inputText.setKeyboardSubmitListener(buttonHandler)
        // Letters, digits, space and the characters . : - / are the only accepted input.
        inputText.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:-/ ")
        inputText.setReceiver(inputReceiver)
        inputText.requestFocus()
        inputText.editText.gravity = Gravity.CENTER
        inputText.editText.requestFocus()
        // The prefill runs after focus is requested, and a missing VEHICLE_UNKNOWN extra leaves
        // unknownVehicleModel null.
        inputText.setText(unknownVehicleModel)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputText.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.content, RegisterUnknownModelInsetsListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Tracking here logs a screen view each time the activity returns to the foreground, not
        // only when it is created.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
