package br.com.dormerix.zonaazul.activity.zulform

import app.speech.SpeechState
import android.os.Bundle
import android.text.InputType
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import app.databinding.ZulFormInputBinding
import app.dispatch5.BaseZulFormActivity
import app.dispatch5.ZulFormInputCallbacks
import app.dispatch3.BillingComposables
import br.com.jalravo.R
import br.com.jalravo.typeform.Answer
import br.com.jalravo.typeform.EmailAnswer
import br.com.jalravo.typeform.FieldType
import br.com.jalravo.typeform.NumberAnswer
import br.com.jalravo.typeform.PhoneNumberAnswer
import br.com.jalravo.typeform.TextAnswer
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field answered by typing (short or long text, e-mail, number, phone; also the
 * fallback for other types): its title and one text input, which speech can fill. The first
 * character typed shows the form button (ZulFormInputCallbacks); the button answers the field with
 * the text in the answer type of the field's type and goes on to the next field.
 */
class ZulFormInputActivity : BaseZulFormActivity() {
    lateinit var binding: ZulFormInputBinding
    var keyboardVisible = false
    var pendingScroll = false
    var buttonShown = false
    private val callbacks = ZulFormInputCallbacks(this)
    // Speech recognition answers here; its first result becomes the input's text.
    val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callbacks)
    /** The speech input the field's lock starts (through speechLauncher) and stops. */
    val speechViewModel: SpeechState by lazy { SpeechState(this, speechLauncher) }
    /** Whether the keyboard was open when the speech lock closed it, so unlocking reopens it. */
    var keyboardWasVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_input)
        binding = ZulFormInputBinding(null, findViewById(R.id.root_layout))
        headerView = binding.headerView
        buttonView = binding.composeSubmit
        loadingView = binding.loadingView
        contentLayout = binding.contentLayout
        super.onCreate(savedInstanceState)

        val field = currentField
        binding.titleView.text = field?.let { getPlainTitle(it) }
        binding.input.setInputType(
            when (field?.type) {
                FieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                FieldType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                FieldType.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
                FieldType.LONG_TEXT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                else -> InputType.TYPE_CLASS_TEXT
            }
        )
        // The input's validator follows the field (BillingComposables' Zul form kinds): 20 e-mail,
        // 21 a CPF/CNPJ document, 23 a phone; other text has none.
        when {
            field?.type == FieldType.EMAIL -> binding.input.setValidator(BillingComposables(20))
            field?.ref == "document" -> binding.input.setValidator(BillingComposables(21))
            field?.type == FieldType.PHONE_NUMBER -> binding.input.setValidator(BillingComposables(23))
        }
        binding.input.setReceiver(callbacks)
        binding.input.setSpeechListener(callbacks)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, callbacks)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun setupLayout() {
        val field = currentField ?: return
        val text = binding.input.getText()?.trim().orEmpty()
        val answer: Answer? = if (text.isEmpty()) null else when (field.type) {
            FieldType.EMAIL -> EmailAnswer(text)
            FieldType.PHONE_NUMBER -> PhoneNumberAnswer(text)
            FieldType.NUMBER -> text.toIntOrNull()?.let { NumberAnswer(it) }
            else -> TextAnswer(text)
        }
        if (!validateAnswer(answer, field)) {
            shakeView(binding.input)
        }
    }
}
