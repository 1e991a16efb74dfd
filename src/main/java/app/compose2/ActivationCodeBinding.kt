package app.compose2

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.jalravo.R

/**
 * Views of activity_activation_code, the code-entry screen: title, close button, the code input,
 * the submit button (held above the keyboard) and the loading overlay. The type tells which code
 * the screen asks for ("pay", a tag type...).
 */
class ActivationCodeBinding(val root: View) {
    val titleText: TextView = root.findViewById(R.id.title_text)
    val closeButton: Button = root.findViewById(R.id.close_button)
    val codeInput: FormMaskedInputView = root.findViewById(R.id.input_code)
    val submitButton: Button = root.findViewById(R.id.submit_button)
    val loadingView: LoadingView = root.findViewById(R.id.loading_view)
    var type: String? = null
        private set

    fun setTitle(title: String?) {
        titleText.text = title
    }

    fun setType(type: String?) {
        this.type = type
    }

    companion object {
        fun inflate(inflater: LayoutInflater): ActivationCodeBinding =
            ActivationCodeBinding(inflater.inflate(R.layout.activity_activation_code, null, false))
    }
}
