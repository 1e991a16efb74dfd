/*
 * Collects either a CPF document number or a CRLV code in one numeric input screen, with the mode
 * chosen by the "type" intent extra in onCreate. That mode sets the title, shows or hides the help
 * button, and picks the input length, validator and mask. A help sheet with its own image and
 * texts is also prepared. Buttons and the keyboard's done action go to shared handler objects
 * built from this activity and an index, and backing out reports RESULT_CANCELED.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.base.RegisterInfoClickListener
import app.base.RegisterInfoInsetsListener
import app.databinding.RegisterInfoBinding
import app.dispatch.AnalyticsTracker
import app.events2.BookingAvailabilityCards
import app.sheet.ImageBottomSheet
import app.ui.widgets.EditorActionHandler
import app.validation.InputValidator
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import kotlin.properties.Delegates

class RegisterInfoActivity : BaseActivity2() {

    lateinit var binding: RegisterInfoBinding
    lateinit var inputText: FormMaskedInputView
    lateinit var imageBottomSheet: ImageBottomSheet
    /**
     * Delegates.notNull makes any read of isCPF before onCreate assigns it throw
     * IllegalStateException.
     */
    var isCPF: Boolean by Delegates.notNull()
    var cpfFlag = false

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // RESULT_CANCELED with the original intent as data.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_info)
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // the index selects which action the shared click listener runs
        binding.header.helpButton.setOnClickListener(RegisterInfoClickListener(this, 0))
        binding.bottomOptions.option.root.setOnClickListener(RegisterInfoClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(RegisterInfoClickListener(this, 2))
        val type = intent.getStringExtra("type")
        // With the literal on the left, a missing extra just gives false, so a null type falls
        // back to CRLV mode: help button shown, crlv_code title and an 11-character limit.
        isCPF = "CPF" == type
        binding.setType(type)
        binding.header.helpButton.visibility = if (isCPF) View.GONE else View.VISIBLE
        binding.header.titleView.text = getString(if (isCPF) R.string.document_owner else R.string.crlv_code)
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        imageBottomSheet = ImageBottomSheet(this)
        imageBottomSheet.title = R.string.crlv_help_title
        imageBottomSheet.description = R.string.crlv_help_description
        imageBottomSheet.image = R.drawable.crlv_sample
        imageBottomSheet.setListener(BookingAvailabilityCards(this, 12))
        intent.getStringExtra("document")
        intent.getStringExtra("crv")
        binding.primaryButton.setOnClickListener(RegisterInfoClickListener(this, 3))
        inputText = binding.inputText
        // Only the ten digits can be typed, in both modes.
        inputText.setDigits("0123456789")
        inputText.setReceiver(inputReceiver)
        if (isCPF) {
            inputText.setMaxLength(19)
            inputText.setValidator(InputValidator(17))
            inputText.setMask("###.###.###-###")
        } else {
            inputText.setMaxLength(11)
            inputText.setValidator(InputValidator(18))
        }
        inputText.editText.gravity = Gravity.CENTER
        inputText.requestFocus()
        inputText.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        inputText.editText.requestFocus()
        inputText.editText.setOnEditorActionListener(EditorActionHandler(this, 3))
        // importantForAutofill exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputText.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.content, RegisterInfoInsetsListener(this))
    }

    /**
     * Property initializers run when the activity is constructed, so inputReceiver already exists
     * when onCreate passes it to setReceiver, even though it is declared below.
     */
    val inputReceiver = RegisterInfoInsetsListener(this)

}
