/*
 * Handles clicks on a FormMaskedInputView, with kind choosing one of two toggles. Kind 0 flips
 * locked. Locking starts speech recognition through the activity's SpeechState and hides the
 * keyboard. Unlocking stops text-to-speech and reopens the keyboard if it had been open. Any other
 * kind flips ready and switches the input type between two values.
 */
package app.ui.widgets

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dispatch5.ZulFormInputCallbacks
import app.speech.SpeechState
import br.com.dormerix.zonaazul.view.FormMaskedInputView

class InputClickHandler(private val target: FormMaskedInputView, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                target.locked = !target.locked
                val newLock = target.locked
                target.binding.setLocked(newLock)
                // Assumes speechListener is a ZulFormInputCallbacks, since its activity is needed
                // for the speech state and the keyboard.
                val listener = target.speechListener as ZulFormInputCallbacks
                val activity = listener.activity
                val state: SpeechState = activity.speechViewModel
                if (newLock) {
                    // Asks for free-form speech in pt-BR only, with a spoken-input prompt. The
                    // result goes back through startForResult.
                    state.startForResult.launch(
                        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR")
                            putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "pt-BR")
                            putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true)
                            putExtra(RecognizerIntent.EXTRA_PROMPT, "Fale para escrever")
                        }
                    )
                } else {
                    state.textToSpeechEngine.stop()
                }
                val open = activity.keyboardVisible
                // keyboardWasVisible makes unlocking reopen the keyboard only if it was open
                // before locking. Example: with the keyboard open, locking stores true and hides
                // it. Unlocking then finds open false but wasVisible true, so the keyboard is
                // shown.
                if (open || activity.keyboardWasVisible) {
                    if (newLock) {
                        // CLOSE
                        activity.keyboardWasVisible = open
                        activity.hideKeyboard(activity.binding.input)
                    } else {
                        // JUST OPEN KEYBOARD
                        activity.binding.input.editText?.let {
                            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                Log.i("HERE>>", "updateInput: ${newLock}")
            }
            else -> {
                target.ready = !target.ready
                val newReady = target.ready
                target.binding.setReady(newReady)
                // The field is read again after the flip, so the branch follows the new value. One
                // input type is used when ready and the other when not.
                if (target.ready) {
                    target.binding.setInputType(128)
                } else {
                    target.binding.setInputType(524320)
                }
            }
        }
    }
}
