package app.compose2

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import app.base.BaseActivity2
import app.base.ConfirmCodeHandler
import br.com.dormerix.zonaazul.view.FormMaskedInputView

/**
 * Base of two kinds of screen. Kind 1 asks the user to type a code (a parking ticket's bar code, a
 * toll tag's number): the input, a submit button that is enabled while the code is valid and rides
 * above the keyboard, the loading overlay; the typed code reaches [onCodeSubmitted] (by default
 * [onCodeScanned], as a scanned code would). Kind 0 leaves the content to the screen (Compose).
 */
open class ActivationCodeActivity(val kind: Int) : BaseActivity2() {

    lateinit var binding: ActivationCodeBinding

    /** What kind of ticket the code belongs to ("pay"...). */
    var ticketType: String? = null

    /** What kind of tag the code belongs to ("toll"...). */
    var tagType: String? = null

    /** Screen name the subclass tracks under. */
    var trackingScreenName: String? = null

    /** The code input, as the confirm handler reads its validity. */
    val inputCode: FormMaskedInputView
        get() = binding.codeInput

    fun binding(): ActivationCodeBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (kind != 1) return
        binding = ActivationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val handler = ConfirmCodeHandler(this)
        binding.codeInput.setReceiver(handler)
        binding.codeInput.setKeyboardSubmitListener(handler)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, handler)
        binding.submitButton.setOnClickListener { submitCode(binding.codeInput.text) }
        binding.closeButton.setOnClickListener { hideKeyboardAndFinish() }
        binding.loadingView.hide()
    }

    /** The user confirmed the typed code. */
    fun submitCode(code: String?) {
        hideKeyboard()
        onCodeSubmitted(code)
    }

    open fun onCodeSubmitted(value: String?) {
        if (!value.isNullOrEmpty()) onCodeScanned(value)
    }

    /** A screen that goes on with the code overrides this. */
    open fun onCodeScanned(code: String) {
        finish()
    }

    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboardAndFinish() {
        hideKeyboard()
        finish()
    }
}
